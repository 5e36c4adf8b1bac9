/*
 * Dismisses the screen-type dialog, then starts the student show for the stored host with audio
 * type 0 through StudentPushPresenter's static bridge.
 */
package app.screenshare;

import android.content.DialogInterface;

/**
 * 选择屏幕类型点击事件
 */
public class VideoScreenListener implements DialogInterface.OnClickListener {
    public final StudentPushPresenter presenter;
    public final String url;

    public VideoScreenListener(StudentPushPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StudentPushPresenter.startShowActivity(presenter, url, 0);
    }


}
