/*
 * Click handler for the note-limit options. Each click first goes to handleOptionClick with the
 * tapped view, and then updateNoteLimit runs for the same activity.
 */
package action;

import android.view.View;

import com.elnoren.mobile.main.branch.SetNoteLimitActivity;

public class SetNoteLimitClickListener implements View.OnClickListener {
    public final SetNoteLimitActivity activity;

    public SetNoteLimitClickListener(SetNoteLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SetNoteLimitActivity.handleOptionClick(activity, v);
        SetNoteLimitActivity.updateNoteLimit(activity);
    }
}
