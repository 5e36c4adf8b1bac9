/*
 * Turns an HTTP response body into a PunchRecordResponse by reading the whole body as a string and
 * decoding it with the app's shared Gson.
 */
package app.remind.db;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class PunchRecordParser extends TypeToken<PunchRecordResponse> {

  public final PunchRepository repository;

  public PunchRecordParser(PunchRepository repository) {
    this.repository = repository;
  }

  @Override
  public PunchRecordResponse parseBody(ResponseBody response) throws IOException {
    String json = response.string();
    Gson gson = GsonHelper.getGson();
    // When getGson returns a Gson, decoding goes through NBSGsonInstrumentation.fromJson with the
    // same instance, JSON string and target class.
    return !(gson instanceof Gson)
        ? gson.fromJson(json, PunchRecordResponse.class)
        : NBSGsonInstrumentation.fromJson(gson, json, PunchRecordResponse.class);
  }
}
