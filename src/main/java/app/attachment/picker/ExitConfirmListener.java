/*
 * OK handler of the abandon dialog raised by BackPressRunnable. It disables back on that
 * runnable's host fragment, then finishes the host activity.
 */
package app.attachment.picker;

import android.content.DialogInterface;

public class ExitConfirmListener
implements DialogInterface.OnClickListener {
    public final BackPressRunnable owner;

    public ExitConfirmListener(BackPressRunnable backPressRunnable) {
        this.owner = backPressRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        HtmlEditorFragment.setBackEnabled(this.owner.host, false);
        this.owner.host.getActivity().finish();
    }
}
