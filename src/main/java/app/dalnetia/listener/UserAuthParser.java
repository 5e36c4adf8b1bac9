/*
 * Reads the user-auth response body as text and turns it into a CloudUserAuthResponse with the
 * app's shared Gson, through the NBS Gson instrumentation.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.CloudUserAuthResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Parses the unit cloud's user-auth answer (whether the user is a super admin).
 */
public class UserAuthParser extends TypeToken<CloudUserAuthResponse> {
    public final CloudFragment fragment;

    public UserAuthParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudUserAuthResponse parseBody(ResponseBody body) throws IOException {
        // This consumes the body, which cannot be read a second time.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // instanceof is true for any non-null Gson, so the instrumented fromJson does the parsing
        // into CloudUserAuthResponse.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudUserAuthResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudUserAuthResponse.class);
    }
}
