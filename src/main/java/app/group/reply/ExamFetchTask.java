/*
 * Fetches the URL, parses the response into a Group and hands the value from its GroupAuth's
 * getExamEnc() to the callback, reporting each failure through onError instead. Nothing here
 * switches threads, so the callback runs on whichever thread runs this task.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

public class ExamFetchTask implements Runnable {
    public final TopicLoader host;
    public final String url;
    public final TopicLoader.LoadCallback callback;
    public final Context context;

    public ExamFetchTask(TopicLoader host, String url, TopicLoader.LoadCallback loadCallback, Context context) {
        this.host = host;
        this.url = url;
        this.callback = loadCallback;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String rawData = NetworkUtils2.fetch(this.url);
            // A blank body is reported as a network failure before any parsing is tried.
            if (StringUtils3.isBlank(rawData)) {
                this.callback.onError("获取网络数据异常！");
                return;
            }
            Result groupResult = new Result();
            groupResult.setRawData(rawData);
            DataParser.parseObject(this.context, groupResult, Group.class);
            // Only status 1 reads the parsed data; any other status reports the parser's own
            // message.
            if (groupResult.getStatus() == 1) {
                Group group = (Group) groupResult.getData();
                if (group == null) {
                    this.callback.onError("解析数据异常！");
                    return;
                }
                GroupAuth groupAuth = group.getGroupAuth();
                // A missing auth block and a blank exam value give the same error text as a failed
                // fetch.
                if (groupAuth == null || StringUtils3.isBlank(groupAuth.getExamEnc())) {
                    this.callback.onError("获取网络数据异常！");
                    return;
                } else {
                    this.callback.onSuccess(groupAuth.getExamEnc());
                    return;
                }
            }
            this.callback.onError(groupResult.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onError("未知异常！");
        }
    }
}
