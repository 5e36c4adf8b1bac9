/*
 * Process-wide singleton that forwards a Result to the one listener currently set, created lazily
 * by the holder class on the first getInstance call.
 */
package app.readsubject;

import com.fanzhou.loader.Result;

public class ResultDispatcher {

    public interface ResultListener {
        void onResult(Result result);
    }

    private ResultListener listener;

    private ResultDispatcher() {
    }

    public static ResultDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        public static final ResultDispatcher INSTANCE = new ResultDispatcher();
    }

    /**
     * Clears the current listener whatever argument is passed, even if a different listener was
     * set after that one.
     */
    public void clearListener(ResultListener resultListener) {
        this.listener = null;
    }

    public void notifyResult(Result result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void setListener(ResultListener resultListener) {
        this.listener = resultListener;
    }


}
