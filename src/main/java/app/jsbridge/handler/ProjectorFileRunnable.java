/*
 * Runnable that calls execute again on the stored ProjectorFileHandler with the same JSON, used to
 * retry a request after a delay.
 */
package app.jsbridge.handler;

public class ProjectorFileRunnable implements Runnable {
    public final ProjectorFileHandler handler;
    public final String json;

    public ProjectorFileRunnable(ProjectorFileHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        handler.execute(json);
    }
}
