/*
 * Carries a login progress value and its status text from ChatCallBackWrapper onto the handler and
 * forwards them to the wrapped callback, skipping the call when that callback is null.
 */
package app.chat.group;

public class ProgressCallbackTask implements Runnable {
    public final ChatCallBackWrapper owner;
    public final int progress;
    public final String message;

    public ProgressCallbackTask(ChatCallBackWrapper owner, int progress, String message) {
        this.owner = owner;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.owner.callback != null) {
            this.owner.callback.onProgress(progress, message);
        }
    }
}
