/*
 * Click handler that ignores which view was tapped and forwards every click to
 * FaceToFaceCreateGroupActivity.handleClick for the activity captured at construction.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;

public class FaceToFaceCreateClickListener implements View.OnClickListener {
    public final FaceToFaceCreateGroupActivity activity;

    public FaceToFaceCreateClickListener(FaceToFaceCreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FaceToFaceCreateGroupActivity.handleClick(activity);
    }
}
