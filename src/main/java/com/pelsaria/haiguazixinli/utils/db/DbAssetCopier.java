package com.pelsaria.haiguazixinli.utils.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the region database shipped in the assets ("city.db") as the app database of the same
 * name, where RegionDao opens it.
 */
public class DbAssetCopier {

    public static final String CITY_DB = "city.db";

    private static final String TAG = "DbAssetCopier";

    /**
     * Copies the asset over any existing file. It is written to a temporary file first and renamed
     * at the end, so an interrupted copy never leaves a partial city.db behind.
     */
    public static void copyCityDb(Context context) {
        File target = context.getDatabasePath(CITY_DB);
        File parent = target.getParentFile();
        // A fresh install may have no databases directory yet, and FileOutputStream would throw
        // without it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(CITY_DB);
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closed before the rename so every byte is in the temp file. Nulled so the finally
            // block does not close it again.
            out.close();
            out = null;
            // renameTo may fail while the target exists, so the old copy is removed first.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                Log.e(TAG, "could not move " + temp + " to " + target);
            }
        } catch (IOException e) {
            // Failures are only logged. Callers can tell only by the target file being missing.
            Log.e(TAG, "copying " + CITY_DB + " failed", e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // Left over only after a failed copy or rename. Removing it lets the next attempt
            // start clean.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
