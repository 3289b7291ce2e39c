/*
 * Shows an article inside a WebView that always loads one fixed news page. Native code fetches
 * whether the article is collected and lets the user toggle that from the title bar. The intent's
 * id and type choose the endpoints: type 1 is a normal article, 2 a circle article and 3 a
 * psychology article. The page reads the token, id and type through the ncp JavaScript bridge and
 * can hand back a new token. Every request is tied to the activity's DESTROY event, and on
 * leaving, RESULT_OK is set only when the article ends up not collected.
 */
package com.pelsaria.haiguazixinli.ui.home;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ActionObserver;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.ArticleDetail;
import com.pelsaria.haiguazixinli.utils.SameHostWebViewClient;
import com.pelsaria.haiguazixinli.utils.ToastUtils;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Every article opens this one page; the article id and type are offered to it only through
     * the bridge's getNews. SameHostWebViewClient is built from this same URL.
     */
    private static final String NEWS_URL = "https://web.article.example/m/news.html";

    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.tvTitles)
    TextView tvTitles;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView web;

    /**
     * Holds -1 when the intent has no "id", and is sent unchanged to every endpoint.
     */
    private int articleId;
    /**
     * Tracks the server's collection state. It is set from getCollection in the detail reply and
     * after each confirmed collect or cancel, and it drives both the title-bar label and the
     * result code.
     */
    private boolean collected = false;
    /**
     * The handler is created with the activity on the main thread, so work posted from the bridge,
     * which runs off the main thread, comes back to the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        tvTitles.setText(R.string.article_detail);
        loadArticleData();
    }

    /**
     * Starts at 1, but loadArticleData overwrites it with the intent's "type", or -1 when that is
     * absent. Any value other than 1, 2 or 3 still loads the page but fetches no detail, and only
     * 1 and 3 allow toggling.
     */
    int type = 1;
    private void loadArticleData() {
        articleId = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);
        // Remote inspection of the WebView is turned on only when the app is built debuggable; the
        // call exists from KitKat onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        setupWebView();
        // The page starts loading before the detail request is sent, so the two proceed at the
        // same time.
        web.loadUrl(NEWS_URL);
        if (type == 1) {
            loadNormalArticle();
        } else if (type == 2) {
            loadCircleArticle();
        } else if (type == 3) {
            loadPsychologyArticle();
        }
    }

    private void loadNormalArticle() {
        ApiManager.getArticleApi().getArticleDetail(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<ArticleDetail>(activity) {
                    @Override
                    protected void onResult(ArticleDetail data) {
                        tvRight.setVisibility(View.VISIBLE);
                        // Any non-zero collection value counts as collected; for normal articles
                        // the toggle is shown.
                        if (data.getCollection() == 0) {//未收藏
                            collected = false;
                        } else {
                            collected = true;
                        }
                        updateCollectionView();
                    }
                });
    }

    private void loadCircleArticle() {
        ApiManager.getCircleApi().getCircleArticleDetail(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<ArticleDetail>(activity) {
                    @Override
                    protected void onResult(ArticleDetail data) {
                        // Circle articles hide the title-bar toggle, and onViewClicked has no
                        // branch for type 2 either.
                        tvRight.setVisibility(View.GONE);
                        if (data.getCollection() == 0) {//未收藏
                            collected = false;
                        } else {
                            collected = true;
                        }
                        updateCollectionView();
                    }
                });
    }

    private void loadPsychologyArticle() {
        ApiManager.getArticleApi().getPsychologyArticleDetail(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultObserver<ArticleDetail>(activity) {
                    @Override
                    protected void onResult(ArticleDetail data) {
                        // Psychology articles show the toggle, and taps on it go to the psychology
                        // collect and cancel endpoints.
                        tvRight.setVisibility(View.VISIBLE);
                        if (data.getCollection() == 0) {//未收藏
                            collected = false;
                        } else {
                            collected = true;
                        }
                        updateCollectionView();
                    }
                });
    }

    private void collectNormalArticle() {
        ApiManager.getArticleApi().collectArticle(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // The state flips only after the server confirms, so a failed request
                        // leaves the label and result code unchanged.
                        ToastUtils.showToast(R.string.collection_success);
                        collected = true;
                        updateCollectionView();
                    }
                });
    }

    private void cancelCollectNormalArticle() {
        ApiManager.getArticleApi().cancelCollectArticle(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // Only a confirmed cancel sets collected to false, which makes leaving the
                        // screen return RESULT_OK.
                        ToastUtils.showToast(R.string.un_collection_success);
                        collected = false;
                        updateCollectionView();
                    }
                });
    }

    private void collectPsychologyArticle() {
        ApiManager.getArticleApi().collectPsychologyArticle(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.collection_success);
                        collected = true;
                        updateCollectionView();
                    }
                });
    }

    private void cancelCollectPsychologyArticle() {
        ApiManager.getArticleApi().cancelCollectPsychologyArticle(articleId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActionObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtils.showToast(R.string.un_collection_success);
                        collected = false;
                        updateCollectionView();
                    }
                });
    }

    /**
     * setCompoundDrawables draws each icon at the bounds set just before it; without setBounds the
     * icon has zero size and does not show.
     */
    private void updateCollectionView() {
        if (collected) {
            tvRight.setText(R.string.collection_yet);
            Drawable dw = getResources().getDrawable(R.mipmap.ic_collection_yet);
            dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
            tvRight.setCompoundDrawables(dw, null, null, null);
        } else {
            tvRight.setText(R.string.collection);
            Drawable dw = getResources().getDrawable(R.mipmap.ic_collection);
            dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
            tvRight.setCompoundDrawables(dw, null, null, null);
        }
    }

    /**
     * Lets page scripts run with DOM storage, fits wide pages to the screen, allows pinch zoom
     * without on-screen buttons, bypasses the cache so each load fetches fresh content, and keeps
     * no form data.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        WebSettings settings = web.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setDisplayZoomControls(false);

        // Exposes NewsJsBridge to the page's scripts under the name ncp.
        web.addJavascriptInterface(new NewsJsBridge(), "ncp");

        web.setWebViewClient(new SameHostWebViewClient(NEWS_URL));
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100, and any lower value shows it again, so a later navigation
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @OnClick({R.id.imgLeft, R.id.tvRight})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                // RESULT_OK is set only when the article is not collected on exit, for example
                // after cancelling a collection. Leaving while collected returns the default
                // result.
                if (!collected) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.tvRight:
                // Types 1 and 3 use separate endpoints, so a tap does nothing for type 2 or an
                // unknown type.
                if (type == 1) {
                    if (collected) {
                        cancelCollectNormalArticle();
                    } else {
                        collectNormalArticle();
                    }
                }
                if (type == 3) {
                    if (collected) {
                        cancelCollectPsychologyArticle();
                    } else {
                        collectPsychologyArticle();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Applies the same result rule as the back icon, and finishes directly instead of calling
        // super.
        if (!collected) {
            setResult(RESULT_OK);
        }
        finish();
    }

    // Bridge exposed to the page as "ncp": hands over the token and article info, takes back a new token
    private final class NewsJsBridge {

        /**
         * Runs on the WebView's bridge thread and reads UserManager and the fields directly. With
         * no logged-in user it returns an empty JSON object; otherwise it returns the token, id
         * and type.
         */
        @JavascriptInterface
        public String getNews() {
            JSONObject objects= new JSONObject();
            if (UserManager.getUser() != null) {
                try {
                    objects.put("token",UserManager.getUser().getToken());
                    objects.put("id",articleId);
                    objects.put("type",type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return objects.toString();
        }

        @JavascriptInterface
        public void isTokenExpire(final String token) {
            // Bridge calls arrive off the main thread, so saving is posted to the main-thread
            // handler. The token is stored only when it is non-empty and the current user has a
            // non-empty nickname.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(UserManager.getUser().getNickname())) {
                        UserManager.saveToken(token);
                    }
                }
            });
        }
    }

}
