/*
 * Shows one member's profile and, depending on the intent extras, lets a manager remove or mute
 * that member. onCreate reads the member parcel and mode flags from the intent, fills the header
 * and decides which controls to show. In circle mode (type 1) it also fetches the member's latest
 * state, so the mute switch and date match the server. Taps on remove or the mute row go through
 * showConfirmDialog, whose positive button calls removeMember or setMute. setMute changes the IM
 * group's mute list on a worker thread first and only then reports the change to the server
 * through muteMember or unmuteMember, whose success updates member and the switch together.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.CircleMember;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.im.ui.ChatActivity;
import com.pelsaria.haiguazixinli.utils.ChatHelper;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.reBg)
    RelativeLayout reBg;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.switchMute)
    SwitchCompat switchMute;
    @BindView(R.id.linDate)
    LinearLayout linDate;
    @BindView(R.id.linMute)
    LinearLayout linMute;
    @BindView(R.id.btnChat)
    Button btnChat;
    @BindView(R.id.btnRemove)
    Button btnRemove;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Parcel from the "info" extra. Its is_gag value decides which mute dialog opens, so it is
     * kept in step with the switch after every load or change.
     */
    private CircleMember member;
    /**
     * 1 means the viewer may remove and mute; any other value, including the default 0, hides
     * those controls.
     */
    private int isManager;
    /**
     * Defaults to 1 when the extra is absent, so a caller that omits it gets circle mode with the
     * server state lookup.
     */
    private int type;
    /**
     * IM group id, read from the "userId" extra; used for the IM mute calls and for the server gag
     * calls.
     */
    private String hxGroupId;
    /**
     * Used for the circle state lookup and for removal.
     */
    private String circleId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        member = getIntent().getParcelableExtra("info");
        isManager = getIntent().getIntExtra("isManager", 0);
        type = getIntent().getIntExtra("type", 1);
        hxGroupId = getIntent().getStringExtra("userId");
        circleId = getIntent().getStringExtra("circleId");

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });

        // The avatar is cropped to a circle and falls back to the app icon if it fails to load.
        RequestOptions options = RequestOptions.circleCropTransform().error(R.mipmap.ic_icon);
        Glide.with(activity)
                .load(ImageUrls.thumb90x90(member.getAvatar()))
                .apply(options)
                .into(ivIcon);
        tvName.setText(member.getNickname());
        // Only circle mode keeps the date row and loads state; any other mode hides remove, mute
        // and date at once.
        if (type == 1) {
            loadMemberState();
            if (isManager == 1) {
                btnRemove.setVisibility(View.VISIBLE);
                linMute.setVisibility(View.VISIBLE);
            } else {
                btnRemove.setVisibility(View.GONE);
                linMute.setVisibility(View.GONE);
            }

        } else {
            btnRemove.setVisibility(View.GONE);
            linMute.setVisibility(View.GONE);
            linDate.setVisibility(View.GONE);
        }

        // Runs after the mode branch so it overrides it. On the viewer's own profile, chat, remove
        // and mute are hidden whatever the mode or role, while the date row keeps the visibility
        // set above. The comparison calls equals on the current user's IM name, so that name must
        // be non-null.
        if (UserManager.getUser().getHx_username().equals(member.getHx_username())) {
            btnChat.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
            linMute.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the member's current record by circle and IM name. On success it shows the record's
     * update time, checks the switch when is_gag == 1, and copies is_gag into member so the next
     * tap on the mute row picks the right dialog.
     */
    private void loadMemberState() {
        ApiManager.getCircleApi().getCircleMember(circleId, member.getHx_username())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<CircleMember>(activity) {
                    @Override
                    protected void onResult(CircleMember data) {
                        tvDate.setText(data.getUpdated_at());
                        switchMute.setChecked(data.getIs_gag() == 1);
                        member.setIs_gag(data.getIs_gag());
                    }
                });
    }


    @OnClick({R.id.btnChat, R.id.btnRemove, R.id.linMute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChat:
                // Builds a minimal chat contact from the member's name, IM name and avatar, with
                // an empty update time.
                UserHX userHX = new UserHX();
                userHX.setNickname(member.getNickname());
                userHX.setHx_username(member.getHx_username());
                userHX.setUpdated_at("");
                userHX.setAvatar(member.getAvatar());
                ChatHelper.startChat(activity, userHX);
                break;
            case R.id.btnRemove:
                showConfirmDialog(1);
                break;
            case R.id.linMute:
                // A tap does nothing unless the viewer is a manager. is_gag 0 opens the mute
                // dialog (2) and any other value opens the unmute dialog (3); for example, after a
                // mute sets is_gag to 1, the next tap gives 3.
                if (isManager == 1) {
                    if (member.getIs_gag() == 0) {
                        showConfirmDialog(2);
                    } else {
                        showConfirmDialog(3);
                    }
                }

                break;
        }
    }

    // dialogType: 1 = remove, 2 = mute, 3 = unmute
    private void showConfirmDialog(final int dialogType) {
        // A dialogType outside 1 to 3 leaves content empty and makes the positive button do
        // nothing.
        String content = "";
        switch (dialogType) {
            case 1:
                content = getResources().getString(R.string.group_remove_hint);
                break;
            case 2:
                content = getResources().getString(R.string.group_mute_hint);
                break;
            case 3:
                content = getResources().getString(R.string.group_un_mute_hint);
                break;
        }
        // The action runs only on the positive button; cancel or dismissal changes nothing.
        new MaterialDialog.Builder(activity)
                .content(content)
                .positiveText(R.string.dialog_sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        switch (dialogType) {
                            case 1:
                                removeMember();
                                break;
                            case 2:
                                setMute(true);
                                break;
                            case 3:
                                setMute(false);
                                break;
                        }
                    }
                })
                .negativeText(R.string.dialog_cancel)
                .show();
    }

    /**
     * Shows a loading dialog and asks the server to remove the member from the circle. On success
     * it returns RESULT_OK to the caller, closes this screen, and also closes the chat screen held
     * in ChatActivity's static instance.
     */
    private void removeMember() {
        LoadingDialogUtils.showWithMessage(activity, R.string.Are_removed);
        ApiManager.getCircleApi().removeCircleMember(circleId, member.getHx_username())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogUtils.dismiss(activity);
                        setResult(RESULT_OK);
                        finish();
                        // The static instance is null when no chat screen is open.
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }


                    }
                });
    }

    /**
     * The IM SDK calls block and throw HyphenateException, so they run on a new thread. The server
     * request started from that thread still delivers its result on the main thread through
     * observeOn. If the IM call throws, the server is never told; the loading dialog is dismissed
     * and the error's description is shown.
     */
    public void setMute(final boolean isMute) {
        LoadingDialogUtils.show(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isMute) {
                        // The SDK takes a batch of user names, so the single member goes into a
                        // one-element list.
                        List<String> lists = new ArrayList<>();
                        lists.add(member.getHx_username());
                        // The mute lasts 20 * 60 * 1000 = 1,200,000 ms, i.e. 20 minutes.
                        EMClient.getInstance().groupManager().muteGroupMembers(hxGroupId, lists, 20 * 60 * 1000);
                        // The server is updated only after the IM mute succeeded, so an IM failure
                        // leaves the server record unchanged.
                        muteMember();
                    } else {
                        List<String> lists = new ArrayList<>();
                        lists.add(member.getHx_username());
                        EMClient.getInstance().groupManager().unMuteGroupMembers(hxGroupId, lists);
                        unmuteMember();
                    }
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // The dialog and toast touch views, so they are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtils.dismiss(activity);
                            ToastUtils.showToast(e.getDescription());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Records the mute on the server, keyed by IM group id and user name. On success it marks
     * member as gagged and checks the switch, which makes the next tap offer unmute.
     */
    private void muteMember() {
        ApiManager.getCircleApi().gagMember(hxGroupId, member.getHx_username())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogUtils.dismiss(activity);
                        member.setIs_gag(1);
                        switchMute.setChecked(true);
                    }
                });
    }

    /**
     * Mirrors muteMember: on success it sets is_gag to 0 and unchecks the switch, so the next tap
     * offers mute again.
     */
    private void unmuteMember() {
        ApiManager.getCircleApi().ungagMember(hxGroupId, member.getHx_username())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        LoadingDialogUtils.dismiss(activity);
                        member.setIs_gag(0);
                        switchMute.setChecked(false);
                    }
                });
    }


}
