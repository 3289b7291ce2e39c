package com.pelsaria.haiguazixinli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseApplication;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.entity.CircleDao;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;

import java.util.List;

/**
 * Opening chats and sending the app's custom chat messages.
 *
 * <p>A custom message is a text message (its text says what happened, for clients that cannot
 * show the card) with the attributes {@link #ATTR_ACTION} (what happened, e.g.
 * {@link #ACTION_ORDER_INFORMATION}), {@link #ATTR_ORDER_ID} and {@link #ATTR_EXT1}..{@link #ATTR_EXT3}
 * (what the action needs). The chat shows it as a card (CustomChatRow).
 */
public class ChatHelper {

    private static final String TAG = "ChatHelper";

    /**
     * These attribute names and the ACTION_ values travel inside messages, so both sides of a chat
     * must use the same strings. Renaming one breaks the cards of the other side and of messages
     * already sent.
     */
    public static final String ATTR_ACTION = "action";
    public static final String ATTR_ORDER_ID = "order_id";
    public static final String ATTR_EXT1 = "ext1";
    public static final String ATTR_EXT2 = "ext2";
    public static final String ATTR_EXT3 = "ext3";

    // sent by this app (the client)
    /** The client paid an order. */
    public static final String ACTION_ORDER_INFORMATION = "OrderInformation_CustomSendMessage";
    /** The client filled in a pre-consultation gauge: ext1 consult log id, ext2 gauge id, ext3 gauge title. */
    public static final String ACTION_FILL_IN_TEST_TABLE = "FillInTestTable_CustomSendMessage";
    /** The client evaluated a service: ext1 service id. */
    public static final String ACTION_USER_EVALUATION = "UserEvaluation_CustomSendMessage";
    /** The client confirmed the end of a service: ext1 service id. */
    public static final String ACTION_USER_CONFIRM_END = "UserConfirmEnd_CustomSendMessage";
    /** The client booked a face-to-face consultation (the new order). */
    public static final String ACTION_FACE_TO_FACE_APPLY = "FaceToFaceApplyFor_CustomSendMessage";
    /** The client let the counsellor read the chat records of the order. */
    public static final String ACTION_AGREE_APPLY = "AgreeApplyFor_CustomSendMessage";
    /** The client refused the counsellor to read the chat records of the order. */
    public static final String ACTION_DONT_AGREE = "DontAgreeFor_CustomSendMessage";
    // sent by the counsellor
    /** The counsellor asks to read the chat records of the order. */
    public static final String ACTION_CHAT_RECORD_APPLY = "ChatRecordApply_CustomSendMessage";
    /** The counsellor asks the client to fill in the pre-consultation gauges: ext1 consult log id. */
    public static final String ACTION_SEND_TEST_TABLE = "SendTestTable_CustomSendMessage";
    /** The counsellor ended a service and asks for an evaluation: ext1 service id. */
    public static final String ACTION_CONSULT_END = "ConsultEnd_CustomSendMessage";
    /** The counsellor wrote the diagnosis of a service: ext1 service (consult log) id. */
    public static final String ACTION_DIAGNOSIS_RESULT = "DiagnosisResult_CustomSendMessage";

