/*
 * Parses a share-person list HTTP response body into SharePersonListResponse using the shared Gson
 * instance.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SharePersonListConverter extends TypeToken<SharePersonListResponse> {
    public final CloudSharePersonListActivity activity;

    public SharePersonListConverter(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public SharePersonListResponse parseBody(ResponseBody body) throws IOException {
        // Reading the body consumes it; an IOException during the read propagates to the caller of
        // parseBody.
        String json = body.string();
        // An empty body makes Gson return null rather than throw.
        return GsonHelper.getGson().fromJson(json, SharePersonListResponse.class);
    }
}
