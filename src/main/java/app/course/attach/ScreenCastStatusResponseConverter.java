/*
 * Reads a screen-cast status HTTP body in full as a string and maps it onto
 * ScreenCastStatusResponseResult with the shared Gson, through the instrumentation wrapper.
 * Reading consumes the body stream, so nothing else can read that body afterwards, and a read
 * error propagates as IOException.
 */
package app.course.attach;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.ScreenCastStatusResponseResult;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;

@NBSInstrumented
public class ScreenCastStatusResponseConverter extends TypeToken<ScreenCastStatusResponseResult> {
    public final RequestSender owner;

    public ScreenCastStatusResponseConverter(RequestSender owner) {
        this.owner = owner;
    }

    @Override
    public ScreenCastStatusResponseResult parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        return NBSGsonInstrumentation.fromJson(gson, json, ScreenCastStatusResponseResult.class);
    }
}
