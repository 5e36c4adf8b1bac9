/*
 * Forwards a course chapter by wrapping a non-empty JSON payload unchanged as the course JSON of a
 * SourceData with source type 17 and passing it to ForwardHelper; an empty payload does nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.chat.forward.ForwardHelper;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.forward.SourceData;
import com.fanzhou.ui.WebClient;

/**
 * 转发课程章节
 *
 */
@TargetNames(name = "CLIENT_CHAPTER_TRANSFOR")
public class ChapterTransferHandler extends BaseHandler {

    public ChapterTransferHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) return;
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(17);
        sourceData.setCourseJson(json);
        ForwardHelper.forward(activity, sourceData);
    }
}
