// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the media kind
// handed to PictureSelector.openGallery. Own code, written from the app's callers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** The MIME filter of a media kind for the system picker. */
    public static String mimeFilter(int mimeType) {
        return mimeType == TYPE_IMAGE ? "image/*" : "*/*";
    }
}
