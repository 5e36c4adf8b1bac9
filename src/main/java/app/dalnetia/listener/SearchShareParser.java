/*
 * Converts the search screen's share response body into a CloudFolderShareResponse by reading it
 * as text and mapping it with the shared Gson instance.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudFolderShareResponse;
import com.elnoren.mobile.dalnetia.ui.CloudSearchActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SearchShareParser extends TypeToken<CloudFolderShareResponse> {

    public final CloudSearchActivity activity;

    public SearchShareParser(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudFolderShareResponse parseBody(ResponseBody body) throws IOException {
        // string() buffers the whole body in memory and closes it, so it can be read only once.
        String content = body.string();
        return GsonHelper.getGson().fromJson(content, CloudFolderShareResponse.class);
    }
}
