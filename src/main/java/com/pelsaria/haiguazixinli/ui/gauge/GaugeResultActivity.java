/*
 * Shows a scale result as a web page. initListeners reads the test log id from the Intent,
 * configures the WebView and loads a fixed page URL, which is also handed to
 * SameHostWebViewClient. Page script reaches the app through a JavaScript interface named ncp:
 * getToken returns the user's token and the log id as JSON, and isTokenExpire passes back a new
 * token to store. Page load progress drives a loading dialog that closes at 100.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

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
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.SameHostWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 量表结果
 */

public class GaugeResultActivity extends BaseTitleActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.webView)
    WebView web;

    private static final String PAGE_URL = "https://web.example/m/clientGaugeResult.html";

    /**
     * Set to -1 when the Intent has no int extra named id; getIntExtra also returns -1 if that
     * extra holds another type.
     */
    private int gaugeTestLogId;

    /**
     * Created on the main thread with the activity, so runnables posted from the bridge's
     * JavaScript thread run on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getTitleText() {
        return R.string.order_detail_result;
    }

    @Override
    protected void initListeners() {
        // Must be set before loadUrl below, so the page's getToken call sees it.
        gaugeTestLogId = getIntent().getIntExtra("id",-1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        initWebView();
        web.loadUrl(PAGE_URL);
    }

    @Override
    protected void initData() {
    }

    @SuppressLint({"SetJavaScriptEnabled","AddJavascriptInterface"})
    private void initWebView(){
        WebSettings webSettings = web.getSettings();

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes each visit fetch the result page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSaveFormData(false);
        webSettings.setDisplayZoomControls(false);

        // Page script calls the JsBridge methods through the global name ncp.
        web.addJavascriptInterface(new JsBridge(), "ncp");

        web.setWebViewClient(new SameHostWebViewClient(PAGE_URL));
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the dialog closes; below 100 it is shown again on each progress update.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                    LoadingDialogUtils.dismiss(activity);
                } else {
                    LoadingDialogUtils.show(activity, R.string.gauge_result);
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
    }

    //页面js可以调用的方法写在这个类里，记得加@JavascriptInterface注解
    private final class JsBridge {

        JsBridge() {
        }

        @JavascriptInterface
        public String getToken() {
            JSONObject jso = new JSONObject();
            if (UserManager.getUser() != null){
                try {
                    jso.put("token",UserManager.getUser().getToken());
                    jso.put("gauge_test_log_id",gaugeTestLogId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return jso.toString();
        }

        @JavascriptInterface
        public void isTokenExpire(final String token) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(token)){
                        if (!TextUtils.isEmpty(UserManager.getUser().getNickname())){
                            UserManager.saveToken(token);
                        }
                    }
                }
            });
        }
    }
}
