/*
 * Long-press handler on the projector settings screen. It copies a fixed download address to the
 * clipboard through the legacy android.text.ClipboardManager and then shows a confirmation toast.
 */
package app.misavio.projector;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ProjectorLongClickListener
implements View.OnLongClickListener {
    public final ProjectorSettingsActivity activity;

    public ProjectorLongClickListener(ProjectorSettingsActivity projectorSettingsActivity) {
        this.activity = projectorSettingsActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText("download.example/tps.zip");
        ToastUtils2.showToast(this.activity, R.string.copy_tip);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
