/*
 * Parser for the folder request. It reads the whole response body as a string and lets
 * CloudFragment.parseFolderResponse build the DalneTiaFile1, so the JSON mapping stays in the
 * fragment.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudFragmentFileParser extends TypeToken<DalneTiaFile1> {

    public final CloudFragment fragment;

    public CloudFragmentFileParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DalneTiaFile1 parseBody(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CloudFragment.parseFolderResponse(fragment,json);
    }

}
