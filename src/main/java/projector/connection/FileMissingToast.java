/*
 * Shows a short toast over the client's activity saying the file does not exist; buildFileInfo
 * posts it to the main looper.
 */
package projector.connection;

import android.widget.Toast;

public class FileMissingToast implements Runnable {
    private final ProjectorClient client;

    public FileMissingToast(ProjectorClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Toast.makeText(ProjectorClient.getActivity(client), "文件不存在！！！", Toast.LENGTH_SHORT)
                .show();
    }
}
