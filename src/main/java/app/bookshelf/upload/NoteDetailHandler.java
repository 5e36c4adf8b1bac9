/*
 * Handles CLIENT_OPEN_NOTE_DETAIL: parses the message as a JSON object, then opens a course view
 * with the uid, noteCid and a reply flag taken from it.
 */
package app.bookshelf.upload;

import android.webkit.WebView;

import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class NoteDetailHandler extends BaseJsExecutor {
    public NoteDetailHandler(CardContentFragment fragment, WebView webview) {
        super(fragment, webview);
        eventName = "CLIENT_OPEN_NOTE_DETAIL";
    }

    private void openNoteDetail(String json) {
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject noteItem = NBSJSONObjectInstrumentation.init(json);
            // The uid field is used as the course id; optString turns missing keys into empty
            // strings instead of throwing.
            String courseId = noteItem.optString("uid");
            String noteCid = noteItem.optString("noteCid");
            // Only openReply equal to 1 sets the flag; a missing key reads as 0, so false.
            boolean openReply = noteItem.optInt("openReply") == 1;
            CourseNavigatorProxy.getInstance().openCourseWithFlag(getActivity(), courseId, noteCid, openReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String data) {
        openNoteDetail(data);
    }
}
