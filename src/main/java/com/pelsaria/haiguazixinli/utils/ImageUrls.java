package com.pelsaria.haiguazixinli.utils;

import android.text.TextUtils;

/**
 * Sized-thumbnail addresses for the image URLs the server sends (full http(s) URLs, which are
 * also loaded as they are elsewhere). The size goes into the query ("w" and "h" in pixels), so a
 * server that keeps only the original still answers with it. Null, "" and anything that is not an
 * http(s) URL (e.g. a local path) are returned unchanged.
 */
public class ImageUrls {

    /** Avatars. */
    public static String thumb90x90(String url) {
        return thumb(url, 90, 90);
    }

    /** Circle and category images. */
    public static String thumb120x120(String url) {
        return thumb(url, 120, 120);
    }

    /** List images. */
    public static String thumb240x160(String url) {
        return thumb(url, 240, 160);
    }

    /** Banners and detail headers. */
    public static String thumb768x342(String url) {
        return thumb(url, 768, 342);
    }

    private static String thumb(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        // Appends with "&" when a query already exists: "a.jpg?v=2" at 240x160 becomes
        // "a.jpg?v=2&w=240&h=160".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "w=" + width + "&h=" + height;
    }
}
