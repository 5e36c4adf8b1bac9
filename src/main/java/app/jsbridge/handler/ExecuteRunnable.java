/*
 * Runnable that replays a request by calling execute on the stored BookDownloadCommand with the
 * same JSON, so the request can be posted to run later.
 */
package app.jsbridge.handler;

public class ExecuteRunnable implements Runnable {
    public final BookDownloadCommand handler;
    public final String json;

    public ExecuteRunnable(BookDownloadCommand handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        handler.execute(json);
    }
}
