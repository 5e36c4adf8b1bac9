package k;

/**
 * The answer of a request started with b_2.a(callback): a response, or the failure.
 */
public interface d_2<T> {

    void a(b_2<T> call, u_2<T> response);

    void a(b_2<T> call, Throwable throwable);
}
