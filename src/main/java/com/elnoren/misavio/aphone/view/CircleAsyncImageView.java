/*
 * Loads a picture by url like its parent, but clips every draw to the largest circle centred in
 * the view.
 */
package com.elnoren.misavio.aphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * An AsyncImageView drawn in a circle (avatars); the default picture shows until the url's has
 * loaded, and stays when it fails.
 */
public class CircleAsyncImageView extends AsyncImageView {

    /**
     * Reused on every draw and reset first, so no Path is allocated per frame.
     */
    private final Path clip = new Path();

    public CircleAsyncImageView(Context context) {
        super(context);
    }

    public CircleAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int defaultResId) {
        // Set directly first so the default shows at once, before Glide starts the request.
        setImageResource(defaultResId);
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Radius is half the smaller side: a 100×60 view draws a circle centred at (50, 30) with
        // radius 30.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on this canvas after this
        // view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
