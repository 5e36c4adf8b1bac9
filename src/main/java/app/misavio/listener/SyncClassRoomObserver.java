/*
 * Observes the class-room sync request for the course authority setting screen. The progress view
 * is visible while loading and hidden on success or error, and on success the response data goes
 * to the activity's handleResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.net.resource.Resource2;

public class SyncClassRoomObserver implements Observer<Resource2<SyncClassRoomResponse>> {

    public final CourseAuthoritySettingActivity activity;

    public SyncClassRoomObserver(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<SyncClassRoomResponse> result) {
        if (result.isLoading()){
            CourseAuthoritySettingActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        }else if (result.isSuccess()){
            CourseAuthoritySettingActivity.getProgressView(activity).setVisibility(View.GONE);
            // Data is passed on without a null check, so handleResult must cope with a success
            // state whose data is null.
            CourseAuthoritySettingActivity.handleResult(activity,result.data);
        }else if (result.isError()){
            CourseAuthoritySettingActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
