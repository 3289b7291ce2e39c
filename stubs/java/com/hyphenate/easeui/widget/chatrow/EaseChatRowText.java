/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Row for a text message: the sender's name above a bubble with the text, on the left for
 * received messages and on the right for sent ones. A failed send is shown faded.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView nameView;
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onInflateView() {
        setPadding(dp(12), dp(6), dp(12), dp(6));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setTextColor(Color.GRAY);
        addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(dp(10), dp(8), dp(10), dp(8));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(2);
        addView(contentView, params);
    }

    @Override
    protected void onFindViewById() {
        // the views are made in onInflateView
    }

    @Override
    protected void onSetUpView() {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        setGravity(sent ? Gravity.END : Gravity.START);
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
        nameView.setText(user != null ? user.getNickname() : message.getFrom());
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(6));
        bubble.setColor(sent ? 0xFFA0E75A : 0xFFFFFFFF);
        contentView.setBackground(bubble);
        EMTextMessageBody body = message.getBody() instanceof EMTextMessageBody
                ? (EMTextMessageBody) message.getBody() : null;
        contentView.setText(body == null ? "" : body.getMessage());
        onViewUpdate(message);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        contentView.setAlpha(msg.status() == EMMessage.Status.FAIL ? 0.5f : 1f);
    }

    /** The text bubble. */
    public TextView getContentView() {
        return contentView;
    }
}
