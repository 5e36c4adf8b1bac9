/*
 * Runs a failed login result from ChatCallBackWrapper on the handler. For error codes 102 and 202
 * it first asks ChatManager to fetch the IM account, then forwards the error to the wrapped
 * callback if there is one.
 */
package app.chat.group;

public class ErrorCallbackTask implements Runnable {
    public final ChatCallBackWrapper owner;
    public final int errorCode;
    public final String message;

    public ErrorCallbackTask(ChatCallBackWrapper owner, int errorCode, String message) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.errorCode == 102 || this.errorCode == 202) {
            this.owner.chatManager.fetchImAccount();

        }
        if (this.owner.callback != null) {
            this.owner.callback.onError(this.errorCode, message);
        }
    }
}
