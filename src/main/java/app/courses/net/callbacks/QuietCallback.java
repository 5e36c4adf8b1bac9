/*
 * Request callback that drops every outcome: success, error, cancel and finish all have empty
 * bodies, and the stored repository is never read.
 */
package app.courses.net.callbacks;

import com.selnevio.core.xutils.common.Callback;

public class QuietCallback implements Callback.CommonCallback<String> {
    public final NoteDataManager repository;

    public QuietCallback(NoteDataManager repository) {
        this.repository = repository;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
