/*
 * Dismisses the screen-type dialog and starts the student show for the stored host with audio type
 * 1, the video-and-voice choice.
 */
package app.screenshare;

import android.content.DialogInterface;

public class VideoVoiceScreenListener implements DialogInterface.OnClickListener {
    public final StudentPushPresenter presenter;
    public final String url;

    public VideoVoiceScreenListener(StudentPushPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StudentPushPresenter.startShowActivity(presenter, url, 1);
    }

}
