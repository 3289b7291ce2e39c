/*
 * Shows one help or agreement page in a WebView, chosen by the "type" extra. initPage turns the
 * type into a title and a page key, then sets up the WebView, and onCreate then loads the fixed
 * page URL. The page's script calls back through the "ncp" bridge. getToken hands it a JSON object
 * with the page key, plus the user's token for types 1 and 7. isTokenExpire may store a token the
 * page sends back, on the main thread.
 */
package com.pelsaria.haiguazixinli.ui.mine.set;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.utils.SameHostWebViewClient;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助详细页
 * 帮助中心，条款协议，关于我们 提供h5展示
 */

public class HelpDetailActivity extends BaseActivity {

    private static final String PAGE_URL = "https://web.example/m/help.html";

    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.tvTitles)
    TextView tvTitles;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Topic number from the intent; JsBridge.getToken reads it again to decide whether the token
     * is included.
     */
    private int type;
    /**
     * Created during field initialisation on the main thread, so Runnables posted from the bridge
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Key the web page uses to pick its content; stays null for a type outside 1 to 11.
     */
    private String pageKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        // Views must be bound and the WebView set up before loadUrl, so the bridge and clients are
        // in place for the first page.
        initPage();
        web.loadUrl(PAGE_URL);
    }

    private void initPage() {
        tvDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Remote debugging of web content is allowed only when the application flags mark the
            // build debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // A missing extra falls back to 1. Types 1 and 3 share the aboutOrder key but have
        // different titles; any other number sets no title and no key.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                tvTitles.setText(R.string.settings_help_order);
                pageKey = "aboutOrder";
                break;
            case 2:
                tvTitles.setText(R.string.settings_help_know);
                pageKey = "notice";
                break;
            case 3:
                tvTitles.setText(R.string.settings_help_pay);
                pageKey = "aboutOrder";
                break;
            case 4:
                tvTitles.setText(R.string.settings_help_book);
                pageKey = "aboutReserve";
                break;
            case 5:
                tvTitles.setText(R.string.settings_help_pour_out);
                pageKey = "aboutTalk";
                break;
            case 6:
                tvTitles.setText(R.string.settings_help_preferential);
                pageKey = "aboutDiscount";
                break;
            case 7:
                tvTitles.setText(R.string.about);
                pageKey = "aboutUs";
                break;
            case 8:
                tvTitles.setText(R.string.expert_join);
                pageKey = "expert";
                break;
            case 9:
                tvTitles.setText(R.string.organization_join);
                pageKey = "team";
                break;
            case 10:
                tvTitles.setText(R.string.settings_help_user_agreement);
                pageKey = "userAgreement";
                break;
            case 11:
                tvTitles.setText(R.string.settings_help_org_agreement);
                pageKey = "organizationProtocol";
                break;
        }
        initWebView();
    }

    //    初始化webView
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = web.getSettings();
        // The page's scripts need JavaScript and DOM storage.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // 关闭webview中缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setDisplayZoomControls(true);
        // Exposes JsBridge to page scripts under the name ncp; WebView calls its methods off the
        // UI thread, hence the handler in isTokenExpire.
        web.addJavascriptInterface(new JsBridge(), "ncp");
        web.setWebViewClient(new SameHostWebViewClient(PAGE_URL));
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides once loading reaches 100 and otherwise shows the percentage; for
                // example, 40 sets it to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
    }

    private final class JsBridge {

        /**
         * Returns a JSON string such as {"type":"notice"} for type 2. For types 1 and 7 the token
         * is added when a user is signed in, and with no user the result is the empty object {}.
         */
        @JavascriptInterface
        public String getToken() {
            JSONObject object = new JSONObject();

            if (type == 1 || type == 7) {
                if (UserManager.getUser() != null) {
                    try {
                        object.put("token", UserManager.getUser().getToken());
                        object.put("type", pageKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    object.put("type", pageKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return object.toString();

        }

        /**
         * Called by the page with a replacement token. The update is posted to the main thread and
         * applied only when the token is non-empty and the stored user has a nickname.
         */
        @JavascriptInterface
        public void isTokenExpire(final String token) {
//            token过期
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(token)) {
                        if (!TextUtils.isEmpty(UserManager.getUser().getNickname())) {
                            UserManager.updateToken(token);
                        }
                    }
                }
            });

        }
    }


    /**
     * The back arrow in this screen's own title bar closes the screen.
     */
    @OnClick(R.id.imgLeft)
    public void onViewClicked() {
        activity.finish();
    }
}
