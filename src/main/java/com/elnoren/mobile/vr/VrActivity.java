/*
 * Shows one VR panorama full screen. onCreate sets the title from the intent's args, wires the
 * close button and adds the panorama fragment with the same args. A listener set through
 * setTouchListener sees every touch before the view tree does and can consume it.
 */
package com.elnoren.mobile.vr;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import app.vr.panorama.PanoramaFragment;
import app.vr.panorama.VrCloseClickListener;

import com.elnoren.mobile.R;

/**
 * Full screen for one VR panorama that a web page opens: the "args" bundle holds the page's raw
 * "vrParam" and the "title"; the panorama fragment gets the bundle and takes the screen's touches.
 */
public class VrActivity extends FragmentActivity {

    /** Takes the screen's touches before the views do; true means the touch was used. */
    public interface OnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    public OnTouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr);
        Bundle args = getIntent().getBundleExtra("args");
        TextView titleView = (TextView) findViewById(R.id.tv_vr_title);
        // Without args the title stays empty and the fragment gets null arguments.
        if (args != null) {
            titleView.setText(args.getString("title"));
        }
        findViewById(R.id.iv_vr_close).setOnClickListener(new VrCloseClickListener(this));
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second panorama.
        if (savedInstanceState == null) {
            PanoramaFragment fragment = new PanoramaFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_vr_container, fragment).commit();
        }
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener returns true, no view gets the event, the close button included.
        if (touchListener != null && touchListener.onTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
