/*
 * Builds a horizontal row with a fixed-size square icon on the left and a name that fills the rest
 * of the width, then `show` fills it. `show` looks for a file in the app cache's cloud_icons
 * folder, named by the icon address's hashCode, and decodes it when present. Otherwise it passes
 * the address to the shared ImageLoader with a CloudImageCallback that holds this view and that
 * cache path.
 */
package com.fanzhou.cloud.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import app.common.image.loader.ImageLoader;
import cloud.prirarel.handlers.CloudImageCallback;

/**
 * One cloud-disk entry: its icon and its name. The icon is read from the local cache when it was
 * loaded before, else loaded from its address and then written to the cache.
 */
public class DalneTiaView extends LinearLayout {

    public final ImageView iconView;
    public final TextView nameView;

    public DalneTiaView(Context context) {
        this(context, null);
    }

    public DalneTiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // 40 dp converted to pixels by the screen density; at density 2.0 the icon is 80 by 80
        // pixels.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        // Width 0 with weight 1 lets the name take all the width the icon leaves.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void show(String name, String iconUrl) {
        nameView.setText(name);
        // With a null or empty address only the name changes, so the icon keeps whatever it showed
        // before.
        if (iconUrl == null || iconUrl.length() == 0) {
            return;
        }
        File dir = new File(getContext().getCacheDir(), "cloud_icons");
        dir.mkdirs();
        // The file name is the decimal hashCode, which may be negative, and two addresses with
        // equal hashCodes share one file.
        String cachePath = new File(dir, String.valueOf(iconUrl.hashCode())).getAbsolutePath();
        // decodeFile gives null for a file that is not a readable image, and that case falls
        // through to loading from the address.
        Bitmap cached = new File(cachePath).exists() ? BitmapFactory.decodeFile(cachePath) : null;
        if (cached != null) {
            iconView.setImageBitmap(cached);
        } else {
            ImageLoader.getInstance().loadImage(iconUrl, new CloudImageCallback(this, cachePath));
        }
    }

    public static ImageView getIconView(DalneTiaView view) {
        return view.iconView;
    }
}
