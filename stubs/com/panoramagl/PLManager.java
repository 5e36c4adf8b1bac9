// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLManager.
package com.panoramagl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs a panorama view: its content view, the panorama shown and the listener. No OpenGL scene is
 * drawn by the stand-in, so touches find no hotspot.
 */
public class PLManager implements PLIView {

    private final Context context;
    private View contentView;
    private PLIPanorama panorama;
    private PLViewListener listener;
    private boolean resumed;

    public PLManager(Context context) {
        this.context = context;
    }

    public void setContentView(int layoutResId) {
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public View getContentView() {
        return contentView;
    }

    public void onCreate() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        panorama = null;
    }

    public void setPanorama(PLIPanorama panorama) {
        this.panorama = panorama;
    }

    @Override
    public PLIPanorama getPanorama() {
        return panorama;
    }

    public void setListener(PLViewListener listener) {
        this.listener = listener;
    }

    public PLViewListener getListener() {
        return listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
