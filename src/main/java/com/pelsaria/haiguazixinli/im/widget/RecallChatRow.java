package com.pelsaria.haiguazixinli.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.pelsaria.haiguazixinli.R;

/**
 * Chat row shown in place of a recalled message, as a single line of text.
 */
public class RecallChatRow extends EaseChatRow {

    private TextView recallText;

    public RecallChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.em_row_recall_message, this);
    }

    @Override
    protected void onFindViewById() {
        recallText = (TextView) findViewById(R.id.text_content);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // no need to handle

    }

    @Override
    protected void onSetUpView() {
        String text = "";
        // Sent messages use a fixed text. Received ones insert the sender ID from getFrom() as the
        // format argument.
        if (message.direct() == EMMessage.Direct.SEND) {
            // String.format still parses specifiers without arguments, so a literal % in this
            // string must be written as %%.
            text = String.format(context.getString(R.string.msg_recall_by_self));
        } else {
            text = String.format(context.getString(R.string.msg_recall_by_user), message.getFrom());
        }
        recallText.setText(text);
    }
}
