package app.net.resource.parser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Turns a response body into the value of type T; subclasses parse the body in parseBody.
 */
public abstract class ResponseParser<T> implements Converter<ResponseBody, T> {

    public abstract T parseBody(ResponseBody body) throws IOException;

    @Override
    public T convert(ResponseBody body) throws IOException {
        try {
            return parseBody(body);
        } finally {
            body.close();
        }
    }
}
