/*
 * A dialog button listener whose click closes the given ScreenConnection, whichever dialog or
 * button fired it.
 */
package projector.control;

import android.content.DialogInterface;

public class RetryConnectListener implements DialogInterface.OnClickListener{
    public final ScreenConnection connection;

    public RetryConnectListener(ScreenConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        connection.close();
    }
}
