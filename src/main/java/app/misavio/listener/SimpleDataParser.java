/*
 * Parses an OkHttp response body into a SimpleData object. It reads the whole body as a string and
 * deserializes it with the shared Gson instance from GsonHelper.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import com.fanzhou.loader.SimpleData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

/**
 * 把响应体解析为 SimpleData
 */
@NBSInstrumented
public class SimpleDataParser extends TypeToken<SimpleData> {

    public final ResourceFetchTask delegate;

    /**
     * 构造方法
     * @param delegate fragment
     */
    public SimpleDataParser(ResourceFetchTask delegate) {
        this.delegate = delegate;
    }


    @Override
    public SimpleData parseBody(ResponseBody body) throws IOException {
        SimpleData simpleData = null;
        Gson gson = GsonHelper.getGson();
        // The body is read fully with string(), so it can be consumed only once; JSON that does
        // not match SimpleData makes Gson throw.
        simpleData = gson.fromJson(body.string(), SimpleData.class);
        return simpleData;
    }
}
