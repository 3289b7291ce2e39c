package com.pelsaria.haiguazixinli.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps a WebView that carries the app's "ncp" bridge on the https host of the page it opened: a
 * link or redirect anywhere else opens in the browser instead, so no other page gets the bridge.
 */
public class SameHostWebViewClient extends WebViewClient {

    private final String host;

    public SameHostWebViewClient(String pageUrl) {
        host = Uri.parse(pageUrl).getHost();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // The host is compared ignoring case; plain http on the same host still goes to the
        // browser.
        if ("https".equals(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the WebView's context may not be an
            // activity.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no browser: the link is not followed
        }
        return true;
    }
}
