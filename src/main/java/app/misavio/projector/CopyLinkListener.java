/*
 * Long-press handler on the projector settings screen that puts a fixed download address on the
 * clipboard and shows a copy confirmation.
 */
package app.misavio.projector;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class CopyLinkListener implements View.OnLongClickListener {

    public final ProjectorSettingsActivity activity;

    public CopyLinkListener(final ProjectorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Uses the older android.text.ClipboardManager, which the clipboard service also
        // satisfies, so only plain text can be set.
        final ClipboardManager cm = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText("download.example/tps.zip");
        ToastUtils2.show(activity, R.string.copy_tip);
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
