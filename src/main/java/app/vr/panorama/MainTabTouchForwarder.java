/*
 * Lets the main tab activity pass its touch events to the fragment's panorama manager; the
 * returned value is whatever the manager reports for the event.
 */
package app.vr.panorama;

import android.view.MotionEvent;

import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabTouchForwarder implements MainTabActivity.OnTouchListener {
    public final PanoramaFragment owner;

    public MainTabTouchForwarder(PanoramaFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        return PanoramaFragment.getPanoManager(owner).onTouchEvent(ev);
    }
}
