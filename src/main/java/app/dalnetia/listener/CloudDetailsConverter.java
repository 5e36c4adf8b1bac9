/*
 * Reads a file-details response body fully as text and hands it, with the stored activity, to
 * CloudDetailsActivity.parseDetail, which builds the returned DalneTiaFile1.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudDetailsConverter extends TypeToken<DalneTiaFile1> {
    public final CloudDetailsActivity activity;

    public CloudDetailsConverter(CloudDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody body) throws IOException {
        String response = body.string();
        return CloudDetailsActivity.parseDetail(activity, response);
    }
}
