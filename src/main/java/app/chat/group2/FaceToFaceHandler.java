/*
 * Handler that runs the face-to-face group screen's refresh step when it receives message code 1.
 * Messages with any other code are ignored.
 */
package app.chat.group2;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;

public class FaceToFaceHandler extends Handler
{
    public final FaceToFaceCreateGroupActivity activity;

    public FaceToFaceHandler(FaceToFaceCreateGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            FaceToFaceCreateGroupActivity.onRefreshMessage(activity);
        }
    }
}
