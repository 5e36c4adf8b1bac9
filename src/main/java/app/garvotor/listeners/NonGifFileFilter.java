/*
 * Decides which paths go on to compression. A path is accepted only when it is non-empty and does
 * not end in .gif, compared without case, so "A.GIF" is skipped.
 */
package app.garvotor.listeners;

import android.text.TextUtils;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import top.zibin.luban.CompressionPredicate;

/**
 * @描述： 过滤gif
 */
public class NonGifFileFilter implements CompressionPredicate {
    public final GarvoTorActivity activity;

    public NonGifFileFilter(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }
}
