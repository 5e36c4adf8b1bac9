/*
 * Decodes a response body into a DalneTiaFile1 by reading it as text and delegating the parsing to
 * CloudDetailsActivity.parseDetails with the held activity.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 处理返回响应
 */
public class CloudDetailsParser extends TypeToken<DalneTiaFile1> {

    public final CloudDetailsActivity activity;

    public CloudDetailsParser(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody body) throws IOException {
        // The body is read fully once and passed on as a String, so parseDetails never reads the
        // stream itself.
        return CloudDetailsActivity.parseDetails(activity, body.string());
    }
}
