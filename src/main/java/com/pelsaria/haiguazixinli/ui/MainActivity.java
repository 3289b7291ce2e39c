package com.pelsaria.haiguazixinli.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.callback.Callback;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.im.ui.ConversationListFragment;
import com.pelsaria.haiguazixinli.ui.circle.CircleFragment;
import com.pelsaria.haiguazixinli.ui.home.HomeFragment;
import com.pelsaria.haiguazixinli.ui.mine.MineFragment;
import com.pelsaria.haiguazixinli.ui.pourout.PourOutFragment;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.a.DbAssetCopier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Host screen with four bottom tabs. The first button switches between the home and circle
 * fragments, as tracked by circleTabSelected.
 */
public class MainActivity extends BaseActivity implements Callback {

    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.linHome)
    FrameLayout linHome;
    @BindView(R.id.linMessage)
    FrameLayout linMessage;
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.linPourOut)
    FrameLayout linPourOut;
    @BindView(R.id.linMine)
    FrameLayout linMine;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.tvMsgTip)
    TextView tvMsgTip;
    /**
     * Holds the last showTab index, 0 to 4. Index 4 is the circle page, shown under the home
     * button.
     */
    private int currentTab = 0;
    private boolean circleTabSelected = false;
    protected ImmersionBar immersionBar;
    /**
     * Fragments are created on first use and then hidden or shown, not replaced, so their state
     * survives tab switches.
     */
    private Fragment homeFragment, pourOutFragment, mineFragment, circleFragment;
    private ConversationListFragment chatFragment;

    @Override
    public void onBackPressed() {
        // A second press within exitInterval exits. Example: presses at 0 and 1500 ms finish the
        // activity; presses at 0 and 2500 ms only show the toast again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) >= exitInterval) {
            ToastUtils.showToast("再按一次退出");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before showTab, which touches tvHome and the tab buttons.
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        showTab(0);
        initData();
        // Runs after initData, so a null user has already been loaded.
        if (UserManager.getUser().getIsLogin()) {
            loadCircles();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Skipping super stops the FragmentManager from restoring fragments that the null fields would
     * not reference; showTab would otherwise add duplicates.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is deliberately not saved
    }

    /**
     * Valid indices are 0 to 4. Any other value only hides every fragment and clears the tab
     * selection. Everything is committed at the end.
     */
    public void showTab(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Every created fragment is hidden first, so only the selected one is visible.
        hideFragments(fragmentTransaction);
        resetTabSelection();
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    fragmentTransaction.add(R.id.frame, homeFragment);
                } else
                    fragmentTransaction.show(homeFragment);
                // Cases 0 and 4 share the linHome button, so its label and icon are swapped to
                // match the page.
                circleTabSelected = false;
                tvHome.setText(getString(R.string.tab_home));
                Drawable drawableLeft = getResources().getDrawable(
                        R.drawable.tab_home_selector);
                // setCompoundDrawables draws nothing without explicit bounds, so they are set from
                // the drawable's minimum size.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvHome.setCompoundDrawables(null, drawableLeft, null, null);
                linHome.setSelected(true);
                immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
                break;
            case 1:
                if (chatFragment == null) {
                    chatFragment = new ConversationListFragment();
                    fragmentTransaction.add(R.id.frame, chatFragment);
                } else
                    fragmentTransaction.show(chatFragment);
                linMessage.setSelected(true);
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
                break;

            case 2:
                if (pourOutFragment == null) {
                    pourOutFragment = PourOutFragment.newInstance();
                    fragmentTransaction.add(R.id.frame, pourOutFragment);
                } else
                    fragmentTransaction.show(pourOutFragment);
                linPourOut.setSelected(true);
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.frame, mineFragment);
                } else
                    fragmentTransaction.show(mineFragment);
                linMine.setSelected(true);
                immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
                break;
            case 4:
                if (circleFragment == null) {
                    circleFragment = CircleFragment.newInstance();
                    fragmentTransaction.add(R.id.frame, circleFragment);
                } else
                    fragmentTransaction.show(circleFragment);
                circleTabSelected = true;
                tvHome.setText(getString(R.string.tab_group));
                drawableLeft = getResources().getDrawable(
                        R.drawable.tab_group_selector);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvHome.setCompoundDrawables(null, drawableLeft, null, null);
                linHome.setSelected(true);
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
                break;
        }
        // The message and contact callbacks read currentTab to decide whether to refresh the
        // conversation list.
        currentTab = index;
        fragmentTransaction.commit();
    }

    private void resetTabSelection() {
        linHome.setSelected(false);
        linMessage.setSelected(false);
        linPourOut.setSelected(false);
        linMine.setSelected(false);
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (chatFragment != null) {
            fragmentTransaction.hide(chatFragment);
        }
        if (pourOutFragment != null) {
            fragmentTransaction.hide(pourOutFragment);
        }
        if (circleFragment != null) {
            fragmentTransaction.hide(circleFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    @OnClick({R.id.linHome, R.id.linMessage, R.id.linMine, R.id.linPourOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linHome:
                // The home button reopens whichever of home or circle was last shown.
                if (circleTabSelected)
                    showTab(4);
                else
                    showTab(0);
                break;
            case R.id.linMessage:
                showTab(1);
                break;
            case R.id.linPourOut:
                showTab(2);
                break;
            case R.id.linMine:
                showTab(3);
                break;
        }
    }

    /**
     * Requests page 1 with size 100. An empty result is not saved, so earlier saved circles are
     * kept.
     */
    private void loadCircles() {
        ApiManager.getApi().getCircleList(1, 100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Circle>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Circle> circleBaseList) {
                        if (circleBaseList.getList().size() > 0) {
                            UserManager.saveCircles(circleBaseList.getList());
                        }
                    }
                });
    }

    private EMConnectionListener connectionListener;

    private void initData() {
        if (UserManager.getUser() == null) {
            UserManager.loadUser();
        }
        registerContactReceiver();
        EMClient.getInstance().addConnectionListener(connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(int i) {
                // Only these three disconnect codes lead to the forced-logout dialog; other
                // disconnects are ignored. The dialog goes through the handler as message 100.
                if (i == 207 || i == 206 || i == 305) {
                    handler.sendEmptyMessage(100);
                }
            }
        });
        // The bundled city database is copied only when it is absent, so an existing file is never
        // overwritten.
        if (!getDatabasePath("city.db").exists()) {
            DbAssetCopier.copyCityDb(activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is recounted every time the screen returns to the foreground.
        updateMsgTip();
        ImManager.getInstance().pushActivity(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Every new message goes to the notifier before the badge is refreshed once for the
            // whole batch.
            for (EMMessage message : messages) {
                ImManager.getInstance().getNotifier().onNewMsg(message);
            }
            refreshUnreadOnUi();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                cmdMessageBody.action();
            }
            refreshUnreadOnUi();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUnreadOnUi();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void refreshUnreadOnUi() {
        // Listener callbacks may arrive on any thread, so the view updates are moved to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMsgTip();
                if (currentTab == 1 && chatFragment != null) {
                    chatFragment.refresh();
                }
            }
        });
    }


    private BroadcastReceiver contactReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Local broadcasts about contact or group changes refresh the badge. They also refresh the
     * conversation list when it is the current tab.
     */
    private void registerContactReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateMsgTip();
                if (currentTab == 1 && chatFragment != null) {
                    chatFragment.refresh();
                }
            }
        };
        localBroadcastManager.registerReceiver(contactReceiver, intentFilter);
    }

    public void updateMsgTip() {
        int count = getUnreadCount();
        // A count of zero or less hides the badge. INVISIBLE keeps its space.
        if (count > 0) {
            tvMsgTip.setText(String.valueOf(count));
            tvMsgTip.setVisibility(View.VISIBLE);
        } else {
            tvMsgTip.setVisibility(View.INVISIBLE);
        }
    }

    long exitInterval = 2000;
    long lastBackPressTime = 0;

    public int getUnreadCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
        unregisterContactReceiver();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    private void unregisterContactReceiver() {
        localBroadcastManager.unregisterReceiver(contactReceiver);
    }

    /**
     * Created during activity construction, so it runs on the main thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // the account was logged in on another device
                case 100:
                    // No dialog is shown while the activity is finishing, since its window may
                    // already be going away.
                    if (!isFinishing()) {
                        new MaterialDialog.Builder(activity)
                                .title("异地登陆")
                                .content("您的账户在另外一台设备登录，您被迫下线")
                                .positiveText("退出").cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        logout();
                                    }
                                })
                                .show();
                        ToastUtils.showToast("账户在另外一台设备登录");
                    }
                    break;
            }
        }
    };

    private void logout() {
        // Posted so that the logout runs on a later main-loop pass, after the dialog's click
        // callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().logout(true);
                UserManager.logout();
                activity.finish();
            }
        });
    }

    @Override
    public void showHomePage() {
        // This callback returns to the home tab.
        showTab(0);
    }

    @Override
    public void showCirclePage() {
        // This callback switches to the circle page under the home button.
        showTab(4);
    }
}
