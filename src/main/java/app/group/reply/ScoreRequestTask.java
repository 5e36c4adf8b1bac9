/*
 * Performs one score request off the main thread. It signals start, fetches the URL and reads the
 * JSON reply, then passes either a parsed ScoreItem or an error text to the submitter, which turns
 * them into handler messages. A reply counts as success only when its result is 1. Otherwise
 * errorMsg is reported, or a fixed network-failure text when errorMsg is empty.
 */
package app.group.reply;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elnoren.mobile.group.bean.ScoreItem;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ScoreRequestTask implements Runnable {

    public final ScoreSubmitter scoreSubmitter;
    public final String url;


    public ScoreRequestTask(ScoreSubmitter scoreSubmitter, String url) {
        this.scoreSubmitter = scoreSubmitter;
        this.url = url;
    }

    @Override
    public void run() {
        // 发送开始消息
        ScoreSubmitter.getHandler(scoreSubmitter).sendEmptyMessage(ScoreSubmitter.ScoreHandler.MSG_START);
        // Blocking GET. An empty body ends the run early with the generic error followed by the
        // complete message.
        String data = NetworkUtils2.get(url);
        if (StringUtils3.isEmpty(data)) {
            // 发送错误消息
            scoreSubmitter.postError("网络通信出现问题，获取数据失败，稍后再试试吧");
            // 发送完毕消息
            ScoreSubmitter.getHandler(scoreSubmitter).sendEmptyMessage(ScoreSubmitter.ScoreHandler.MSG_COMPLETE);
            return;
        }

        try {

            JSONObject obj = NBSJSONObjectInstrumentation.init(data);
            int result = obj.getInt("result");
            // With result 1 but an empty data field, neither a result nor an error is posted, and
            // only the final complete message follows.
            if (result == 1) {
                String sData = obj.optString("data");
                String msg = obj.optString("msg");
                if (!StringUtils3.isEmpty(sData)) {
                    Gson gson = GsonHelper.getGson();
                    ScoreItem item = !(gson instanceof Gson) ? gson.fromJson(sData, ScoreItem.class)
                            : NBSGsonInstrumentation.fromJson(gson, sData, ScoreItem.class);
                    // 发送数据消息
                    scoreSubmitter.postResult(item, msg);
                }
            } else {
                // getString throws when errorMsg is absent, which lands in the catch and reports
                // the generic text.
                String msg = obj.getString("errorMsg");
                if (StringUtils3.isEmpty(msg)) {
                    // 发送错误消息
                    scoreSubmitter.postError("网络通信出现问题，获取数据失败，稍后再试试吧");
                } else {
                    // 发送错误消息
                    scoreSubmitter.postError(msg);
                }
            }

        } catch (JSONException | JsonParseException ex) {
            // Malformed JSON and data that Gson cannot map to ScoreItem both end as the generic
            // error, and the complete message still goes out afterward.
            ex.printStackTrace();
            // 发送错误消息
            scoreSubmitter.postError("网络通信出现问题，获取数据失败，稍后再试试吧");
        }

        // 发送完毕消息
        ScoreSubmitter.getHandler(scoreSubmitter).sendEmptyMessage(ScoreSubmitter.ScoreHandler.MSG_COMPLETE);
    }

}
