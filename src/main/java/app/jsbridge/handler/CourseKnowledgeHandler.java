/*
 * Bridge handler for CLIENT_OPEN_COURSE_KNOWLEDGE. It parses the page argument into ChapterDetails
 * with Gson and, when the chapter list is not empty, hands it to a ChapterCourseLoader on a new
 * background thread. The static accessors expose the results listener and the main-thread Handler
 * to code that holds this handler.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.os.Handler;

import app.common.config.ApiCallbackHost;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.webapp.bean.ChapterDetails;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@TargetNames(name = "CLIENT_OPEN_COURSE_KNOWLEDGE")
@NBSInstrumented
public class CourseKnowledgeHandler extends BaseHandler {

    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so the handler
     * must be built on a thread that has one.
     */
    public Handler uiHandler = new Handler();

    public CourseKnowledgeHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public static ApiCallbackHost.AdapterListener getChapterListener(CourseKnowledgeHandler handler) {
        return handler.chapterListener;
    }

    public static Handler getUiHandler(CourseKnowledgeHandler handler) {
        return handler.uiHandler;
    }

    @Override
    public void execute(String arg) {
        if (StringUtils3.isBlank(arg)) {
            return;
        }
        Gson gson = GsonHelper.getGson();
        ChapterDetails chapterDetails = NBSGsonInstrumentation.fromJson(gson, arg, ChapterDetails.class);

        // Input that fails to parse or has no chapters is dropped without any reply to the page.
        if (chapterDetails == null
                || chapterDetails.getChapterList() == null
                || chapterDetails.getChapterList().isEmpty()) {
            return;
        }
        startChapterTask(chapterDetails);
    }


    private void startChapterTask(ChapterDetails chapterDetails) {
        // Each call starts a fresh thread, so repeated calls load in parallel.
        new Thread(new ChapterCourseLoader(this, chapterDetails)).start();
    }

    /**
     * This field initializer runs after super() but before the constructor body, so the callback
     * receives this handler while it is still being built.
     */
    public ApiCallbackHost.AdapterListener chapterListener = new JsonResultCallback(this);
}
