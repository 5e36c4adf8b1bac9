/*
 * Turns a raw HTTP response body into a CloudListResponse by reading it whole as a string and
 * handing it to the activity's parseCategoryResponse, where the category-list parsing lives.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudListConverter2 extends TypeToken<CloudListResponse> {
    public final CloudCategoryListActivity activity;

    public CloudListConverter2(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        // string() loads the entire body into memory and consumes it, so the body cannot be read
        // again afterwards.
        return CloudCategoryListActivity.parseCategoryResponse(activity, body.string());
    }
}
