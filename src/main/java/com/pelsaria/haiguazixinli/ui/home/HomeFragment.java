/*
 * Builds the home screen: a pull-to-refresh list of recommended articles, with a header that holds
 * an ad banner and seven navigation buttons. initData builds the header and the adapter, and
 * initListeners then attaches handlers to them, so it needs initData to have run first. The index
 * request runs from loadOnce and again on each pull to refresh. A successful response stores
 * category, field and address data in UserManager, rebuilds the banner and refills the shared
 * article list in place. The toolbar's tint follows a running scroll total, and the last header
 * button follows the current user's login state.
 */
package com.pelsaria.haiguazixinli.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseFragment;
import com.pelsaria.haiguazixinli.callback.Callback;
import com.pelsaria.haiguazixinli.entity.Ad;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.IndexInfo;
import com.pelsaria.haiguazixinli.ui.counselor.CounselorListActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeCategoryActivity;
import com.pelsaria.haiguazixinli.ui.gauge.GaugeDetailActivity;
import com.pelsaria.haiguazixinli.ui.home.forward.ArticleSearchActivity;
import com.pelsaria.haiguazixinli.ui.home.forward.ForwardPositionActivity;
import com.pelsaria.haiguazixinli.ui.home.observe.ObserveActivity;
import com.pelsaria.haiguazixinli.ui.home.resonate.ResonateActivity;
import com.pelsaria.haiguazixinli.ui.home.study.StudyActivity;
import com.pelsaria.haiguazixinli.utils.GlideImageLoader;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.editSearch)
    TextView editSearch;
    @BindView(R.id.view)
    View view;
    /**
     * Inflated by hand in initHeader and given to the adapter, so the banner and the buttons
     * inside it are looked up with findViewById instead of being bound.
     */
    private View headerView;
    private Banner banner;
    private Button forwardButton;
    private Button studyButton;
    private Button observeButton;
    private Button resonateButton;
    private Button gaugeButton;
    private Button counselorButton;
    private Button menuButton;

    /**
     * The adapter holds this same list object, and loadIndexInfo clears and refills it, so
     * reassigning the field would detach it from what the list shows.
     */
    private List<Article> articles;
    private ArticleAdapter articleAdapter;
    /**
     * Reused on every refresh and cleared first, so a second response replaces the images instead
     * of adding to them.
     */
    private List<String> bannerImages;

    /**
     * Sum of every dy reported to the scroll listener, used as the list's vertical scroll
     * position; nothing here resets it.
     */
    private int scrollOffset = 0;

    private Callback listener;

    public HomeFragment() {

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Callback.
        listener = (Callback) activity;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    protected void initData() {
        // Lets ImmersionBar adjust the toolbar for the status bar area.
        ImmersionBar.setTitleBar(activity, toolbar);
        tvLocation.setText(getResources().getString(R.string.home_location_qd));
        articles = new ArrayList<>();
        bannerImages = new ArrayList<>();

        // The header must exist before the adapter takes it below, and its buttons must exist
        // before initListeners sets their click handlers.
        initHeader();
        articleAdapter = new ArticleAdapter(articles, activity);
        articleAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(articleAdapter);
    }

    @Override
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadIndexInfo();
            }
        });
        // Paging is off because the whole list is replaced from one index response.
        articleAdapter.setEnableLoadMore(false);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                // position indexes articles directly, and the type extra 1 matches the one sent
                // for type-1 banner ads.
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // NavClickListener dispatches on the clicked view's id, so each button gets a separate but
        // identical instance.
        forwardButton.setOnClickListener(new NavClickListener());
        studyButton.setOnClickListener(new NavClickListener());
        observeButton.setOnClickListener(new NavClickListener());
        resonateButton.setOnClickListener(new NavClickListener());
        gaugeButton.setOnClickListener(new NavClickListener());
        counselorButton.setOnClickListener(new NavClickListener());
        menuButton.setOnClickListener(new NavClickListener());

        // Fade the toolbar background in while the banner scrolls out of view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with the banner bottom at 400 px and 100 px scrolled, alpha is 100 /
                // 400 * 255 = 63.75, cast to 63. At exactly 400 px it is 255, and past that the
                // toolbar takes the accent color.
                scrollOffset += dy;
                int toolbarHeight = toolbar.getBottom();
                int bannerHeight = banner.getBottom();
                if (scrollOffset <= bannerHeight) {
                    // Float division keeps the fraction. If the banner bottom is 0 and nothing is
                    // scrolled, 0/0 gives NaN, and the int cast turns it into 0, a transparent
                    // background.
                    float alpha = ((float) scrollOffset) / bannerHeight * 255;
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 119, 184, 245));
                } else {
                    toolbar.setBackgroundResource(R.color.colorAccent);
                }
            }
        });
    }

    @Override
    protected void loadOnce() {
        loadIndexInfo();
    }

    /**
     * Fetches on the IO scheduler and handles the result on the main thread.
     * bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so a late
     * response does not reach its views. Both outcomes stop the refresh spinner.
     */
    private void loadIndexInfo() {
        ApiManager.getInstance().getIndexInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultObserver<IndexInfo>(activity) {
                    @Override
                    protected void onSuccess(IndexInfo indexInfo) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Each part is optional, and a null part skips its save, so this call
                        // leaves data stored earlier as it was.
                        if (indexInfo.getArticle_categories() != null) {
                            UserManager.saveArticleCategories(indexInfo.getArticle_categories());
                        }
                        if (indexInfo.getPsychologyCategories() != null) {
                            UserManager.savePsychologyCategories(indexInfo.getPsychologyCategories());
                        }
                        if (indexInfo.getFields() != null) {
                            UserManager.saveFields(indexInfo.getFields());
                        }
                        if (indexInfo.getAddress() != null) {
                            UserManager.saveAddress(indexInfo.getAddress());
                        }
                        // Null adverts hide the banner, and showBanners makes it visible again on
                        // a later response. An empty list still shows it, with no images.
                        if (indexInfo.getAdverts() != null) {
                            showBanners(indexInfo.getAdverts());
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        // A null list keeps the articles already shown, while an empty one clears
                        // them.
                        if (indexInfo.getRecommend_articles() != null) {
                            articles.clear();
                            articles.addAll(indexInfo.getRecommend_articles());
                            articleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void initHeader() {
        // Inflated with a null parent because the adapter attaches the header itself, so layout
        // params from the XML root are not applied.
        headerView = getLayoutInflater().inflate(R.layout.layout_home_header, null);
        forwardButton = headerView.findViewById(R.id.btn01);
        studyButton = headerView.findViewById(R.id.btn02);
        observeButton = headerView.findViewById(R.id.btn03);
        resonateButton = headerView.findViewById(R.id.btn04);
        gaugeButton = headerView.findViewById(R.id.btn05);
        counselorButton = headerView.findViewById(R.id.btn06);
        menuButton = headerView.findViewById(R.id.btn07);
        banner = headerView.findViewById(R.id.banner);
        // Run here so the last button is labeled correctly before the first load. onHiddenChanged
        // runs it again.
        updateMenuButton();
    }

    /**
     * Each ad's image becomes a 768x342 thumbnail URL in the same order as ads, so a click
     * position indexes ads directly. The click listener uses the ads list from this call.
     */
    private void showBanners(final List<Ad> ads) {
        banner.setVisibility(View.VISIBLE);
        bannerImages.clear();
        for (int i = 0; i < ads.size(); i++) {
            bannerImages.add(ImageUrls.thumb768x342(ads.get(i).getImage()));
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImages);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type 1 opens an article and type 2 opens a gauge detail titled with the ad name.
                // Any other type does nothing on click.
                if (ads.get(position).getType() == 1) {
                    Intent intent = new Intent(activity, ArticleDetailActivity.class);
                    intent.putExtra("id", ads.get(position).getUrl_id());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                if (ads.get(position).getType() == 2) {
                    Intent intent = new Intent(activity, GaugeDetailActivity.class);
                    intent.putExtra("id", ads.get(position).getUrl_id());
                    intent.putExtra("title", ads.get(position).getName());
                    startActivity(intent);
                }
            }
        });
        banner.start();
    }

    /**
     * Maps each header button id to its screen, and an unlisted id does nothing.
     */
    class NavClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn01:
                    startActivity(new Intent(activity, ForwardPositionActivity.class));
                    break;
                case R.id.btn02:
                    startActivity(new Intent(activity, StudyActivity.class));
                    break;
                case R.id.btn03:
                    startActivity(new Intent(activity, ObserveActivity.class));
                    break;
                case R.id.btn04:
                    startActivity(new Intent(activity, ResonateActivity.class));
                    break;
                case R.id.btn05:
                    startActivity(new Intent(activity, GaugeCategoryActivity.class));
                    break;
                case R.id.btn06:
                    startActivity(new Intent(activity, CounselorListActivity.class));
                    break;
                case R.id.btn07:
                    // The seventh button starts no screen; the host activity shows its circle
                    // page.
                    listener.showCircle();
                    break;
            }
        }
    }

    /**
     * Reached through the binding's debouncing listener on editSearch, not through
     * NavClickListener.
     */
    @OnClick(R.id.editSearch)
    public void onViewClicked() {
        startActivity(new Intent(activity, ArticleSearchActivity.class));
    }

    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder that onDestroyView needs. initViews also binds to the root it is
        // given.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, and throws IllegalStateException if the same binding is unbound
        // twice.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rechecks the user on every show or hide, so the button reflects a login or logout made
        // on another screen.
        updateMenuButton();
    }

    // Logged-in users of type 1 see their group's name and logo on the last menu button
    private void updateMenuButton() {
        // UserManager.getUser() must not return null here, or this line throws
        // NullPointerException.
        if (UserManager.getUser().getIsLogin() && UserManager.getUser().getType() == 1) {
            // Crops the logo to a circle, and shows the default menu icon if loading fails.
            com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.circleCropTransform()
                    .error(R.mipmap.menu_home07);
            menuButton.setText(UserManager.getUser().getGroupName());
            Glide.with(activity)
                    .load(ImageUrls.thumb90x90(UserManager.getUser().getGroupLogo()))
                    .apply(options)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            // setCompoundDrawables draws nothing without bounds, so they are set
                            // from the drawable's minimum size, as in the else branch.
                            resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                            menuButton.setCompoundDrawables(null, null, resource, null);
                        }
                    });
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.menu_home07);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            menuButton.setCompoundDrawables(null, null, drawable, null);
            menuButton.setText(R.string.home_menu07);
        }
    }
}
