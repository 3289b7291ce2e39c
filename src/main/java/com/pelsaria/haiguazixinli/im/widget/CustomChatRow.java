/*
 * Draws a custom message as a card and, depending on the message's action, builds the intent its
 * tap starts. onSetUpView sets the alignment, title and content line from the message's action and
 * attributes, then asks getTarget for a screen. getTarget reads the order id and ext1 attributes,
 * converts them to numbers where the target expects one, and returns null for actions that lead
 * nowhere or lack the ids they need, which leaves the card without a hint or a tap.
 */
package com.pelsaria.haiguazixinli.im.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.ui.mine.order.BeforeGaugeActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.ChatRecordApply;
import com.pelsaria.haiguazixinli.ui.mine.order.DiagnosisResultActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.EvaluateActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderDetailActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;

/**
 * Chat row of a custom message (see ChatHelper): a card with the action's title, the order or
 * gauge it is about, and, when the action leads somewhere, a tap that opens that screen (the
 * order, the pre-consultation gauges, the chat-record request, the evaluation or the diagnosis).
 */
public class CustomChatRow extends EaseChatRow {

    private View bubble;
    private TextView titleView;
    private TextView contentView;
    private TextView hintView;

    public CustomChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Inflates the card layout into this row itself.
        inflater.inflate(R.layout.em_row_custom_message, this);
    }

    @Override
    protected void onFindViewById() {
        bubble = findViewById(R.id.bubble);
        titleView = (TextView) findViewById(R.id.tv_custom_title);
        contentView = (TextView) findViewById(R.id.tv_custom_content);
        hintView = (TextView) findViewById(R.id.tv_custom_hint);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // the card does not change after it is sent
    }

    @Override
    protected void onSetUpView() {
        // Sent cards align to the end, received ones to the start.
        setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        String action = ChatHelper.getAction(message);
        titleView.setText(ChatHelper.getCustomTitle(context, action));
        String orderId = message.getStringAttribute(ChatHelper.ATTR_ORDER_ID, "");
        String gaugeTitle = message.getStringAttribute(ChatHelper.ATTR_EXT3, "");
        String content = "";
        // A gauge title is shown only for the fill-in-test-table action; otherwise the order
        // number is shown if there is one, and with neither the content line is hidden.
        if (ChatHelper.ACTION_FILL_IN_TEST_TABLE.equals(action) && !TextUtils.isEmpty(gaugeTitle)) {
            content = gaugeTitle;
        } else if (!TextUtils.isEmpty(orderId)) {
            content = context.getString(R.string.im_custom_order_no, orderId);
        }
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // The hint line is shown exactly when the card can be tapped.
        final Intent target = getTarget(action);
        hintView.setVisibility(target != null ? View.VISIBLE : View.GONE);
        if (target != null) {
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(target);
                }
            });
        } else {
            // Rows are reused for other messages, so an earlier card's listener must be removed;
            // setOnClickListener(null) does not clear the clickable flag an earlier listener set,
            // hence the extra call.
            bubble.setOnClickListener(null);
            bubble.setClickable(false);
        }
    }

    /** The counsellor of the chat: the receiver of what the client sent, else the sender. */
    private String getCounselorHx() {
        return message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
    }

    /**
     * Null, empty or non-numeric text gives the default, e.g. "" becomes -1 for the consult log
     * id.
     */
    private static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The screen the card opens, or null. */
    private Intent getTarget(String action) {
        // Both attributes default to "", which the checks below treat as missing.
        String orderId = message.getStringAttribute(ChatHelper.ATTR_ORDER_ID, "");
        String ext1 = message.getStringAttribute(ChatHelper.ATTR_EXT1, "");
        Intent intent = null;
        // These order actions open the order's detail, and only when the message carries an order
        // id.
        if (ChatHelper.ACTION_ORDER_INFORMATION.equals(action)
                || ChatHelper.ACTION_USER_EVALUATION.equals(action)
                || ChatHelper.ACTION_USER_CONFIRM_END.equals(action)
                || ChatHelper.ACTION_FACE_TO_FACE_APPLY.equals(action)) {
            if (!TextUtils.isEmpty(orderId)) {
                intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
            }
        } else if (ChatHelper.ACTION_FILL_IN_TEST_TABLE.equals(action)
                || ChatHelper.ACTION_SEND_TEST_TABLE.equals(action)) {
            if (!TextUtils.isEmpty(orderId)) {
                intent = new Intent(context, BeforeGaugeActivity.class);
                intent.putExtra("orderId", orderId);
                // The consult log id comes from ext1; if ext1 is not a number, -1 is passed.
                intent.putExtra("consult_log_id", toInt(ext1, -1));
                intent.putExtra("userHx", getCounselorHx());
            }
        } else if (ChatHelper.ACTION_AGREE_APPLY.equals(action)
                || ChatHelper.ACTION_DONT_AGREE.equals(action)) {
            // Answers to an apply need no ids; they open the order list in its apply view.
            intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("isApply", true);
        } else if (ChatHelper.ACTION_CHAT_RECORD_APPLY.equals(action)) {
            // Only a received chat-record request opens the request screen, and only with an order
            // id.
            if (!TextUtils.isEmpty(orderId) && message.direct() == EMMessage.Direct.RECEIVE) {
                intent = new Intent(context, ChatRecordApply.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("hx", getCounselorHx());
            }
        } else if (ChatHelper.ACTION_CONSULT_END.equals(action)) {
            // Both the order id and ext1 are needed; each is converted to a number, and
            // non-numeric text gives 0, e.g. orderId "A12" is passed as 0.
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(ext1)) {
                intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("orderId", toInt(orderId, 0));
                intent.putExtra("serviceId", toInt(ext1, 0));
                intent.putExtra("counselorHx", getCounselorHx());
            }
        } else if (ChatHelper.ACTION_DIAGNOSIS_RESULT.equals(action)) {
            // The diagnosis is opened by the numeric id in ext1, or -1 if it is not a number.
            if (!TextUtils.isEmpty(ext1)) {
                intent = new Intent(context, DiagnosisResultActivity.class);
                intent.putExtra("id", toInt(ext1, -1));
            }
        }
        // Any other action returns null, so its card has no hint and cannot be tapped.
        return intent;
    }
}
