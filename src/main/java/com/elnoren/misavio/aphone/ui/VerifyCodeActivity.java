/*
 * onCreate reads the four extras, wires the image tap to loadCodeImage and the button to
 * submitCode, and loads the first image at once. Both requests go through a CourseApi whose
 * converter hands bodies on as text. The image download goes to VerifyCodeCallback, and the code
 * is sent as a query parameter to path and observed by VerifyCodeStateObserver. handleResult,
 * reached only through the static onVerifyCodeResult, decides between finishing and retrying.
 */
package com.elnoren.misavio.aphone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.api.CourseApi;
import app.common.util.ToastUtils2;
import app.course.ui.VerifyCodeCallback;
import app.course.ui.VerifyCodeStateObserver;
import app.net.livedata.TypeToken;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import com.elnoren.mobile.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

/**
 * Asks the user to type the code of a verify image before the server lets a request through.
 * The intent carries the description to show, the image's URL (imgUrl), the form to send the code
 * to (path) and the name of the code's field (name). Tapping the image loads a new one. When the
 * form answers without an error the screen finishes with RESULT_OK.
 */
public class VerifyCodeActivity extends AppCompatActivity {

    public TextView descriptionView;
    public ImageView codeImageView;
    public EditText codeInput;
    public Button submitButton;
    public View progressView;

    public String imgUrl;
    public String path;
    public String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        codeImageView = (ImageView) findViewById(R.id.iv_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        progressView = findViewById(R.id.pb_loading);

        descriptionView.setText(getIntent().getStringExtra("description"));
        imgUrl = getIntent().getStringExtra("imgUrl");
        path = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");

        codeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCodeImage();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
        loadCodeImage();
    }

    public static ImageView getCodeImageView(VerifyCodeActivity activity) {
        return activity.codeImageView;
    }

    public static View getProgressView(VerifyCodeActivity activity) {
        return activity.progressView;
    }

    /**
     * Passes only result.data on, and handleResult treats a null body like an empty JSON object.
     */
    public static void onVerifyCodeResult(VerifyCodeActivity activity, Resource2<String> result) {
        activity.handleResult(result.data);
    }

    private CourseApi createApi() {
        // Called for every load and every submit, so each request builds its own API object
        // through the factory.
        return ClientBuilderFactory.createClientBuilder()
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .setConverter(new TextParser())
                .create(CourseApi.class);
    }

    private void loadCodeImage() {
        // Without imgUrl no image is ever requested, and tapping the image does nothing.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        createApi().downloadBody(imgUrl).enqueue(new VerifyCodeCallback(this));
    }

    private void submitCode() {
        String code = codeInput.getText().toString().trim();
        // HttpUrl.parse gives null for anything that is not an absolute http or https URL; then,
        // as with an empty code, the tap is ignored without a message.
        HttpUrl form = TextUtils.isEmpty(path) ? null : HttpUrl.parse(path);
        if (TextUtils.isEmpty(code) || form == null) {
            return;
        }
        // The code goes into the field named by name, or ucode when none was given. For example, a
        // path with query x=1 and code ab12 becomes ...?x=1&ucode=ab12, with the code
        // percent-encoded as needed.
        String url = form.newBuilder().addQueryParameter(TextUtils.isEmpty(name) ? "ucode" : name, code)
                .build().toString();
        createApi().observeText(url).observe(this, new VerifyCodeStateObserver(this));
    }

    /**
     * The form answers like the request it unlocks: an "error" with its "error_description" when
     * the code was wrong, which is shown and a new image loaded.
     */
    private void handleResult(String body) {
        String error = null;
        String description = null;
        try {
            // A null body is read as {}, which has no error, so it counts as success.
            JSONObject json = new JSONObject(body == null ? "{}" : body);
            // optString gives an empty string for a missing key, so a missing error field and an
            // empty one both mean success.
            error = json.optString("error");
            description = json.optString("error_description");
        } catch (Exception e) {
            // An answer that is not JSON carries no error.
        }
        if (TextUtils.isEmpty(error)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            if (!TextUtils.isEmpty(description)) {
                ToastUtils2.show(this, description);
            }
            // On an error the typed code is cleared and a fresh image is loaded; with no
            // description, nothing is shown.
            codeInput.setText("");
            loadCodeImage();
        }
    }

    /**
     * Hands the form's answer on as text.
     */
    private static class TextParser extends TypeToken<String> {
        @Override
        public String parseBody(ResponseBody body) throws IOException {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // again afterwards.
            return body.string();
        }
    }
}
