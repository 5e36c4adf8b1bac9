/*
 * Holds a request's state as a screen sees it: a Status, plus the data on success or the throwable
 * on error. The factories always leave the unused field null.
 */
package app.cover.net.resource;

import android.support.annotation.Nullable;

import com.elnoren.library.network.Status;

/**
 * The state of a request that a screen observes: loading, success with its data, or error.
 */
public class Resource<T> {

    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final Throwable error;

    public Resource(Status status, @Nullable T data, @Nullable Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    /**
     * Success may carry null data, so callers should test isSuccess rather than data != null.
     */
    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(Throwable error) {
        return new Resource<>(Status.ERROR, null, error);
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }
}