    /**
     * Opens a one-to-one chat with the user, remembering the user's nickname and avatar for the
     * chat screens.
     */
    public static void startChat(Activity activity, UserHX userHX) {
        // Saved first, so the chat screens find the nickname and avatar already stored.
        saveChatUser(userHX);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_USER_ID, userHX.getHx_username());
        intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_SINGLE);
        activity.startActivity(intent);
    }

    /**
     * Sends a custom message (see the class comment) to the user toHx from the signed-in chat
     * account. Empty fields are left out.
     */
    public static void sendCustomMessage(Context ctx, String action, String toHx, String orderId,
                                         String ext1, String ext2, String ext3) {
        // The text is the action's title, plus the gauge title from ext3 when a gauge was filled
        // in. Clients that cannot show the card still show something readable.
        EMMessage message = EMMessage.createTxtSendMessage(getCustomText(ctx, action, ext3), toHx);
        message.setChatType(EMMessage.ChatType.Chat);
        // Always set, because getAction tells custom messages from ordinary ones by this attribute
        // alone.
        message.setAttribute(ATTR_ACTION, action);
        putIfNotEmpty(message, ATTR_ORDER_ID, orderId);
        putIfNotEmpty(message, ATTR_EXT1, ext1);
        putIfNotEmpty(message, ATTR_EXT2, ext2);
        putIfNotEmpty(message, ATTR_EXT3, ext3);
        // Names the message in the failure log.
        final String what = action + " to " + toHx;
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed send is only logged, and the caller is not told.
                Log.w(TAG, "sending " + what + " failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The outcome arrives at the status callback set above.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private static void putIfNotEmpty(EMMessage message, String name, String value) {
        // Null and "" are both left out, so a reader finds the attribute missing rather than
        // empty.
        if (!TextUtils.isEmpty(value)) {
            message.setAttribute(name, value);
        }
    }

    /** The action of a custom message, or null for other messages. */
    public static String getAction(EMMessage message) {
        // The default null marks messages without the attribute as ordinary ones.
        return message.getStringAttribute(ATTR_ACTION, null);
    }

    /** The card title of a custom message's action. */
    public static String getCustomTitle(Context ctx, String action) {
        int res;
        if (ACTION_ORDER_INFORMATION.equals(action)) {
            res = R.string.im_custom_order_information;
        } else if (ACTION_FILL_IN_TEST_TABLE.equals(action)) {
            res = R.string.im_custom_fill_in_test_table;
        } else if (ACTION_USER_EVALUATION.equals(action)) {
            res = R.string.im_custom_user_evaluation;
        } else if (ACTION_USER_CONFIRM_END.equals(action)) {
            res = R.string.im_custom_user_confirm_end;
        } else if (ACTION_FACE_TO_FACE_APPLY.equals(action)) {
            res = R.string.im_custom_face_to_face_apply;
        } else if (ACTION_AGREE_APPLY.equals(action)) {
            res = R.string.im_custom_agree_apply;
        } else if (ACTION_DONT_AGREE.equals(action)) {
            res = R.string.im_custom_dont_agree;
        } else if (ACTION_CHAT_RECORD_APPLY.equals(action)) {
            res = R.string.im_custom_chat_record_apply;
        } else if (ACTION_SEND_TEST_TABLE.equals(action)) {
            res = R.string.im_custom_send_test_table;
        } else if (ACTION_CONSULT_END.equals(action)) {
            res = R.string.im_custom_consult_end;
        } else if (ACTION_DIAGNOSIS_RESULT.equals(action)) {
            res = R.string.im_custom_diagnosis_result;
        } else {
            // An action not listed here still gets a title, the generic unknown one.
            res = R.string.im_custom_unknown;
        }
        return ctx.getString(res);
    }

    /** The text of a custom message: its title, and the gauge title when there is one. */
    private static String getCustomText(Context ctx, String action, String title) {
        String text = getCustomTitle(ctx, action);
        if (ACTION_FILL_IN_TEST_TABLE.equals(action) && !TextUtils.isEmpty(title)) {
            text = text + ": " + title;
        }
        return text;
    }

    /** One line about the message for lists and notifications. */
    public static String getMessageDigest(Context ctx, EMMessage message) {
        // A recalled message shows the recall note whatever it was, so this check comes before the
        // custom and type cases.
        if (message.getBooleanAttribute(ImManager.ATTR_MESSAGE_RECALL, false)) {
            return ctx.getString(R.string.im_digest_recall);
        }
        String action = getAction(message);
        if (action != null) {
            // Custom messages show as their title in brackets, e.g. "[title]", not as their text.
            return "[" + getCustomTitle(ctx, action) + "]";
        }
        switch (message.getType()) {
            case TXT:
                // A text message without a text body gives "".
                return message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return ctx.getString(R.string.im_digest_image);
            case VOICE:
                return ctx.getString(R.string.im_digest_voice);
            case VIDEO:
                return ctx.getString(R.string.im_digest_video);
            case LOCATION:
                return ctx.getString(R.string.im_digest_location);
            // FILE and any other type get the file note.
            default:
                return ctx.getString(R.string.im_digest_file);
        }
    }

    /** Keeps the chat user (by IM user name, replacing what was kept for that name). */
    public static void saveChatUser(final UserHX userHX) {
        if (userHX == null || TextUtils.isEmpty(userHX.getHx_username())) {
            return;
        }
        // The lookup and the write run in one transaction.
        BaseApplication.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Takes the ids of the user already stored under this IM name, so that
                // insertOrReplace replaces that row.
                userHX.setIds(UserManager.getUserByHx(userHX.getHx_username()).getIds());
                BaseApplication.getInstance().getDaoSession().getUserHXDao().insertOrReplace(userHX);
            }
        });
        // Sent after the write, so listeners that read the contact find the new nickname and
        // avatar.
        ImManager.getInstance().broadcast(ImManager.ACTION_CONTACT_CHANGED);
    }

    /** The saved circle whose group chat has this id, or null. */
    public static Circle findCircleByGroupId(String hxGroupId) {
        // A null or empty id matches nothing, and no query runs.
        if (TextUtils.isEmpty(hxGroupId)) {
            return null;
        }
        List<Circle> circles = BaseApplication.getInstance().getDaoSession().getCircleDao().queryBuilder()
                .where(CircleDao.Properties.Hx_group_id.eq(hxGroupId)).limit(1).list();
        return circles.isEmpty() ? null : circles.get(0);
    }
}
