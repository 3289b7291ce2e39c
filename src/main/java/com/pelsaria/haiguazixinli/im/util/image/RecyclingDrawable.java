package com.pelsaria.haiguazixinli.im.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that counts the image views showing it ({@link #setDisplayed(boolean)}: true when
 * a view starts showing it, false when a view stops). Once no view shows it any more, and it has
 * been shown at least once, its bitmap is recycled to free the memory at once.
 */
public class RecyclingDrawable extends BitmapDrawable {

    private int displayCount = 0;
    private boolean hasBeenDisplayed = false;

    public RecyclingDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** true: one more view shows this drawable; false: one view less. */
    public void setDisplayed(boolean displayed) {
        // The count changes under the lock. checkState takes the same lock on its own.
        synchronized (this) {
            if (displayed) {
                displayCount++;
                hasBeenDisplayed = true;
            } else {
                // Unbalanced calls can take the count below zero. The <= 0 check treats that as
                // not shown.
                displayCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // hasBeenDisplayed keeps a new drawable, with count 0, from being recycled before any view
        // shows it. hasValidBitmap avoids recycling a bitmap twice.
        if (displayCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
