// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): image picking for an
// Activity. Own code, written from the app's callers; only the members they use. Instead of the
// library's own gallery screens it opens the system picker (ACTION_GET_CONTENT, image/*,
// EXTRA_ALLOW_MULTIPLE when more than one may be picked); obtainMultipleResult copies each picked
// file into the cache folder (PictureFileUtils) and reports that copy as the compressed path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The application context of the last picker opened, for reading its result. */
    private static Context appContext;
    /** maxSelectNum of the last picker opened: the system picker has no limit, so extra picks are dropped. */
    static int maxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked files of a picker result, at most maxSelectNum (empty when nothing was picked or a file could not be read). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = PictureFileUtils.getCacheDir(appContext);
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size() && result.size() < maxSelectNum; i++) {
            Uri uri = uris.get(i);
            File copy = new File(dir, "IMG_" + stamp + "_" + i + extensionOf(uri));
            if (copyTo(appContext, uri, copy)) {
                // Unless the picked URI is a file URI, the path is the content URI's text, so it
                // cannot be opened as a file. In PictureSelector 2.x, LocalMedia paths are
                // file-system paths.
                String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                result.add(new LocalMedia(path, copy.getAbsolutePath()));
            }
        }
        return result;
    }

    private static String extensionOf(Uri uri) {
        String last = uri.getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        return dot >= 0 && last.length() - dot <= 5 ? last.substring(dot) : ".jpg";
    }

    private static boolean copyTo(Context context, Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
