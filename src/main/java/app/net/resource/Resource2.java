/*
 * Value describing the state of a loaded resource: a Status, a numeric code, optional data and an
 * optional error. The static factories build each combination, and the is-methods test the status
 * so that observers can branch on idle, loading, success or error.
 */
package app.net.resource;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elnoren.library.network.Status;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Resource2<T> {

    // Code stored by every factory that takes no explicit code.
    public static final int NO_CODE = -1;

    @NonNull public final Status status;
    @NonNull public final int code;
    @Nullable public final T data;
    @Nullable public final Throwable error;

    public Resource2(@NonNull Status status, @NonNull int code, @Nullable T data, @Nullable Throwable error) {
        this.status = status;
        this.code = code;
        this.data = data;
        this.error = error;
    }

    // idle and loading return raw types with no data or error, so assigning them to a typed
    // Resource2 is unchecked.
    public static Resource2 idle() {
        return new Resource2(Status.IDLE, -1, null, null);
    }

    public static Resource2 loading() {
        return new Resource2(Status.LOADING, -1, null, null);
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    public boolean isIdle() {
        return status == Status.IDLE;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public static <T> Resource2<T> loadingWith(@Nullable T data) {
        return new Resource2<>(Status.LOADING, NO_CODE, data, null);
    }

    public static <T> Resource2<T> success(@Nullable T data) {
        return new Resource2<>(Status.SUCCESS, NO_CODE, data, null);
    }

    public static <T> Resource2<T> successWithCode(@NonNull int code, @Nullable T data) {
        return new Resource2<>(Status.SUCCESS, code, data, null);
    }

    public static <T> Resource2<T> error(@Nullable Throwable error, T data) {
        return new Resource2<>(Status.ERROR, NO_CODE, data, error);
    }

    // Keeps a code next to the error and any cached data, for example errorWithCode(404, null,
    // cached).
    public static <T> Resource2<T> errorWithCode(@NonNull int code, @Nullable Throwable error, T data) {
        return new Resource2<>(Status.ERROR, code, data, error);
    }

}
