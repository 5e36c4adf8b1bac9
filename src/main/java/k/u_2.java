package k;

import retrofit2.Response;

/**
 * The response of an api call: a() the body, b() the http code, e() whether it succeeded.
 */
public class u_2<T> {

    public final Response<T> response;

    public u_2(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }

    public int b() {
        return response.code();
    }

    public String c() {
        return response.message();
    }

    public boolean e() {
        return response.isSuccessful();
    }

    public okhttp3.ResponseBody d() {
        return response.errorBody();
    }
}
