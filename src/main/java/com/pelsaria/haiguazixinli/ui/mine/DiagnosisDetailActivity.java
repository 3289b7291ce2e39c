/*
 * Shows a fixed web page for a consultation order in a WebView and lets the page's script read the
 * user's token and the order id, and push back a new token. The order id comes from the "id"
 * extra. The WebView is set up with JavaScript, DOM storage, no cache and a SameHostWebViewClient
 * built from the same URL, and only then loaded. The bridge reads consultOrderId, which is set
 * before the page loads.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.utils.SameHostWebViewClient;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisDetailActivity extends BaseTitleActivity {

    private static final String PAGE_URL = "https://web.consult-app.example/m/clientConsultingResume.html";

    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Handler handler = new Handler();
    /**
     * -1 when the extra is missing, and it is passed to the page unchanged.
     */
    private int consultOrderId;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.diagnosis_detail;
    }

    @Override
    protected void initListeners() {
        consultOrderId = getIntent().getIntExtra("id",-1);
        // Remote debugging of web contents is on only in debuggable builds; this API exists from
        // KitKat onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        initWebView();
        web.loadUrl(PAGE_URL);
    }

    @Override
    protected void initData() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(){
        WebSettings settings = web.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Each opening of the screen fetches the page fresh instead of reusing a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setDisplayZoomControls(false);
        // Exposes JsBridge to the page's scripts as the object "ncp"; only the methods marked
        // @JavascriptInterface can be called from there.
        web.addJavascriptInterface(new JsBridge(),"ncp");
        web.setWebViewClient(new SameHostWebViewClient(PAGE_URL));
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar once loading reaches 100; any lower value shows the bar and moves
                // it.
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }
    // Called from the page's scripts through the "ncp" object
    private final class JsBridge{
        JsBridge(){
        }
        /**
         * Returns a JSON string: "{}" when no user is logged in, otherwise token and
         * consult_order_id.
         */
        @JavascriptInterface
        public String getToken() {
            JSONObject object = new JSONObject();
            if (UserManager.getUser() != null){
                try {
                    object.put("token",UserManager.getUser().getToken());
                    object.put("consult_order_id",consultOrderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return object.toString();
        }
        /**
         * The page's token is stored only if it is non-empty and the current user exists with a
         * non-empty nickname; otherwise it is ignored.
         */
        @JavascriptInterface
        public void isTokenExpire(final String token){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(token) && UserManager.getUser() != null
                            && !TextUtils.isEmpty(UserManager.getUser().getNickname())){
                        UserManager.setToken(token);
                    }
                }
            });
        }
    }
}
