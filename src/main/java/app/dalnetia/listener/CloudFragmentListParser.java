/*
 * Parser for the cloud fragment's list request. It reads the response body in full as a string and
 * hands it to CloudFragment.callParseListResponse to build the CloudListResponse.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CloudFragmentListParser extends TypeToken<CloudListResponse> {
    public final CloudFragment fragment;

    public CloudFragmentListParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CloudFragment.callParseListResponse(fragment,json);
    }
}
