/*
 * Immutable outcome of a load, carrying a state code, an optional message and a typed payload.
 * Each static factory fixes the state: loading 0, ready 1, success 2, error 3 and pending 4, the
 * same codes as Status2, and each is-check compares against its code. Only errorWithMessage sets a
 * message, and it leaves the data null.
 */
package reader.pdz.activity.model;

public class LoadResult<T> {
    /**
     * Names for the state codes; the factories and checks below use the plain numbers, except
     * isSuccess.
     */
    public static class Status2 {
        public static final int STATE_LOADING = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_SUCCESS = 2;
        public static final int STATE_ERROR = 3;
        public static final int STATE_PENDING = 4;
    }

    public static final int STATE_SUCCESS = 2;
    public final int state;
    public final String message;
    public final T data;

    public LoadResult(int state, String message, T data) {
        this.state = state;
        this.message = message;
        this.data = data;
    }

    /**
     * Keeps the argument as data with no message, so a caller that logs getMessage gets null.
     */
    public static <T> LoadResult<T> error(T args) {
        return new LoadResult<T>(3, null, args);
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public static <T> LoadResult<T> loading(T args) {
        return new LoadResult<T>(0, null, args);
    }

    public boolean isError() {
        return state == 3;
    }

    public boolean isLoading() {
        return state == 0;
    }

    public static <T> LoadResult<T> ready(T args) {
        return new LoadResult<T>(1, null, args);
    }

    public static <T> LoadResult<T> success(T args) {
        return new LoadResult<T>(2, null, args);
    }

    public static <T> LoadResult<T> pending(T args) {
        return new LoadResult<T>(4, null, args);
    }

    public boolean isReady() {
        return state == 1;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }

    public boolean isPending() {
        return state == 4;
    }

    public static <T> LoadResult<T> errorWithMessage(String message) {
        return new LoadResult<T>(3, message, null);
    }

    public T getData() {
        return data;
    }
}
