package com.pelsaria.haiguazixinli.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Recycling image view.
 *
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);

        // The drawable is cleared before super, so its marker is updated while the view is still
        // attached.
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable newDrawable) {
        // The old drawable must be read before super replaces it.
        Drawable oldDrawable = getDrawable();

        // The old drawable is updated after the new one. Setting the same drawable again therefore
        // leaves its flag false.
        super.setImageDrawable(newDrawable);

        // Mark the new drawable as displayed
        setDrawableDisplayed(newDrawable, true);

        // Mark the old drawable as no longer displayed
        setDrawableDisplayed(oldDrawable, false);
    }

    /**
     * Recurses into LayerDrawable layers so nested RecyclingDrawables are flagged too. Null and
     * other drawable types are ignored.
     */
    private static void setDrawableDisplayed(Drawable drawable, boolean displayed) {
        if (drawable instanceof com.pelsaria.haiguazixinli.im.util.image.RecyclingDrawable) {
            ((com.pelsaria.haiguazixinli.im.util.image.RecyclingDrawable) drawable).setDisplayed(displayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0, z = layers.getNumberOfLayers(); i < z; i++) {
                setDrawableDisplayed(layers.getDrawable(i), displayed);
            }
        }
    }

}
