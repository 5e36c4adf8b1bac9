/*
 * Chains a follow-up login onto another Hyphenate call: when the wrapped operation succeeds, the
 * stored callback and refresh flag are passed to ChatManager.loginWithAccount.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;

public class CallbackWrapper implements EMCallBack {

    public final ChatManager manager;
    public final EMCallBack callback;
    public final boolean refresh;

    public CallbackWrapper(ChatManager manager, EMCallBack callback, boolean refresh) {
        this.manager = manager;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess() {
        manager.loginWithAccount(callback, refresh);
    }

    @Override
    public void onError(int code, String error) {
        // do nothing
    }

    @Override
    public void onProgress(int progress, String status) {
        // do nothing
    }
}
