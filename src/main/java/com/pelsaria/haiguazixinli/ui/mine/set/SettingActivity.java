/*
 * Shows the settings screen: rows open the password, phone, help and feedback screens, one row
 * clears the local cache, and a button logs the user out after confirmation. The overridden hooks
 * supply the layout and title and bind the views, and initListeners also fills the cache size
 * label. Every tap passes through onViewClicked, which dispatches on the view id. Logout signs out
 * through ImManager first and clears the local user only after that succeeds.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMCallBack;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.ui.mine.FeedBackActivity;
import com.pelsaria.haiguazixinli.utils.CacheUtils;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.linCache)
    LinearLayout linCache;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.settings;
    }

    @Override
    protected void initListeners() {
        // A failure to measure the cache is only logged, which leaves the label with whatever text
        // the layout gave it.
        try {
            tvCache.setText(CacheUtils.getCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tvPwd, R.id.tvPhone, R.id.tvHelp, R.id.linCache, R.id.btnLogout, R.id.tvFeedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPwd:
                startActivity(new Intent(activity, ModifyPasswordActivity.class));
                break;
            case R.id.tvPhone:
                startActivity(new Intent(activity, ChangePhoneActivity.class));
                break;
            case R.id.tvHelp:
                startActivity(new Intent(activity, HelpActivity.class));
                break;
            case R.id.tvFeedback:
                startActivity(new Intent(activity, FeedBackActivity.class));
                break;
            // Waits one second behind a loading dialog before clearing, then sets the label to a
            // fixed zero instead of measuring the cache again.
            case R.id.linCache:
                LoadingDialogUtils.showLoading(activity);
                // The timer emits a single value after 1000 ms; it is observed on the main thread
                // because accept touches the dialog and tvCache.
                Observable.timer(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                LoadingDialogUtils.dismissLoading(activity);
                                CacheUtils.clearCache(activity);
                                tvCache.setText("0.0KB");
                            }
                        });
                break;
            // Nothing happens unless the positive button is pressed; cancelling only closes the
            // dialog.
            case R.id.btnLogout:
                new MaterialDialog.Builder(activity)
                        .content("确定要注销当前用户么？")
                        .positiveText(R.string.dialog_sure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                logout();
                            }
                        })
                        .negativeText(R.string.dialog_cancel)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Created along with the activity, so it posts to the thread that constructed the activity,
     * which is the main thread; logout uses it to run UI work from the IM callback.
     */
    Handler handler = new Handler();

    /**
     * Shows a loading dialog, then asks ImManager to log out. On success the local user is cleared
     * and the screen finishes; on error only the dialog is dismissed and the user stays signed in
     * locally.
     */
    private void logout() {
        LoadingDialogUtils.showLoading(activity);
        ImManager.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Posting hands the toast, the user cleanup, the dialog dismissal and finish to
                // the main thread, whatever thread delivers onSuccess; UserManager.logout runs
                // only after the IM logout has succeeded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("注销成功");
                        UserManager.logout();
                        LoadingDialogUtils.dismissLoading(activity);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                LoadingDialogUtils.dismissLoading(activity);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
