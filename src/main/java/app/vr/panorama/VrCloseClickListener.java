/*
 * Click listener that closes the VR screen: any click on the view it is attached to finishes the
 * VrActivity it was built with.
 */
package app.vr.panorama;

import android.view.View;

import com.elnoren.mobile.vr.VrActivity;

public class VrCloseClickListener implements View.OnClickListener {
    public final VrActivity activity;

    public VrCloseClickListener(VrActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
