/*
 * Response parser that reads the whole OkHttp body as a string and passes it to the course
 * authority setting activity's parseResponse, which does the mapping to SyncClassRoomResponse.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class SyncClassRoomConverter extends TypeToken<SyncClassRoomResponse> {
    public final CourseAuthoritySettingActivity activity;

    public SyncClassRoomConverter(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public SyncClassRoomResponse parseBody(ResponseBody body) throws IOException {
        return CourseAuthoritySettingActivity.parseResponse(activity,body.string());
    }
}
