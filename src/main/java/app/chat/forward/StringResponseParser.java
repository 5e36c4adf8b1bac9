/*
 * Response type token for the network layer that returns the whole HTTP body as a string;
 * body.string() reads the body fully and can be consumed only once.
 */
package app.chat.forward;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.forward.ForwardActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringResponseParser extends TypeToken<String> {
    public final ForwardActivity activity;

    public StringResponseParser(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public String parseBody(ResponseBody body) throws IOException {
        return body.string();
    }
}
