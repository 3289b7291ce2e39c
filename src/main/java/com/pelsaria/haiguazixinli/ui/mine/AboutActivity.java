/*
 * Shows the about screen. At start it puts the app's version code into one text view, then fetches
 * the about text from the API and shows it as plain text. A tap on the phone row places a call.
 * The base class drives setup through its hooks: the views are bound in initViews, so they exist
 * before initListeners starts the request.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutActivity extends BaseTitleActivity {

    /**
     * These fields are filled from activity_about by the binder and stay null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.about;
    }

    @Override
    protected void initListeners() {
        showAbout();
    }

    @Override
    protected void initData() {

    }

    private void showAbout(){
        int versionCode = AppUtils.getVersionCode(activity);
        tvVersion.setText(String.valueOf(versionCode));
        // The request runs on an IO thread and its result comes back on the main thread. The
        // subscription is dropped on DESTROY, so a late reply never touches the views of a
        // finished activity.
        ApiManager.getApiService().getAbout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<String>(activity) {
                    @Override
                    protected void onSuccess(String entity) {
                        // A null or empty body leaves whatever text the layout already had.
                        if (!TextUtils.isEmpty(entity)){
                            // Html.fromHtml parses the markup and toString keeps only its text, so
                            // links and styling are dropped.
                            Spanned spanned = Html.fromHtml(entity);
                            tvContent.setText(spanned.toString());
                        }
                    }
                });
    }

    @OnClick(R.id.tvPhone)
    public void onViewClicked() {
        // Tapping the phone row hands this fixed number to the utility that starts the call.
        AppUtils.callPhone(activity,"400000000");
    }
}
