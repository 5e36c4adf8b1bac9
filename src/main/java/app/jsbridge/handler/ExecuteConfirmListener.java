/*
 * Confirmation button listener that continues a book download. When clicked, it calls
 * startDownload on the stored BookDownloadCommand with the type and parameters captured at
 * construction, passing true as the third argument.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import org.json.JSONObject;

public class ExecuteConfirmListener implements DialogInterface.OnClickListener {
    public final BookDownloadCommand handler;
    public final String type;
    public final JSONObject params;

    public ExecuteConfirmListener(BookDownloadCommand handler, String type, JSONObject params) {
        this.handler = handler;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.startDownload(type, params, true);
    }
}
