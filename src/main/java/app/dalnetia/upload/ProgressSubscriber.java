package app.dalnetia.upload;

/**
 * Routes progress to subclasses. The stream callbacks onNext, onError and onComplete are empty, so
 * onSuccess and onFailure are not invoked from here.
 */
public abstract class ProgressSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {
    public ProgressSubscriber() {
    }

    public void dispatchProgress(long currentBytesCount, long totalBytesCount) {
        this.onProgress(currentBytesCount, totalBytesCount);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onProgress(long currentBytesCount, long totalBytesCount);

    public abstract void onSuccess(T data);

    @Override
    public void onNext(T data) {
    }

    public abstract void onFailure(Throwable t);

    @Override
    public void onError(Throwable t) {
    }
}
