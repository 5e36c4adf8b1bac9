/*
 * Turns the raw QR code upload response into a Result for QrCodeObserver. A blank body gives
 * status 0 with no data; any other body gives status 1, with the body parsed by Gson as a
 * CloudObject.
 */
package app.chat.forward;

import app.common.util.StringUtils3;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.CloudObject;
import com.elnoren.mobile.forward.ForwardActivity;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

@NBSInstrumented
public class QrCodeResponseParser extends TypeToken<Result> {
    public final ForwardActivity activity;

    public QrCodeResponseParser(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // ResponseBody.string() reads the whole body, so the body is consumed here and cannot be
        // read again.
        String json = body.string();
        Result r = new Result();
        if (StringUtils3.isBlank(json)) {
            r.setStatus(0);
        } else {
            // Status 1 only means the body was non-blank; a parse result of null still gets status
            // 1.
            r.setStatus(1);
            com.google.gson.Gson parser = GsonHelper.getGson();
            // Goes through the NBS wrapper when the parser is an instance of com.google.gson.Gson, and
            // otherwise calls its own a().
            r.setData((CloudObject) (!(parser instanceof com.google.gson.Gson) ? parser.fromJson(json, CloudObject.class)
                    : NBSGsonInstrumentation.fromJson(parser, json, CloudObject.class)));
        }
        return r;
    }
}
