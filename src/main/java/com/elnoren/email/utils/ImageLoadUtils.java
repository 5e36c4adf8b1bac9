/*
 * Both methods hand a local file to Glide, which loads it off the main thread into the view;
 * loadGif asks Glide for a GIF decode so that the image animates.
 */
package com.elnoren.email.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a local image file (a downloaded attachment) in an image view; GIFs animate.
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, ImageView imageView, String filePath) {
        Glide.with(context).load(new File(filePath)).into(imageView);
    }

    public static void loadGif(Context context, ImageView imageView, String filePath) {
        Glide.with(context).asGif().load(new File(filePath)).into(imageView);
    }
}
