/*
 * Reads a response body into a string and delegates to the activity's file-info parser, producing
 * a DalneTiaFile1 for the details screen.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FileInfoParser extends TypeToken<DalneTiaFile1> {

    public final CloudDetailsActivity activity;

    public FileInfoParser(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody body) throws IOException {
        // The body is consumed here, so it cannot be read again after parsing.
        String json = body.string();
        return CloudDetailsActivity.parseFileInfo(activity, json);
    }
}
