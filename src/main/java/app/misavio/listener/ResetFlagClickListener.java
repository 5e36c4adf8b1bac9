/*
 * Dialog button handler that reloads the screen-cast class list on the manage fragment, passing
 * false to invokeLoadScreenCastClazzes.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class ResetFlagClickListener implements DialogInterface.OnClickListener {
    private final ClazzManageFragment host;

    public ResetFlagClickListener(ClazzManageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClazzManageFragment.invokeLoadScreenCastClazzes(host, false);
    }
}
