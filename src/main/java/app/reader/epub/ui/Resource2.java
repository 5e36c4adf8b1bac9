/*
 * Immutable wrapper pairing a status with optional data and an optional message, observed as
 * LiveData values by the reader's observers and tasks. Each factory fixes one status, and only
 * error sets a message; each is-method tests for exactly one status.
 */
package app.reader.epub.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elnoren.library.network.Status;

public class Resource2<T> {

    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    public Resource2(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource2<T> success(@Nullable T data) {
        return new Resource2<>(Status.SUCCESS, data, null);
    }

    /**
     * Error results keep their data so observers can tell which item failed, as the page-drawing
     * task does with its page.
     */
    public static <T> Resource2<T> error(String message, @Nullable T data) {
        return new Resource2<>(Status.ERROR, data, message);
    }

    public static <T> Resource2<T> loading(@Nullable T data) {
        return new Resource2<>(Status.LOADING, data, null);
    }

    public static <T> Resource2<T> idle(@Nullable T data) {
        return new Resource2<>(Status.IDLE, data, null);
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

    @Nullable
    public String getMessage() {
        return message;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals a Resource2, even
        // when all fields match.
        if (o == null || Resource2.class != o.getClass()) return false;

        Resource2<?> resource = (Resource2<?>) o;

        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual factor of 31, so equal results
        // hash alike; a null message or null data adds 0.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                " status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                " }";
    }

}
