/*
 * Parses a file-details body like CloudDetailsConverter, but the text goes to
 * CloudDetailsActivity.parseDetailResponse instead of parseDetail. The body is consumed by
 * string().
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudDetailsParser2 extends TypeToken<DalneTiaFile1> {
    public final CloudDetailsActivity activity;

    public CloudDetailsParser2(CloudDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody body) throws IOException {
        String response = body.string();
        return CloudDetailsActivity.parseDetailResponse(activity, response);
    }
}
