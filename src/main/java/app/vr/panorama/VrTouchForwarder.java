/*
 * Same forwarding as MainTabTouchForwarder but for VrActivity: each touch event goes to the
 * fragment's panorama manager, and its result is returned.
 */
package app.vr.panorama;

import android.view.MotionEvent;

import com.elnoren.mobile.vr.VrActivity;

public class VrTouchForwarder implements VrActivity.OnTouchListener {
    public final PanoramaFragment owner;

    public VrTouchForwarder(PanoramaFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        return PanoramaFragment.getPanoManager(owner).onTouchEvent(ev);
    }
}
