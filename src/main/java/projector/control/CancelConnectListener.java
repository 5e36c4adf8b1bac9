/*
 * A dialog button listener whose click calls connect on the object returned by
 * ScreenConnection.getSocket for the given connection.
 */
package projector.control;

import android.content.DialogInterface;

public class CancelConnectListener implements DialogInterface.OnClickListener{
    public final ScreenConnection connection;

    public CancelConnectListener(ScreenConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScreenConnection.getSocket(connection).connect();
    }
}
