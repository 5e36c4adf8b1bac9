/*
 * The confirm button (R.id.tv_confirm) hands the stored position to fragment.openMailAt. Every
 * button of the dialog then dismisses it.
 */
package app.email.fragment;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.fragment.EmailPullFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Buttons of the delete confirmation of a list row: confirm deletes the mail at the position,
 * both close the dialog.
 */
@NBSInstrumented
public class DeleteConfirmClickListener implements View.OnClickListener {
    public final EmailPullFragment fragment;
    public final int position;

    public DeleteConfirmClickListener(EmailPullFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The bounds check skips a position that no longer exists, for example 5 after the list
        // shrank to 3 mails; the dialog still closes.
        if (v.getId() == R.id.tv_confirm && position >= 0 && position < fragment.emails.size()) {
            fragment.openMailAt(position);
        }
        if (fragment.deleteDialog != null) {
            fragment.deleteDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
