/*
 * Response parser for ClassPptListFragment requests: it reads the whole body as a string and turns
 * it into a CourseBaseResponse with the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseParser2 extends TypeToken<com.elnoren.mobile.misavio.model.CourseBaseResponse>
{
  public final ClassPptListFragment owner;


  public CourseBaseParser2(ClassPptListFragment owner)
  {
    this.owner = owner;

  }

  @Override
  public CourseBaseResponse parseBody(ResponseBody body) throws IOException
  {
    // OkHttp's string() reads the body fully and can be called only once, so the text is kept in a
    // local for the single parse.
    String string = body.string();
    Gson gson = GsonHelper.getGson();
    // Both branches parse the same JSON into CourseBaseResponse; one calls Gson directly, the
    // other goes through the instrumentation wrapper.
    return !(gson instanceof Gson) ? gson.fromJson(string, CourseBaseResponse.class)
        : NBSGsonInstrumentation.fromJson(gson, string, CourseBaseResponse.class);
  }
}
