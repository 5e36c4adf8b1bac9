package app.group.listener2;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

/**
 * Discards the reply. RESULT_CANCELED is set before finishing so the caller sees it.
 */
public class ReplyCancelListener implements DialogInterface.OnClickListener {
    public final TopicReplyEditorActivity activity;

    public ReplyCancelListener(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
