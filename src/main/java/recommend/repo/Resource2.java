/*
 * Immutable result holder pairing an int status with an optional message and payload; the success
 * and error factories build the two states that isSuccess and isError test.
 */
package recommend.repo;

public class Resource2<T> {

    /**
     * Plain int codes rather than an enum; any other status value makes both isSuccess and isError
     * false.
     */
    public static class Status2 {
        public static final int SUCCESS = 1;
        public static final int ERROR = 2;
    }

    public Resource2(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return status == Status2.SUCCESS;
    }

    public boolean isError() {
        return status == Status2.ERROR;
    }

    public static <T> Resource2<T> success(T data) {
        return new Resource2<T> (Status2.SUCCESS, null, data);
    }

    public static <T> Resource2<T> error(String msg, T data) {
        return new Resource2<T> (Status2.ERROR, msg, null);
    }

    public final int status;

    public final String message;

    public final T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
