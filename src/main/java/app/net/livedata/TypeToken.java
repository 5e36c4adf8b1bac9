/*
 * Retrofit response converter that hands the body to a subclass's parseBody and then closes the
 * body, whatever parseBody does.
 */
package app.net.livedata;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Turns a response body into the value of type T; subclasses parse the body text in parseBody.
 * Used as the response converter of an api client.
 */
public abstract class TypeToken<T> implements Converter<ResponseBody, T> {

    public abstract T parseBody(ResponseBody body) throws IOException;

    @Override
    public T convert(ResponseBody body) throws IOException {
        // The finally closes the body whether parseBody returns or throws, so a subclass must read
        // all it needs inside parseBody and keep no reference to the body or its stream.
        try {
            return parseBody(body);
        } finally {
            body.close();
        }
    }
}
