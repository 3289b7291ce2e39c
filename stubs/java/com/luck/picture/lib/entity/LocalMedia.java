// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked file.
// Own code, written from the app's callers.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    /** Where the picked file came from: a file path, or the content URI when it has none. */
    public String getPath() {
        return path;
    }

    /** A readable copy of the picked file in the app's cache (see PictureFileUtils). */
    public String getCompressPath() {
        return compressPath;
    }
}
