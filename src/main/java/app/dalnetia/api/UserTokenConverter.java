/*
 * Parses the token endpoint's response body into a UserToken with the app's shared Gson;
 * TokenManager.getToken uses it as the converter.
 */
package app.dalnetia.api;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class UserTokenConverter extends TypeToken<UserToken> {

    public final TokenManager tokenManager;

    public UserTokenConverter(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public UserToken parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        // string() reads the entire body into memory and can be consumed only once.
        String json = body.string();
        // gson is declared as Gson, so the instanceof test is true for any non-null value and
        // parsing goes through NBSGsonInstrumentation.fromJson.
        return !(gson instanceof Gson) ? gson.fromJson(json, UserToken.class)
                : NBSGsonInstrumentation.fromJson(gson, json, UserToken.class);
    }
}
