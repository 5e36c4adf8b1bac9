/*
 * Fetches the feedback list with one GET and turns its JSON into FeedbackMessage objects, or
 * throws when the request or the answer fails.
 */
package app.feedback;

import com.elnoren.mobile.feedback.FeedbackMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the feedback conversation from the server.
 */
public class FeedbackApi {

    /**
     * The messages the list URL returns, oldest first; throws when the request or the answer
     * fails. A logged-in user gets the messages of the account, others those of their anonymous
     * id; both come back marked as sent.
     */
    public static List<FeedbackMessage> loadMessages(String url, boolean isLoggedIn) throws IOException, JSONException {
        // Malformed JSON throws JSONException here, before any message is built.
        JSONObject json = new JSONObject(get(url));
        List<FeedbackMessage> messages = new ArrayList<>();
        // Any result other than 1, a missing field included, throws with the server's errorMsg, or
        // a fixed text when there is none.
        if (json.optInt("result") != 1) {
            throw new IOException(json.optString("errorMsg", "feedback list failed"));
        }
        JSONArray list = json.optJSONArray("msg");
        // A missing msg array gives an empty list, not an error.
        if (list == null) {
            return messages;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            FeedbackMessage message = new FeedbackMessage();
            message.setId(item.optInt("id"));
            // A JSON null becomes a null field, not text.
            message.setContent(item.isNull("content") ? null : item.optString("content", null));
            message.setImageUrl(item.isNull("img") ? null : item.optString("img", null));
            // A null or empty img makes a text message; any other value makes an image message.
            message.setType(message.getImageUrl() == null || message.getImageUrl().length() == 0
                    ? FeedbackMessage.TYPE_TEXT : FeedbackMessage.TYPE_IMAGE);
            message.setTime(item.optLong("time"));
            // isReply 1 marks the message as a reply, and any other value or a missing field
            // doesn't.
            message.setReply(item.optInt("isReply") == 1);
            message.setState(FeedbackMessage.STATE_SENT);
            messages.add(message);
        }
        return messages;
    }

    /**
     * Returns the whole response body as text; a connection failure or an error status throws
     * IOException.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and each read give up after 30000 ms, that is 30 seconds.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            // HttpURLConnection throws IOException here for an error status, so only successful
            // bodies are read.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
