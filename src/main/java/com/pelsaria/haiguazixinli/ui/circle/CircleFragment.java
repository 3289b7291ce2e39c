/*
 * Shows a circle screen that switches between a login form and a main list, based on the stored
 * user's login flag and type. For a logged-in user of type 1, it loads an index holding banner
 * ads, recommended articles and group details into a RecyclerView whose adapter carries an
 * inflated header of shortcut buttons. Logging in posts the credentials, saves the returned user
 * with type 1, then signs in to the EMClient chat service with the saved hx credentials before
 * refreshing the index and the circle list. A logged-in type 0 user is first logged out of chat
 * and cleared. The host activity must implement Callback, which is used to go back to the home
 * screen.
 */
package com.pelsaria.haiguazixinli.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.callback.Callback;
import com.pelsaria.haiguazixinli.entity.Ad;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.entity.CircleIndexInfo;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.im.ImManager;
import com.pelsaria.haiguazixinli.im.account.ChatAccount;
import com.pelsaria.haiguazixinli.ui.circle.apply.MyApplyActivity;
import com.pelsaria.haiguazixinli.ui.circle.notice.CircleNoticeActivity;
import com.pelsaria.haiguazixinli.ui.circle.photo.PhotoActivity;
import com.pelsaria.haiguazixinli.ui.circle.task.MyTaskActivity;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;
import com.pelsaria.haiguazixinli.ui.mine.set.HelpDetailActivity;
import com.pelsaria.haiguazixinli.utils.GlideImageLoader;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment {
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.layoutLogin)
    LinearLayout layoutLogin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Button newsButton;
    private Button groupButton;
    private Button photoButton;
    private Button taskButton;
    private Button applyButton;
    private Button myGroupButton;
    private Button noticeButton;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    private ImageView bannerImage;
    private Banner banner;
    private ImageView logoImage;
    private TextView desText;
    private ImageView leftImage;
    private TextView titleText;
    @BindView(R.id.tvLoginBack)
    TextView tvLoginBack;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.tvProvision)
    TextView tvProvision;

    /**
     * 数据集
     */
    private List<Article> articles;
    private ArticleAdapter adapter;
    private int pageIndex = 0;
    private View headerView;
    private List<String> bannerImageUrls;
    /**
     * Host activity cast in onAttach; it is null until the fragment is attached.
     */
    Callback listener;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Callback.
        listener = (Callback) activity;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The adapter keeps this same list instance, so later clear/addAll calls plus
        // notifyDataSetChanged refresh the list in place without a new adapter.
        articles = new ArrayList<>();
        bannerImageUrls = new ArrayList<>();
        // Must run before the adapter is built, because addHeaderView needs headerView to exist;
        // initListeners also dereferences the header buttons assigned there.
        initHeaderView();
        adapter = new ArticleAdapter(articles, activity);
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the form or the main layout follows any login change made while
        // another screen was in front.
        updateLoginState();
    }

    /**
     * Not logged in shows the form; logged in with type 1 shows the main layout. A logged-in user
     * of any other type matches neither branch, so both layouts keep their current visibility.
     */
    private void updateLoginState() {
        if (!UserManager.getUser().getIsLogin()) {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.GONE);
        } else if (UserManager.getUser().getType() == 1) {
            layoutLogin.setVisibility(View.GONE);
            layoutMain.setVisibility(View.VISIBLE);
        }

    }

    private void initHeaderView() {
        // Inflated with no parent because the adapter attaches it as its header, not this
        // fragment.
        headerView = getLayoutInflater().inflate(R.layout.layout_circle_header, null);

        newsButton = headerView.findViewById(R.id.btnNews);
        groupButton = headerView.findViewById(R.id.btnGroup);
        photoButton = headerView.findViewById(R.id.btnPhoto);
        taskButton = headerView.findViewById(R.id.btnTask);
        applyButton = headerView.findViewById(R.id.btnApply);
        noticeButton = headerView.findViewById(R.id.btnNotice);
        myGroupButton = headerView.findViewById(R.id.btnMyGroup);
        bannerImage = headerView.findViewById(R.id.ivBanner);
        banner = headerView.findViewById(R.id.banner);
        logoImage = headerView.findViewById(R.id.ivLogo);
        desText = headerView.findViewById(R.id.tvDes);
        leftImage = headerView.findViewById(R.id.imgLeft);
        titleText = headerView.findViewById(R.id.tvTitles);
    }

    /**
     * Swaps the static banner image for the carousel and builds one thumbnail URL per ad. The
     * click handler indexes the same ads list, so with three ads a click on position 1 opens
     * ads.get(1).getUrl_id().
     */
    private void showBanner(final List<Ad> ads) {
        bannerImage.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);

        // Cleared first so that repeated refreshes replace the URLs instead of appending
        // duplicates.
        bannerImageUrls.clear();
        for (int i = 0; i < ads.size(); i++) {
            bannerImageUrls.add(ImageUrls.thumb768x342(ads.get(i).getImage()));
        }

        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImageUrls);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("id", ads.get(position).getUrl_id());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        banner.start();
    }

    @Override
    protected void initListeners() {
        // Pull-to-refresh reloads only the index (banner, articles, group header), not the circle
        // list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCircleIndex();
            }
        });

        // Load-more is turned off; the whole article list comes from each index response.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // Each view gets its own listener instance; they share behaviour because onClick switches
        // on the clicked view's id.
        newsButton.setOnClickListener(new HeaderClickListener());
        groupButton.setOnClickListener(new HeaderClickListener());
        photoButton.setOnClickListener(new HeaderClickListener());
        taskButton.setOnClickListener(new HeaderClickListener());
        applyButton.setOnClickListener(new HeaderClickListener());
        myGroupButton.setOnClickListener(new HeaderClickListener());
        noticeButton.setOnClickListener(new HeaderClickListener());
        leftImage.setOnClickListener(new HeaderClickListener());
    }


    //monitor header view click event
    class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (UserManager.getUser().getIsLogin()) {
                switch (v.getId()) {
                    case R.id.btnNews:
                        startActivity(new Intent(activity, CircleArticleActivity.class));
                        break;
                    case R.id.btnPhoto:
                        startActivity(new Intent(activity, PhotoActivity.class));
                        break;
                    case R.id.btnGroup:
                        startActivity(new Intent(activity, CircleOrganizationActivity.class));
                        break;
                    case R.id.btnTask:
                        startActivity(new Intent(activity, MyTaskActivity.class));
                        break;
                    case R.id.btnApply:
                        startActivity(new Intent(activity, MyApplyActivity.class));
                        break;
                    case R.id.btnMyGroup:
                        startActivity(new Intent(activity, GroupActivity.class));
                        break;
                    case R.id.btnNotice:
                        startActivity(new Intent(activity, CircleNoticeActivity.class));
                        break;
                    case R.id.imgLeft:
                        listener.showHome();
                        break;
                }
            }
        }
    }

    @Override
    protected void loadOnce() {
        if (UserManager.getUser().getIsLogin() && UserManager.getUser().getType() == 1) {
            loadCircleIndex();
        }
    }

    @OnClick({R.id.btnLogin, R.id.tvLoginBack, R.id.tvProvision})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvLoginBack:
                listener.showHome();
                break;
            case R.id.tvProvision:
                Intent intent = new Intent(activity, HelpDetailActivity.class);
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order: already logged in as type 1, empty username, empty password, unticked
     * provision box. Only when all pass is the loading dialog shown; it is then dismissed by
     * doLogin's observer or by the logout error callback.
     */
    private void login() {
        if (UserManager.getUser().getIsLogin() && UserManager.getUser().getType() == 1) {
            ToastUtils.showToast("圈子已经登陆");
        } else {
            final String username = editUserName.getText().toString();
            final String password = editPassword.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showToast(R.string.hint_account);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(R.string.hint_pwd);
            } else if (!check.isChecked()) {
                ToastUtils.showToast(R.string.hint_circle_provision);
            } else {
                LoadingDialogUtils.show(activity);
                // A logged-in type 0 user is logged out of chat and the stored user cleared before
                // the new login. If that logout fails, only the dialog is dismissed and no login
                // is attempted.
                if (UserManager.getUser().getIsLogin() && UserManager.getUser().getType() == 0) {
                    ImManager.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            UserManager.clear();
                            doLogin(username, password);
                        }

                        @Override
                        public void onError(int code, String error) {
                            LoadingDialogUtils.dismiss(activity);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                } else {
                    doLogin(username, password);
                }
            }
        }

    }

    /**
     * Server login runs first, then the chat login; the loading dialog is dismissed in onNext,
     * onError or onComplete.
     */
    private void doLogin(String username, String password) {

        // Deferred: subscribe runs only when flatMap returns this observable, which comes after
        // doOnNext has saved the new user, so the hx username and password read here belong to
        // that user.
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                EMClient.getInstance().login(UserManager.getUser().getHx_username(), UserManager.getUser().getHx_password(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded before success is emitted, so the
                        // caller's onNext runs with chat data in place.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        emitter.onNext("圈子登录成功");
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int code, String error) {
                        // A failed chat login also logs out the user that doOnNext just saved, so
                        // a type 1 login is not left half complete.
                        UserManager.logout();
                        emitter.onError(new Exception("code :" + code + "error: " + error));
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        });

        // Thread hops: request on io, filter and save on the main thread (the filter shows
        // toasts), chat logout and login on io, then results on the main thread for UI updates.
        ApiManager.getCircleApi().login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<BaseResult<UserInfo>>() {
                    @Override
                    public boolean test(BaseResult<UserInfo> baseResult) throws Exception {
                        // A failed result is dropped after its message is toasted. The stream then
                        // completes with no item, and onComplete dismisses the dialog.
                        if (baseResult.isSuccess()) {
                            return true;
                        } else {
                            ToastUtils.showToast(baseResult.getMessage());
                            return false;
                        }
                    }
                })
                .doOnNext(new Consumer<BaseResult<UserInfo>>() {
                    @Override
                    public void accept(BaseResult<UserInfo> userInfoBaseResult) throws Exception {
                        UserInfo user = userInfoBaseResult.getData();
                        // Forced to type 1 and logged in, the exact state that updateLoginState
                        // and loadOnce test for.
                        user.setType(1);
                        user.setIsLogin(true);
                        UserManager.saveUser(user);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResult<UserInfo>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(BaseResult<UserInfo> baseResult) throws Exception {
                        //登录聊天服务器
                        ChatAccount.getInstance().logout();
                        // Nickname and avatar are taken from the server response and applied
                        // before the chat login starts.
                        ImManager.getInstance().setNickname(baseResult.getData().getNickname());
                        ImManager.getInstance().getProfileManager().setAvatar(baseResult.getData().getAvatar());
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String message) {
                        // On success: dismiss the dialog, show the message, sync the chat profile,
                        // switch to the main layout, then load the index and the circle list.
                        LoadingDialogUtils.dismiss(activity);
                        ToastUtils.showToast(message);
                        ImManager.getInstance().getProfileManager().syncUserInfo();
                        updateLoginState();
                        loadCircleIndex();
                        loadCircleList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        LoadingDialogUtils.dismiss(activity);
                    }

                    @Override
                    public void onComplete() {
                        // Also reached when the filter dropped the result, so the dialog closes on
                        // that path too.
                        LoadingDialogUtils.dismiss(activity);
                    }
                });

    }

    /**
     * Fetches the circle index; both outcomes stop the refresh spinner.
     */
    private void loadCircleIndex() {
        ApiManager.getCircleApi()
                .getCircleIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<CircleIndexInfo>(activity) {
                    @Override
                    protected void onSuccess(CircleIndexInfo data) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A null advert list falls back to the static image. An empty but non-null
                        // list still shows the carousel, with no images.
                        if (data.getAdverts() != null) {
                            showBanner(data.getAdverts());
                        } else {
                            bannerImage.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.GONE);
                        }

                        // A null article list leaves the previous articles on screen.
                        if (data.getRecommend_articles() != null) {
                            articles.clear();
                            articles.addAll(data.getRecommend_articles());
                            adapter.notifyDataSetChanged();
                        }

                        // Group name and logo are stored on the saved user, so other screens can
                        // read them from UserManager.
                        UserInfo info = UserManager.getUser();
                        info.setGroupName(data.getGroupName());
                        info.setGroupLogo(data.getGroupLogo());
                        UserManager.saveUser(info);
                        titleText.setText(data.getGroupName());
                        desText.setText(data.getGroupName());
                        // Center-crops the group image and shows the default article drawable if
                        // loading fails.
                        RequestOptions requestOptions = RequestOptions.centerCropTransform().error(R.mipmap.ic_article_default);
                        Glide.with(activity).load(ImageUrls.thumb240x160(data.getGroupImage())).apply(requestOptions).into(logoImage);
                    }

                    @Override
                    protected void onFailure() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    /**
     * Fetches circles with the arguments 1 and 100, and binds to the lifecycle instead of a fixed
     * DESTROY event.
     */
    private void loadCircleList() {
        ApiManager.getCircleGroupApi()
                .getCircleList(1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResultObserver<BaseList<Circle>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Circle> data) {
                        // Saves only a non-empty list; an empty response leaves the previously
                        // saved circles in place.
                        if (data.getList().size() > 0) {
                            UserManager.saveCircles(data.getList());
                        }
                    }
                });

    }
}
