/*
 * Reads a unit cloud save response body as text and leaves the decoding to
 * CloudFragment.parseUnitSaveResponse, so the JSON mapping lives in the fragment.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class UnitSaveResponseParser extends TypeToken<UnitCloudSaveResponse> {

    public final CloudFragment fragment;

    public UnitSaveResponseParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public UnitCloudSaveResponse parseBody(ResponseBody body) throws IOException {
        // The whole body is consumed here, because an OkHttp body can be read only once.
        String json = body.string();
        return CloudFragment.parseUnitSaveResponse(fragment, json);
    }

}
