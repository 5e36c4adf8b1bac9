/*
 * Shows the progress view while a class room sync request loads and hides it once the request
 * finishes. On success, the response data and the captured setting go to the activity; an error
 * only hides the progress.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.AuthoritySetting;
import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import app.net.resource.Resource2;

public class SyncClassRoomObserver2 implements Observer<Resource2<SyncClassRoomResponse>> {
    public final CourseAuthoritySettingActivity activity;
    /**
     * The setting whose change started this request. It is handed to updateSync together with the
     * response data.
     */
    public final AuthoritySetting setting;

    public SyncClassRoomObserver2(CourseAuthoritySettingActivity activity, AuthoritySetting setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void onChanged(@Nullable Resource2<SyncClassRoomResponse> response) {
        if (response.isLoading()) {
            CourseAuthoritySettingActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            // The progress view is hidden before updateSync runs, so a throw inside updateSync
            // does not leave it showing.
            CourseAuthoritySettingActivity.getProgressView(activity).setVisibility(View.GONE);
            CourseAuthoritySettingActivity.updateSync(activity, response.data, setting);
        } else if (response.isError()) {
            CourseAuthoritySettingActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
