/*
 * Absorbs the events of a request whose result is not needed: every callback method is empty, so
 * success, failure and cancellation all go unreported.
 */
package app.courses.net.callbacks;

import com.selnevio.core.xutils.common.Callback;

public class MutedCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;

    public MutedCallback(NoteDataManager repository) {
        this.repository = repository;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }
}
