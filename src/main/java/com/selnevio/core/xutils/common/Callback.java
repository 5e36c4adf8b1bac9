/*
 * Callback types for one request: success or error, cancellation, and a finishing call, with an
 * extended form that also reports waiting, start and byte progress.
 */
package com.selnevio.core.xutils.common;

/**
 * Callbacks of the HTTP/database helper: one request reports success or error, cancellation,
 * and always finishes; progress callbacks also report waiting, start and loading.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        /**
         * total and current describe the transfer so far, and isDownloading tells which direction
         * the bytes are moving.
         */
        void onLoading(long total, long current, boolean isDownloading);
    }

    /** Thrown into onCancelled when a request was cancelled. */
    class CancelledException extends RuntimeException {
        /**
         * Unchecked, so it can be created and passed to onCancelled without being declared.
         */
        private static final long serialVersionUID = 1L;

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
