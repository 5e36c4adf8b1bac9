/*
 * Location callback for the face-to-face group screen. A failure reveals the location-failed view.
 * A received fix is stored on the activity and then its location-ready step runs.
 */
package app.chat.group2;

import android.view.View;

import app.common.util.ImageLoader;
import b.f.q.ba.util.LocationUtil;

import com.baidu.location.BDLocation;
import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;

public class LocationCallbackListener implements LocationUtil.LocationCallback {
    public final FaceToFaceCreateGroupActivity activity;

    public LocationCallbackListener(FaceToFaceCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFailed(BDLocation locationResult)
    {
        FaceToFaceCreateGroupActivity.getLocationFailedView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationReceived(BDLocation locationResult)
    {
        // Returns without storing the fix when the activity's context is gone, so the ready step
        // does not run on that screen.
        if (ImageLoader.isContextGone(activity)) {
            return;
        }
        FaceToFaceCreateGroupActivity.setLocation(activity, locationResult);
        FaceToFaceCreateGroupActivity.onLocationReady(activity);
    }

    @Override
    public boolean shouldStop()
    {
        return true;
    }
}
