/*
 * Shows one group's details and, depending on whether the viewer is its manager, a member or an
 * outsider, offers to dissolve, leave or join it. onCreate binds the views, reads the group ids
 * from the intent, builds the member grid and then loads the detail. The detail callback sets the
 * buttons and, for members, triggers the member load. Each button opens a confirm dialog whose
 * type number selects the action. Joining first applies through the EMClient group manager on a
 * worker thread, then records the request on the server. Leaving and dissolving call the server,
 * return RESULT_OK and also close any open chat screen.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.GroupMemberAdapter;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.CircleDetail;
import com.pelsaria.haiguazixinli.entity.CircleMember;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupDetailActivity extends BaseActivity {


    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Chat group id, read from the "userId" extra, and the server-side circle id; both are set in
     * initViews before any request uses them.
     */
    private String hxGroupId;
    private String circleId;
    @BindView(R.id.btnJoin)
    Button btnJoin;
    /**
     * Backing list shared with memberAdapter; it is cleared and refilled in place so the adapter
     * sees the changes.
     */
    private List<CircleMember> members;
    private GroupMemberAdapter memberAdapter;
    /**
     * Stays 0 until the detail response arrives, so taps made before then pass 0 to the member
     * screens.
     */
    private int isManager = 0;//0：不是群主，1：是群主

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        //状态栏
        ImmersionBar.with(this).titleBar(toolbar, false).transparentBar().init();
        // Order matters: initViews creates memberAdapter and reads circleId, which setupListeners
        // and loadCircleDetail need, so swapping these calls would hit null.
        initViews();
        setupListeners();
        loadCircleDetail();
    }

    private void setupListeners() {
        // members holds at most 12 entries, so a size above 11 means the last entry is the
        // placeholder. For example, 20 members give indices 0 to 10 as real members and index 11
        // as the placeholder, which opens the full list with type 1. Any other position is a real
        // member and is passed to the member screen.
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 超过11人时第12项为“更多”，进入完整成员列表
                if (members.size() > 11 && position == 11){
                    Intent intent = new Intent(activity, GroupMemberListActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("userId",hxGroupId);
                    intent.putExtra("isManager", isManager);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, GroupMemberActivity.class);
                    intent.putExtra("info", members.get(position));
                    intent.putExtra("isManager", isManager);
                    intent.putExtra("userId",hxGroupId);
                    intent.putExtra("circleId", circleId);
                    startActivity(intent);
                }

            }
        });
    }

    private void initViews() {

        // A blank title keeps the toolbar from showing the activity label, and the back arrow only
        // finishes the screen.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hxGroupId = getIntent().getStringExtra("userId");
        circleId = getIntent().getStringExtra("circleId");

        members = new ArrayList<>();
        memberAdapter = new GroupMemberAdapter(members, activity, 0);
        // Six columns, so a full preview of 12 entries fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        recyclerView.setAdapter(memberAdapter);
    }

    private void loadMembers() {
        // Fetches page 1 with up to 1000 members in one call; the size of the result decides
        // whether the placeholder is added.
        ApiManager.getService().getCircleMembers(circleId, 1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseList<CircleMember>>(activity) {
                    @Override
                    protected void onResult(BaseList<CircleMember> circleMemberBaseList) {

                        // Clearing first keeps a repeated load from duplicating entries.
                        members.clear();
                        // With more than 11 results, only the first 11 are kept and a placeholder
                        // named "更多" with an empty avatar is appended; 11 or fewer results are
                        // shown as they are.
                        if (circleMemberBaseList.getList().size() > 11){
                            CircleMember member = new CircleMember();
                            member.setAvatar("");
                            member.setNickname("更多");
                            members.addAll(circleMemberBaseList.getList().subList(0,11));
                            members.add(member);
                        }else {
                            members.addAll(circleMemberBaseList.getList());
                        }
                        memberAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadCircleDetail() {
        ApiManager.getService().getCircleDetail(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<CircleDetail>(activity) {
                    @Override
                    protected void onResult(CircleDetail circleDetail) {
                        RequestOptions optionsBg = RequestOptions.centerCropTransform()
                                .error(R.mipmap.ic_article_default);
                        // Both images come from the same path at two thumbnail sizes: a 768x342
                        // centre-cropped background and a 90x90 circular icon, each with its own
                        // fallback image.
                        Glide.with(activity)
                                .load(ImageUrls.thumb768x342(circleDetail.getImagePath()))
                                .apply(optionsBg)
                                .into(ivBg);
                        RequestOptions options = RequestOptions.circleCropTransform()
                                .error(R.mipmap.ic_icon);
                        Glide.with(activity)
                                .load(ImageUrls.thumb90x90(circleDetail.getImagePath()))
                                .apply(options)
                                .into(ivIcon);
                        tvName.setText(circleDetail.getName());
                        tvCount.setText(getResources().getString(R.string.group_member_count, circleDetail.getNumber()));
                        tvDescribe.setText(circleDetail.getDescription());

                        // Saved for the member click handler, which passes it on to the member
                        // screens.
                        isManager = circleDetail.getIs_manager();

                        // The three checks run in sequence, so later ones win. A manager sees only
                        // delete, a member who is not the manager sees only exit, and a non-member
                        // sees only join. The last check overrides even the manager case when
                        // is_circleMember is 0.
                        if (circleDetail.getIs_manager() == 1) {
                            btnExit.setVisibility(View.GONE);
                            btnJoin.setVisibility(View.GONE);
                            btnDelete.setVisibility(View.VISIBLE);
                        }
                        if (circleDetail.getIs_circleMember() == 1 && circleDetail.getIs_manager() == 0){
                            btnExit.setVisibility(View.VISIBLE);
                            btnJoin.setVisibility(View.GONE);
                            btnDelete.setVisibility(View.GONE);
                        }
                        if (circleDetail.getIs_circleMember() == 0) {
                            btnExit.setVisibility(View.GONE);
                            btnJoin.setVisibility(View.VISIBLE);
                            btnDelete.setVisibility(View.GONE);
                        } else {
                            // Members are fetched only when is_circleMember is not 0.
                            loadMembers();
                        }


                    }

                });
    }

    @OnClick({R.id.btnExit, R.id.btnDelete, R.id.btnJoin})
    public void onViewClicked(View view) {
        // Type codes are 1 for join, 2 for exit and 3 for dissolve; showConfirmDialog uses the
        // same code for both the message and the action.
        switch (view.getId()) {
            case R.id.btnExit://退出群聊
                showConfirmDialog(2);
                break;
            case R.id.btnDelete://解散群聊
                showConfirmDialog(3);
                break;
            case R.id.btnJoin:
                //申请加入群聊
                showConfirmDialog(1);
                break;
        }
    }

    private void showConfirmDialog(final int type) {
        // Any other type leaves the message empty, and the positive button then does nothing.
        String message = "";
        switch (type) {
            case 1:
                message = getResources().getString(R.string.group_join_hint);
                break;
            case 2:
                message = getResources().getString(R.string.group_exit_hint);
                break;
            case 3:
                message = getResources().getString(R.string.group_delete_hint);
                break;
        }
        // The action runs only on the positive button; cancel just closes the dialog.
        new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(R.string.dialog_sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        switch (type) {
                            case 1:
                                joinGroup();
                                break;
                            case 2:
                                exitGroup();
                                break;
                            case 3:
                                dissolveGroup();
                                break;
                        }
                    }
                })
                .negativeText(R.string.dialog_cancel)
                .show();
    }


    /**
     * 申请加入群聊
     */
    public void joinGroup() {

        // Read on the main thread and made final so the worker thread can use it.
        final String joinMessage = getResources().getString(R.string.Request_to_join);


        // The loading dialog stays up until one of the callbacks below dismisses it.
        LoadingDialogUtils.showLoading(activity, R.string.Is_sending_a_request);
        // applyJoinToGroup blocks and throws HyphenateException, so it runs on its own thread and
        // UI changes are posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The callers put the chat group id (hx_group_id) under the "userId" extra.
                    EMClient.getInstance().groupManager().applyJoinToGroup(hxGroupId, joinMessage);
                    // Reached only when the chat request succeeded; a HyphenateException skips the
                    // server call.
                    markJoinRequestSent();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LoadingDialogUtils.dismissLoading(activity);
                            ToastUtils.showToast(R.string.send_the_request_is);
                            // Disabling join stops a second request from this screen.
                            btnJoin.setEnabled(false);
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LoadingDialogUtils.dismissLoading(activity);
                            ToastUtils.showToast(getResources().getString(R.string.Failed_to_join_the_group_chat) + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private void markJoinRequestSent() {
        // Records the join request on the server after the chat-side application has gone through.
        ApiManager.getService().applyJoinCircle(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogUtils.dismissLoading(activity);
                        ToastUtils.showToast(R.string.send_the_request_is);
                        btnJoin.setEnabled(false);
                    }

                });
    }


    /**
     * 退出群聊
     */
    private void exitGroup() {
        // Leaves the circle through the server call alone; nothing here calls the chat client.
        LoadingDialogUtils.showLoading(activity, R.string.is_quit_the_group_chat);
        ApiManager.getService().exitCircle(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogUtils.dismissLoading(activity);
                        // Lets the caller react to the exit.
                        setResult(RESULT_OK);
                        finish();
                        // ChatActivity.activityInstance is a static handle to an open chat screen.
                        // It is finished too, so the user does not land back in a chat they have
                        // just left.
                        if (ChatActivity.activityInstance != null){
                            ChatActivity.activityInstance.finish();
                        }
                    }

                });
    }

    /**
     * 解散群聊
     */
    private void dissolveGroup() {
        LoadingDialogUtils.showLoading(activity, R.string.chatting_is_dissolution);
        ApiManager.getService().dissolveCircle(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogUtils.dismissLoading(activity);
                        // Lets the caller react to the group being dissolved.
                        setResult(RESULT_OK);
                        finish();
                        if (ChatActivity.activityInstance != null){
                            ChatActivity.activityInstance.finish();
                        }
                    }

                });
    }

}
