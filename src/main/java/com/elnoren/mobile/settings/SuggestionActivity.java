/*
 * Collects suggestion text, posts it with the current account's uid on a background task and
 * returns a result code through SuggestionSubmitTask. onClick checks the input and shows the
 * loading view before it starts the task. The task's onPostExecute runs on the main thread and
 * hands the code to the callback, and only that callback reacts to the result. The static getters
 * give that callback access to the input field and the loading view.
 */
package com.elnoren.mobile.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import app.common.util.ToastUtils2;
import app.core.mobile.ApiUrls;
import app.settings.ui.SuggestionSubmitTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sends a suggestion about the app. The answer is 1 when it was taken, 0 when the server refused
 * it, 2 when the request failed and 3 when the answer could not be read.
 */
public class SuggestionActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText inputEdit;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        inputEdit = (EditText) findViewById(R.id.et_suggestion);
        loadingView = findViewById(R.id.pb_suggestion);
        findViewById(R.id.btn_suggestion_back).setOnClickListener(this);
        findViewById(R.id.btn_suggestion_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_suggestion_back) {
            finish();
        } else if (v.getId() == R.id.btn_suggestion_submit) {
            // The trimmed text is both checked and sent, so spaces around the suggestion are never
            // posted, and input made only of spaces counts as empty.
            String text = inputEdit.getText().toString().trim();
            if (text.length() == 0) {
                ToastUtils2.showMessage(this, getString(R.string.suggestion_empty));
                return;
            }
            // The loading view is shown here, and nothing in this class hides it again; the
            // callback that gets the result has to do that.
            loadingView.setVisibility(View.VISIBLE);
            // A new SubmitTask is built for every submit because an AsyncTask can run only once.
            new SubmitTask(new SuggestionSubmitTask(this)).execute(text);
        }
    }

    public static EditText getInputEdit(SuggestionActivity activity) {
        return activity.inputEdit;
    }

    public static View getLoadingView(SuggestionActivity activity) {
        return activity.loadingView;
    }

    /**
     * Posts the text with the user's uid and hands the result code to the callback.
     */
    public static class SubmitTask extends AsyncTask<String, Void, Integer> {
        public final SuggestionSubmitTask callback;

        public SubmitTask(SuggestionSubmitTask callback) {
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Declared outside the try so that finally can disconnect it whether the request
            // succeeded or threw.
            HttpURLConnection connection = null;
            String body;
            try {
                // Any exception from here up to the read turns into code 2, including one from the
                // account lookup or the encoding. A null uid is sent as an empty value.
                String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                // Both values are URL-encoded so that characters such as & or = in the suggestion
                // cannot split the form; for example "a&b" is sent as content=a%26b.
                String form = "uid=" + URLEncoder.encode(uid == null ? "" : uid, "UTF-8")
                        + "&content=" + URLEncoder.encode(params[0], "UTF-8");
                connection = (HttpURLConnection) new URL(ApiUrls.SUGGESTION_URL).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
                // The \A delimiter matches only the start of the input, so next() returns the
                // whole response as one string; an empty body gives "".
                java.util.Scanner scanner = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                body = scanner.hasNext() ? scanner.next() : "";
            } catch (Exception e) {
                return 2;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Parsing happens after the connection is closed and in its own try, so a bad body
            // gives code 3 and is never mixed up with a network failure (2).
            try {
                // optInt gives 0 when "result" is missing, so {"result":1} maps to 1, while {} or
                // {"result":2} map to 0.
                return new JSONObject(body).optInt("result") == 1 ? 1 : 0;
            } catch (Exception e) {
                return 3;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread, so the callback may update the views.
            callback.onPostExecute(result);
        }
    }
}
