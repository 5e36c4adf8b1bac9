/*
 * Turns a category-screen response body into a CloudBaseResponse by reading the whole body as a
 * string and mapping it with the shared Gson instance.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CategoryResponseParser extends TypeToken<CloudBaseResponse> {

    public final CloudCategoryListActivity activity;

    public CategoryResponseParser(CloudCategoryListActivity activity) {
        this.activity = activity;
    }


    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // OkHttp's string() reads the body to the end and closes it, so the body can be read only
        // once; a read failure propagates as IOException.
        String text = body.string();
        return GsonHelper.getGson().fromJson(text, CloudBaseResponse.class);
    }
}
