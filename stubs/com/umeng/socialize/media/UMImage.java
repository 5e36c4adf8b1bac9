// Stand-in for the Umeng share SDK: UMImage (SDK not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: a resource, a URL, a file or a bitmap. */
public class UMImage extends BaseMediaObject {

    private final Context context;
    private int resId;
    private String url;
    private File file;
    private Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public int getResId() {
        return resId;
    }

    public String toUrl() {
        return url;
    }

    public File asFileImage() {
        return file;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
