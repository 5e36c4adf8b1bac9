/*
 * OK handler for the recording exit dialog: it marks the AudioRecordExecutor as confirmed and
 * finishes its host activity.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

/**
 * 退出确认监听：标记已确认退出并关闭页面
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final AudioRecordExecutor owner;

    public ExitConfirmListener(AudioRecordExecutor outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before finish so that any later shouldHandle check passes instead of showing the
        // dialog again.
        owner.exitConfirmed = true;
        owner.activity.finish();
    }
}
