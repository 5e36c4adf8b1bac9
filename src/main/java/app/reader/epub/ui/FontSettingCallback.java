/*
 * OkHttp callback for the font list request. A response with a body is read in full as a string
 * and passed to FontSettingActivity.handleFontList, while failures are ignored.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.FontSettingActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FontSettingCallback implements Callback {

    public final FontSettingActivity activity;

    public FontSettingCallback(FontSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp calls this on its own background thread, so handleFontList runs off the main
        // thread.
        if (response.body() != null) {
            FontSettingActivity.handleFontList(activity, response.body().string());
        }
    }
}
