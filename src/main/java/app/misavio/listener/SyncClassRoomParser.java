/*
 * Response parser that reads the whole OkHttp body as a string and passes it, with the held
 * activity, to CourseAuthoritySettingActivity.parseSyncClassRoom to build a SyncClassRoomResponse.
 * An IOException from reading the body propagates.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class SyncClassRoomParser extends TypeToken<SyncClassRoomResponse> {

    public final CourseAuthoritySettingActivity activity;

    public SyncClassRoomParser(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public SyncClassRoomResponse parseBody(ResponseBody body) throws IOException {
        return CourseAuthoritySettingActivity.parseSyncClassRoom(activity, body.string());
    }
}
