/*
 * Builds the conversation list from the chat SDK on each refresh: conversations with a last
 * message, sorted by that message's time, newest first. After the list is shown, one server
 * request fetches the names and avatars of one-to-one partners without a stored nickname, saves
 * them and redraws the rows. A tap opens ChatActivity with the chat-type, group-type and circle
 * extras it expects.
 */
package com.pelsaria.haiguazixinli.im.ui;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The message tab: the signed-in account's conversations, newest first, each with the partner's
 * (or group's) name and avatar, the last message, its time and the unread count. A tap opens the
 * chat.
 */
public class ConversationListFragment extends BaseFragment {

    private ListView listView;
    private TextView tvEmpty;
    private ConversationAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.im_fragment_conversation_list, container, false);
    }

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listConversation);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        TextView title = (TextView) view.findViewById(R.id.tvTitles);
        if (title != null) {
            title.setText(R.string.im_conversation_title);
        }
        View back = view.findViewById(R.id.imgLeft);
        if (back != null) {
            // a tab page: there is nothing to go back to
            back.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        // The empty-state text is shown whenever the adapter has no conversations.
        listView.setEmptyView(tvEmpty);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(adapter.getItem(position));
            }
        });
    }

    @Override
    protected void loadOnce() {
        // Loads once the fragment first comes into use; onResume and onHiddenChanged reload
        // afterwards.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden tab does not call onResume, so the list reloads here when it becomes
        // visible again.
        if (!hidden) {
            refresh();
        }
    }

    /** Reloads the conversations. */
    public void refresh() {
        // refresh is public and may run before initData has created the adapter; it then does
        // nothing.
        if (adapter == null) {
            return;
        }
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Skipping conversations without a last message lets the comparator and getView read
            // the last message without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Sorts newest first: a at 100 and b at 200 gives 1, so a goes after b. Comparing
                // the values instead of subtracting them keeps the sign right for any two long
                // times.
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        adapter.setConversations(conversations);
        // The list is shown first with whatever names are known; missing ones arrive later.
        loadUnknownUsers(conversations);
    }

    /** Asks the server for the names and avatars of the chat partners not kept yet. */
    private void loadUnknownUsers(List<EMConversation> conversations) {
        List<String> unknown = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            // Only one-to-one partners are looked up; a partner counts as unknown when the stored
            // user has no nickname.
            if (!conversation.isGroup() && UserManager.getUserByHx(conversation.conversationId()).getNickname() == null) {
                unknown.add(conversation.conversationId());
            }
        }
        if (unknown.isEmpty()) {
            return;
        }
        // All unknown ids go in one request, made on an IO thread with the result delivered on the
        // main thread.
        ApiManager.getUserApi().getUsersInfo(unknown.toArray(new String[unknown.size()]))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<List<UserHX>>(getActivity()) {
                    @Override
                    protected void onResult(List<UserHX> users) {
                        // Each returned user is saved, then the rows are redrawn so they read the
                        // names and avatars again.
                        for (UserHX user : users) {
                            ChatHelper.saveChatUser(user);
                        }
                        // The adapter is null-checked again because the response can arrive at any
                        // later time.
                        if (adapter != null && !users.isEmpty()) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void openChat(EMConversation conversation) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_USER_ID, conversation.conversationId());
        // Group chats get a circle type and the circle id when the group belongs to a saved
        // circle, otherwise the chat-group type with no circle id, which makes the chat's group
        // button open the member list.
        if (conversation.isGroup()) {
            intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_GROUP);
            Circle circle = ChatHelper.findCircleByGroupId(conversation.conversationId());
            if (circle != null) {
                intent.putExtra(ChatActivity.EXTRA_GROUP_TYPE, ChatActivity.GROUP_TYPE_CIRCLE);
                intent.putExtra(ChatActivity.EXTRA_CIRCLE_ID, circle.getId());
            } else {
                intent.putExtra(ChatActivity.EXTRA_GROUP_TYPE, ChatActivity.GROUP_TYPE_GROUP);
            }
        } else {
            intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_SINGLE);
        }
        startActivity(intent);
    }

    private class ConversationAdapter extends BaseAdapter {

        private List<EMConversation> conversations = new ArrayList<>();

        void setConversations(List<EMConversation> conversations) {
            this.conversations = conversations;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // There is only one row layout, so any recycled row can be reused directly.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.im_item_conversation, parent, false);
            ImageView ivAvatar = (ImageView) row.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) row.findViewById(R.id.tvName);
            TextView tvMessage = (TextView) row.findViewById(R.id.tvMessage);
            TextView tvTime = (TextView) row.findViewById(R.id.tvTime);
            TextView tvUnread = (TextView) row.findViewById(R.id.tvUnread);

            EMConversation conversation = getItem(position);
            String name;
            String avatar;
            if (conversation.isGroup()) {
                Circle circle = ChatHelper.findCircleByGroupId(conversation.conversationId());
                // A group with no saved circle gets the generic group name and no avatar, so the
                // default avatar is drawn.
                name = circle != null ? circle.getName() : context.getString(R.string.im_group_chat);
                avatar = circle != null ? circle.getImagePath() : null;
            } else {
                EaseUser user = ImManager.getInstance().getUserInfo(conversation.conversationId());
                name = user.getNickname();
                avatar = user.getAvatar();
            }
            tvName.setText(name);
            // Loads a 90x90 thumbnail cropped to a circle, with the default avatar while loading
            // and on failure.
            Glide.with(context)
                    .load(ImageUrls.thumb90x90(avatar))
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.im_default_avatar)
                            .error(R.drawable.im_default_avatar))
                    .into(ivAvatar);

            EMMessage last = conversation.getLastMessage();
            tvMessage.setText(ChatHelper.getMessageDigest(context, last));
            // Time relative to now, with a resolution of one minute.
            tvTime.setText(DateUtils.getRelativeTimeSpanString(last.getMsgTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS));
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                // The badge caps at 99: an unread count of 150 shows "99+", 7 shows "7".
                tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
                tvUnread.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or
                // not they have unread messages.
                tvUnread.setVisibility(View.INVISIBLE);
            }
            return row;
        }
    }
}
