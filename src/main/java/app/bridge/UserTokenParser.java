/*
 * Response parser for DalneTiaServiceImpl.fetchUserToken: it reads the whole response body as text
 * and maps the JSON to a UserToken using the shared Gson from GsonHelper.
 */
package app.bridge;

import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class UserTokenParser extends TypeToken<UserToken> {

    public final DalneTiaServiceImpl owner;

    public UserTokenParser(DalneTiaServiceImpl dalneTiaServiceImpl) {
        super();
        this.owner = dalneTiaServiceImpl;
    }

    @Override
    public UserToken parseBody(ResponseBody body) throws IOException {
        // An OkHttp body can be read only once and string() loads all of it into memory, so the
        // text is kept for the JSON step.
        String bodyString = body.string();
        Gson gson = GsonHelper.getGson();
        // A Gson instance is parsed through the instrumentation helper's fromJson, with the same
        // Gson, text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(bodyString, UserToken.class)
                : NBSGsonInstrumentation.fromJson(gson, bodyString, UserToken.class);
    }
}
