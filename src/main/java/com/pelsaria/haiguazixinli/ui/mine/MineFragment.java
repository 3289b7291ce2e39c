/*
 * Builds the "mine" tab: a header filled from UserManager's stored user, and a set of entries that
 * open other screens. onResume and onHiddenChanged call refresh only while the tab is visible.
 * refresh draws the stored user at once, then fetches the server's profile, merges in the fields
 * the response lacks, saves the result to UserManager and redraws. The stored user is the shared
 * state here: showUser reads it, and the request both reads it and replaces it. onViewClicked
 * first sends logged-out users to LoginActivity for any non-public entry, then maps the view id to
 * one target screen.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.ui.counselor.RecommendActivity;
import com.pelsaria.haiguazixinli.ui.login.LoginActivity;
import com.pelsaria.haiguazixinli.ui.mine.collection.MyCollectionActivity;
import com.pelsaria.haiguazixinli.ui.mine.order.MyOrderActivity;
import com.pelsaria.haiguazixinli.ui.mine.recharge.RechargeActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.SettingActivity;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * 我的 (tab 3 of MainActivity): the user's header (avatar, nickname, balance) and the entries to
 * the user's own screens. Login, logout and profile edits happen in other screens, so the page is
 * shown again, and the profile reloaded, whenever it comes into view.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;

    private static final List<Integer> PUBLIC_ENTRIES = Arrays.asList(R.id.tvSetting, R.id.tvAbout,
            R.id.tvRecommend, R.id.tvAboutUs, R.id.tvExpertJoin, R.id.tvOrgJoin);

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadOnce() {
        // Nothing here: onResume, which follows the first show, loads the page.
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity resumes its hidden tabs too; only the visible one reloads.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Tab switches show and hide this fragment without resuming it, so becoming visible must
        // reload as well.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /** Shows the stored user at once, then the server's copy when logged in. */
    private void refresh() {
        // The stored user is drawn first, so a logout made elsewhere shows at once. When logged
        // out, that drawing is all that happens.
        showUser();
        if (!UserManager.getUser().getIsLogin()) {
            return;
        }
        // The request is bound to DESTROY_VIEW, so a response arriving after the view is destroyed
        // never reaches ivIcon or the text views.
        ApiManager.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // A logout while the request ran wins.
                        if (!UserManager.getUser().getIsLogin()) {
                            return;
                        }
                        // As the pay screens do: the response lacks the login state, the type and
                        // the circle's name and logo, so they are kept from the stored user.
                        userInfo.setIsLogin(true);
                        userInfo.setType(UserManager.getUser().getType());
                        // The circle name and logo are copied only when the stored type is 1. For
                        // other types, the response's own values for these fields stay.
                        if (userInfo.getType() == 1) {
                            userInfo.setGroupLogo(UserManager.getUser().getGroupLogo());
                            userInfo.setGroupName(UserManager.getUser().getGroupName());
                        }
                        // This is saved before showUser, because showUser reads the user back from
                        // UserManager rather than from the response.
                        UserManager.saveUser(userInfo);
                        showUser();
                    }
                });
    }

    private void showUser() {
        UserInfo user = UserManager.getUser();
        if (user.getIsLogin()) {
            // The avatar is circle-cropped, with ic_icon both while loading and when the load
            // fails. The URL comes from ImageUrls.thumb90x90.
            RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_icon).error(R.mipmap.ic_icon);
            Glide.with(this).load(ImageUrls.thumb90x90(user.getAvatar())).apply(options).into(ivIcon);
            tvNickName.setText(user.getNickname());
            // The balance is formatted into the balance_current string and shown only when logged
            // in.
            tvBalance.setText(getString(R.string.balance_current, user.getBalance()));
            tvBalance.setVisibility(View.VISIBLE);
        } else {
            // This cancels any pending avatar load, so an image arriving after logout cannot
            // replace the default icon set next.
            Glide.with(this).clear(ivIcon);
            ivIcon.setImageResource(R.mipmap.ic_icon);
            tvNickName.setText(R.string.mine_login);
            tvBalance.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.linHeader, R.id.tvOrder, R.id.tvGauge, R.id.tvDiagnosis, R.id.tvCollection, R.id.tvFollow,
            R.id.tvPourOut, R.id.tvRecharge, R.id.tvFeedback, R.id.tvSetting, R.id.tvAbout, R.id.tvRecommend,
            R.id.tvAboutUs, R.id.tvExpertJoin, R.id.tvOrgJoin})
    public void onViewClicked(View view) {
        // Settings, About, the recommended counsellors and the info pages work without an account;
        // everything else is the user's own.
        if (!PUBLIC_ENTRIES.contains(view.getId()) && !UserManager.getUser().getIsLogin()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Each case sets either target or helpType, never both; an id not listed sets neither, and
        // nothing starts.
        Class<?> target = null;
        // HelpDetailActivity's page: 7 about us, 8 expert join, 9 organisation join.
        int helpType = 0;
        switch (view.getId()) {
            case R.id.linHeader:
                target = UserInfoActivity.class;
                break;
            case R.id.tvOrder:
                target = MyOrderActivity.class;
                break;
            case R.id.tvGauge:
                target = MyGaugeActivity.class;
                break;
            case R.id.tvDiagnosis:
                target = DiagnosisListActivity.class;
                break;
            case R.id.tvCollection:
                target = MyCollectionActivity.class;
                break;
            case R.id.tvFollow:
                target = MyFollowActivity.class;
                break;
            case R.id.tvPourOut:
                target = MyPourOutActivity.class;
                break;
            case R.id.tvRecharge:
                target = RechargeActivity.class;
                break;
            case R.id.tvFeedback:
                target = FeedBackActivity.class;
                break;
            case R.id.tvSetting:
                target = SettingActivity.class;
                break;
            case R.id.tvAbout:
                target = AboutActivity.class;
                break;
            case R.id.tvRecommend:
                target = RecommendActivity.class;
                break;
            case R.id.tvAboutUs:
                helpType = 7;
                break;
            case R.id.tvExpertJoin:
                helpType = 8;
                break;
            case R.id.tvOrgJoin:
                helpType = 9;
                break;
        }
        // helpType is checked first. For example, tvExpertJoin sets helpType to 8 and leaves
        // target null, so HelpDetailActivity opens with "type" 8.
        if (helpType != 0) {
            startActivity(new Intent(activity, HelpDetailActivity.class).putExtra("type", helpType));
        } else if (target != null) {
            startActivity(new Intent(activity, target));
        }
    }
}
