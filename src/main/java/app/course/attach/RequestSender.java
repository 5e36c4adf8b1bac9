/*
 * Holds a process-wide screen-cast mode and, only while that mode is MODE_ON, sends lesson
 * commands to the same-screen service. Most senders build a multipart form or a request URL and
 * start a DataLoadThread. Others run a task on a new thread, open a web viewer, or hand the
 * request to a LoaderManager through ResultLoaderCallbacks. The mode starts as MODE_NONE and is
 * set by setMode, or by the static assignMode helpers that the status converters and callbacks
 * (each given this instance) can call. Moving to MODE_OFF hides the PPT float window, but only
 * through setMode or notifyModeChanged.
 */
package app.course.attach;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ReaderUrls;
import app.dalnetia.api.CloudApi;
import app.floatwindow.PptFloatManager;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import org.json.JSONArray;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求同屏的数据
 */
@NBSInstrumented
public class RequestSender {
    public static           Handler           handler;
    /**
     * Every loadWithManagerFlag call uses this one id, so a new call destroys whatever loader an
     * earlier call left under it before starting its own.
     */
    public static           int               loaderId   = 30566;
    /**
     * Created lazily by getInstance; the mode stored on this one object is what every sender
     * checks.
     */
    public static           RequestSender     instance;
    /**
     * The senders act only on MODE_ON. MODE_OFF, MODE_NONE or any other integer stored in mode all
     * make them return without sending.
     */
    public static final     int               MODE_ON    = 1;
    public static final     int               MODE_OFF   = 0;
    public static final     int               MODE_NONE  = -1;
    public                  Callback2         callback;
    /**
     * Starts as MODE_NONE, so every sender returns at once until setMode or assignMode stores 1
     * here.
     */
    public                  int               mode       = MODE_NONE;

    /**
     * Receives the outcome of the status and file requests: observeCloudFile and refreshAndLoad
     * pass one to the observer or callback they build.
     */
    public interface Callback2 {
        void onFinish();

        void onResult(Result result);

        void onFail(Resource2 resource);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops a thread that waited on the lock from replacing an instance another thread has
     * just created.
     */
    public static RequestSender getInstance() {
        if (instance == null) {
            synchronized (RequestSender.class) {
                if (instance == null) {
                    instance = new RequestSender();
                }
            }
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Unlike the static assignMode helpers, this also runs notifyModeListeners, so storing
     * MODE_OFF here hides the PPT float window straight away.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyModeListeners();
    }

    /**
     * Sends the file's JSON from buildFileJson to the cloud API and observes the answer. The
     * converter gets this instance and the observer gets both this instance and output.
     */
    public void observeCloudFile(Activity activity, DalneTiaFile1 input, Callback2 output) {
        // The activity is cast to LifecycleOwner, so passing an activity that is not one throws
        // ClassCastException. The observation is tied to that activity's lifecycle.
        ClientBuilderFactory.createClientBuilder()
                .converter(new ScreenCastStatusConverter(this))
                .baseUrl("https://mobile.example/")
                .create(CloudApi.class)
                .beginPptClass(buildFileJson(input))
                .observe((LifecycleOwner) activity, new PptClassObserver(this, output));
    }

    /**
     * Asks for the current screen-cast status. The response converter and the callback both get
     * this instance, and the callback also gets the mode argument.
     */
    public void fetchByType(int mode) {
        ClientBuilderFactory.createClientBuilder()
                .converter(new ScreenCastStatusResponseConverter(this))
                .baseUrl("https://x.example/")
                .create(CloudApi.class)
                .getScreenCastStatus()
                .enqueue(new ScreenCastStatusCallback(this, mode));
    }

    public void refreshAndLoad(Context context, String url, Callback2 callback2) {
        // Shows the url as a toast first. The request that follows is the same status call as
        // fetchByType, but with a different converter, and it reports to callback2.
        ToastUtils2.show(context, url);
        ClientBuilderFactory.createClientBuilder()
                .converter(new PptClassResponseConverter(this))
                .baseUrl("https://x.example/")
                .create(CloudApi.class)
                .getScreenCastStatus()
                .enqueue(new ScreenCastStatusCallback2(this, callback2));
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    private void notifyModeListeners() {
        // Only a switch to MODE_OFF has a visible effect; MODE_ON and MODE_NONE leave the float
        // window as it is.
        if (mode == MODE_OFF) {
            PptFloatManager.getInstance().hide();
        }
    }

    /**
     * The status answer carries the mode as text ("1" on, "0" off); anything else counts as none.
     */
    public static void assignMode(RequestSender owner, String data) {
        try {
            // trim lets " 1 " parse as 1. A null data throws NullPointerException and text such as
            // "on" throws NumberFormatException; both are RuntimeExceptions caught below. Any
            // integer parses, so "2" stores 2, which the senders treat like off because they need
            // exactly MODE_ON.
            owner.mode = Integer.parseInt(data.trim());
        } catch (RuntimeException e) {
            owner.mode = MODE_NONE;
        }
    }

    /**
     * Stores the mode without notifying anyone. A caller that needs the float window hidden on
     * MODE_OFF must follow this with notifyModeChanged.
     */
    public static void assignMode(RequestSender owner, int mode) {
        owner.mode = mode;
    }

    /**
     * Runs the same MODE_OFF check as setMode, for a mode that was stored through assignMode.
     */
    public static void notifyModeChanged(RequestSender owner) {
        owner.notifyModeListeners();
    }

    public void startThreadTask(final Context context, final String courseId, final String messageId, final int messageType, final int messageTime, final int controlMoveType) {
        // Every sender opens with this gate. It passes only when mode equals MODE_ON (1); with
        // NONE, OFF or any other stored value the call returns before building anything.
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // Each call starts its own thread, so quick successive calls can overlap and finish in any
        // order.
        new Thread(new ScreenCastSendTask(this, courseId, messageId, messageType, messageTime, controlMoveType)).start();
    }

    public void sendScreenCommand(Context context, String courseId, String messageId, int messageType, int messageTime) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // Same pattern as startThreadTask, with a task that gets the message fields but no
        // controlMoveType.
        new Thread(new SendRequestTask(this, courseId, messageId, messageType, messageTime)).start();
    }

    public void startCommandTask(Context context, String content) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // Hands the raw content string to the task on a new thread.
        new Thread(new ToScreenTask(this, content)).start();
    }

    public void startBackgroundTask(final Context context) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // The close task gets only this instance; like the other senders, it runs only while mode
        // is MODE_ON.
        new Thread(new ScreenCastCloseTask(this)).start();
    }

    public void sendCourseRes(Context context, String courseId, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // Builds a form with resType 8, direction and courseId for the scroll URL. For example,
        // courseId "c1", direction 1 and controlMoveType 2 post resType=8, direction=1,
        // courseId=c1 and controlMoveType=1.
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("resType", new StringBody("8", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            entity.addPart("courseId", new StringBody(courseId, Charset.forName("UTF-8")));
            // Only controlMoveType 2 adds this part, and it is sent as "1"; any other value leaves
            // controlMoveType out of the form.
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            // DataLoadThread gets the application context rather than the caller's context. An
            // exception while the parts are built is only printed, and then nothing is sent.
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendJsonData(Context context, String json, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            // 将 data 中的每个字段作为表单参数提交
            JSONObject data = NBSJSONObjectInstrumentation.init(json).optJSONObject("data");
            // If json has no "data" object, optJSONObject returns null and keys() throws
            // NullPointerException, which the catch swallows, so nothing is sent. For example,
            // {"data":{"resType":"5","id":"7"}} with direction 0 posts resType=5, id=7 and
            // direction=0.
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                entity.addPart(key, new StringBody(data.optString(key), Charset.forName("UTF-8")));
            }
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openWebViewer(Context context, String webUrl, String titleName) {
        try {
            // The gate sits inside the try here, but it still returns before any viewer is built.
            if (mode == MODE_NONE || mode != MODE_ON) {
                return;
            }
            WebViewerParams params = new WebViewerParams();
            // The viewer loads the video control page and receives the target as POST data rather
            // than in the page URL.
            String url = ReaderUrls.videoControlPageUrl();
            params.setUrl(url);
            params.setUseClientTool(2);
            // The mimeType (3 here, 4 in openVideoViewer) is the only difference between the two
            // viewer methods.
            int mimeType = 3;
            // webUrl is URL-encoded here because buildVideoUrl inserts it as it is. A blank or
            // null webUrl is passed on unencoded.
            String encode = !StringUtils3.isBlank(webUrl) ? URLEncoder.encode(webUrl, "UTF-8") : webUrl;
            String postData = buildVideoUrl(encode, titleName, mimeType);
            params.setPostData(postData);

            Intent intent = new Intent(context, WebAppCommonViewer.class);
            intent.putExtra("webViewerParams", params);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openVideoViewer(Context context, String videoUrl, String videoName) {
        try {
            if (mode == MODE_NONE || mode != MODE_ON) {
                return;
            }
            WebViewerParams params = new WebViewerParams();
            String url = ReaderUrls.videoControlPageUrl();
            params.setUrl(url);
            params.setUseClientTool(2);
            int mimeType = 4;
            String encode = !StringUtils3.isBlank(videoUrl) ? URLEncoder.encode(videoUrl, "UTF-8") : videoUrl;
            String postData = buildVideoUrl(encode, videoName, mimeType);
            params.setPostData(postData);

            Intent intent = new Intent(context, WebAppCommonViewer.class);
            intent.putExtra("webViewerParams", params);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects videoUrl to be encoded already and encodes only the name. For example, ("a%2Fb.mp4",
     * "Lesson 1", 4) gives videoURL=a%2Fb.mp4&name=Lesson+1&mimeType=4, and a blank name drops the
     * name part. It returns "" only if UTF-8 encoding is unsupported.
     */
    private String buildVideoUrl(String videoUrl, String videoName, int mimeType) {
        try {
            if (StringUtils3.isBlank(videoName)) {
                return "videoURL=" + videoUrl + "&mimeType=" + mimeType;
            }
            return "videoURL=" + videoUrl + "&name=" + URLEncoder.encode(videoName, "utf-8") + "&mimeType=" + mimeType;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the JSON body for beginPptClass from the file's id, size, name, suffix and optional
     * resid. Any exception stops filling, and the fields put so far are still returned.
     */
    private String buildFileJson(DalneTiaFile1 file) {
        JSONObject object = new JSONObject();
        try {
            object.put("objectId", file.getObjectId());
            object.put("size", file.getSize());
            String name = file.getName();
            object.put("name", name);
            String suffix = file.getSuffix();
            // 没有后缀时取文件名中最后一个点之后的部分
            object.put("suffix", StringUtils3.isBlank(suffix) ? name.substring(name.lastIndexOf(".") + 1, name.length()) : suffix);
            // resid is added only when it is non-blank, so the key is absent rather than empty.
            if (!StringUtils3.isBlank(file.getResid())) {
                object.put("resid", file.getResid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }

    /**
     * Posts resType 4 to the scroll URL with courseId, chapterId and num (the chapter index).
     */
    public void sendCourseChapter(Context context, String courseId, String knowledgeId, int courseQuoteChapterIndex, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("resType", new StringBody("4", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            entity.addPart("courseId", new StringBody(courseId, Charset.forName("UTF-8")));
            // knowledgeId + "" turns a null id into the text "null" instead of failing.
            entity.addPart("chapterId", new StringBody(knowledgeId + "", Charset.forName("UTF-8")));
            entity.addPart("num", new StringBody(courseQuoteChapterIndex + "", Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts resType 6 with topicName sent under the key "uuid" and the numeric topicId as text.
     */
    public void sendTopicTask(Context context, String topicName, long topicId, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("resType", new StringBody("6", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            entity.addPart("uuid", new StringBody(topicName, Charset.forName("UTF-8")));
            entity.addPart("topicId", new StringBody(topicId + "", Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts resType 9 with idCode plus the shared direction and controlMoveType rules.
     */
    public void sendResType9(Context context, String idCode, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("resType", new StringBody("9", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            entity.addPart("idCode", new StringBody(idCode, Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(Context context, String webUrl, int type) {
        // The empty-URL check runs before the mode gate; either one ends the call silently.
        if (StringUtils3.isEmpty(webUrl))
            return;

        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        String apiUrl = ReaderUrls.noteToScreenUrl(webUrl, type);
        Bundle params = new Bundle();
        params.putString("apiUrl", apiUrl);
        // No form body here: the target and type are carried in the URL that noteToScreenUrl
        // builds.
        new DataLoadThread(context.getApplicationContext(), 0, params).start();
    }

    public void loadPageUrl(Context context, String pageId, int type) {
        if (StringUtils3.isEmpty(pageId))
            return;

        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // Same as loadUrl but keyed by a page id and built by pageToScreenUrl.
        String apiUrl = ReaderUrls.pageToScreenUrl(pageId, type);
        Bundle params = new Bundle();
        params.putString("apiUrl", apiUrl);
        new DataLoadThread(context.getApplicationContext(), 0, params).start();
    }

    public void loadUrlWithTime(Context context, String webUrl, long time, int type) {
        if (StringUtils3.isEmpty(webUrl))
            return;

        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        // time is turned into text with "" + time before buildScreenUrl puts it into the URL.
        String apiUrl = ReaderUrls.buildScreenUrl(webUrl, "" + time, type);
        Bundle params = new Bundle();
        params.putString("apiUrl", apiUrl);
        new DataLoadThread(context, 0, params).start();
    }

    /**
     * Moves the course chat's messages on the lesson's screen: direction 0 down, 1 up and -1
     * center; controlMoveType 2 is sent as "1", as in the other senders.
     */
    public void sendTimedMessage(Context context, int messageType, String chatId, String courseId, String classId, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("messageType", new StringBody(messageType + "", Charset.forName("UTF-8")));
            // chatId, courseId and classId go through + "", so a null one is sent as the text
            // "null" and every part is always present.
            entity.addPart("chatid", new StringBody(chatId + "", Charset.forName("UTF-8")));
            entity.addPart("courseId", new StringBody(courseId + "", Charset.forName("UTF-8")));
            entity.addPart("clazzId", new StringBody(classId + "", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts courseId and opt to the course screen URL, with no resType, direction or
     * controlMoveType.
     */
    public void sendCourseOpt(Context context, String courseId, int opt) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("courseId", new StringBody(courseId, Charset.forName("UTF-8")));
            entity.addPart("opt", new StringBody(opt + "", Charset.forName("UTF-8")));
            String apiUrl = ReaderUrls.courseScreenUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadWithParams(Context context, String jsClass, String jsCve) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }
        try {
            // Both strings are passed to buildChoiceClassUrl, and the request is sent with no
            // body.
            String apiUrl = ReaderUrls.buildChoiceClassUrl(jsClass, jsCve);
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the IM message URL instead of the scroll URL; puid, both times and opt are sent as
     * text.
     */
    public void sendPanelMessage(final Context context, final String panelId, final int messageType, String puid, long timeLong, long atime, int opt) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("panelid", new StringBody(panelId, Charset.forName("UTF-8")));
            entity.addPart("messageType", new StringBody(messageType + "", Charset.forName("UTF-8")));
            entity.addPart("puid", new StringBody(puid, Charset.forName("UTF-8")));
            entity.addPart("timeLong", new StringBody(timeLong + "", Charset.forName("UTF-8")));
            entity.addPart("atime", new StringBody(atime + "", Charset.forName("UTF-8")));
            entity.addPart("opt", new StringBody(opt + "", Charset.forName("UTF-8")));
            String url = ReaderUrls.imMessageToScreenUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", url);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts resType 10 to the scroll URL with the panel's message type, id and both times.
     */
    public void sendPanelRes(Context context, int messageType, String panelId, long timeLong, long atime, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("resType", new StringBody("10", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            entity.addPart("messageType", new StringBody(messageType + "", Charset.forName("UTF-8")));
            entity.addPart("panelid", new StringBody(panelId, Charset.forName("UTF-8")));
            entity.addPart("timeLong", new StringBody(timeLong + "", Charset.forName("UTF-8")));
            entity.addPart("atime", new StringBody(atime + "", Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPercentScreen(Context context, int messageType, String percent, String screenUrl) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("direction", new StringBody(messageType + "", Charset.forName("UTF-8")));
            // percent is added only when it is non-blank; screenUrl is always added.
            if (!StringUtils3.isBlank(percent))
                entity.addPart("percent", new StringBody(percent, Charset.forName("UTF-8")));
            entity.addPart("screenUrl", new StringBody(screenUrl, Charset.forName("UTF-8")));

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts resType 3 with topicName sent under the key "uuid".
     */
    public void sendResTypeTask(Context context, String topicName, int direction, int controlMoveType) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("resType", new StringBody("3", Charset.forName("UTF-8")));
            entity.addPart("direction", new StringBody(direction + "", Charset.forName("UTF-8")));
            entity.addPart("uuid", new StringBody(topicName, Charset.forName("UTF-8")));
            if (controlMoveType == 2) {
                entity.addPart("controlMoveType", new StringBody("1", Charset.forName("UTF-8")));
            }

            String apiUrl = ReaderUrls.scrollUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", apiUrl);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendJsonForType(Context context, int type) {
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }

        MultipartEntity entity = new MultipartEntity();
        try {
            // The jsonData part holds buildTypeOptJson(type, 0). For example, type 5 gives
            // {"type":5,"opt":0}, and type -1 gives {"opt":0}.
            entity.addPart("jsonData", new StringBody(buildTypeOptJson(type, 0),
                    Charset.forName("UTF-8")));

            String url = ReaderUrls.resourceToScreenUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", url);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTypeWithUrl(Context context, int type, String webUrl) {
        // Besides the mode gate, only type 2 gets past this check.
        if (mode == MODE_NONE || mode != MODE_ON || type != 2) {
            return;
        }

        try {
            // A blank webUrl sends nothing; otherwise the posted jsonData is {"type":2,"opt":0}.
            if (!StringUtils3.isBlank(webUrl)) {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("jsonData", new StringBody(buildTypeOptJson(type, 0),
                        Charset.forName("UTF-8")));

                String url = ReaderUrls.resourceToScreenUrl();
                Bundle params = new Bundle();
                params.putString("apiUrl", url);
                new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendJsonWebviewUrl(Context context, String webviewUrl, int type) {
        if (StringUtils3.isEmpty(webviewUrl))
            return;
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }
        try {
            MultipartEntity entity = new MultipartEntity();
            // isOpenInCurrent is false, so the JSON never carries openInCurrent. For example,
            // ("u", 3) gives {"type":3,"opt":1,"urls":["u"]}.
            entity.addPart("jsonData", new StringBody(buildTypeJson(webviewUrl, type, false),
                    Charset.forName("UTF-8")));

            String url = ReaderUrls.resourceToScreenUrl();
            Bundle params = new Bundle();
            params.putString("apiUrl", url);
            new DataLoadThread(context.getApplicationContext(), 0, params, entity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadWithManager(Context context, String createShareUrl, LoaderManager loaderManager, int courseQuoteType) {
        // Delegates with isOpenInCurrent false.
        loadWithManagerFlag(context, createShareUrl, loaderManager, courseQuoteType, false);
    }

    public void loadWithManagerFlag(Context context, String createShareUrl, LoaderManager loaderManager, int courseQuoteType, boolean isOpenInCurrent) {
        if (StringUtils3.isEmpty(createShareUrl))
            return;
        if (mode == MODE_NONE || mode != MODE_ON) {
            return;
        }
        // initLoader reuses an existing loader with the same id instead of building one from the
        // new params. Destroying it first makes each call post its own jsonData.
        loaderManager.destroyLoader(loaderId);
        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("jsonData", new StringBody(buildTypeJson(createShareUrl,
                    courseQuoteType, isOpenInCurrent), Charset.forName("UTF-8")));
            Bundle params = new Bundle();
            String apiUrl = ReaderUrls.resourceToScreenUrl();
            params.putString("apiUrl", apiUrl);

            // The callbacks keep the entity because onCreateLoader builds the DataLoader from it
            // together with the params bundle.
            ResultLoaderCallbacks callback = new ResultLoaderCallbacks(context, entity, loaderManager);
            loaderManager.initLoader(loaderId, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, ("u", 2, true) gives {"type":2,"opt":1,"openInCurrent":1,"urls":["u"]}. An
     * empty url leaves out both urls and openInCurrent, leaving only type and opt=1.
     */
    public static String buildTypeJson(String url, int type, boolean isOpenInCurrent) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("opt", 1);
            JSONArray urls = new JSONArray();
            if (!StringUtils3.isEmpty(url)) {
                // openInCurrent is written only for type 2 with the flag set; other types ignore
                // the flag.
                if (type == 2 && isOpenInCurrent) {
                    object.put("openInCurrent", 1);
                }
                urls.put(url);
                object.put("urls", urls);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }

    /**
     * type -1 means "no type": the key is left out and only opt is written.
     */
    public static String buildTypeOptJson(int type, int opt) {
        JSONObject object = new JSONObject();
        try {
            if (type != -1) {
                object.put("type", type);
            }
            object.put("opt", opt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }

    //<editor-fold defaultstate="collapsed" desc="内部类">
    static class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Built with this instance when the callbacks are constructed, and attached to each
         * DataLoader that onCreateLoader builds.
         */
        public DataLoader.OnCompleteListener listener = new LoaderCompleteListener(this);
        public Context            context;
        public MultipartEntity    entity;
        public LoaderManager      loaderManager;

        public ResultLoaderCallbacks(Context context, MultipartEntity entity, LoaderManager loaderManager) {
            this.context = context;
            this.entity = entity;
            this.loaderManager = loaderManager;
        }

        /**
         * No data from the loader is kept here, so there is nothing to clear on reset.
         */
        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {

        }

        @NonNull
        @Override
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle bundle) {
            // bundle is the params bundle given to initLoader, holding apiUrl. entity is the
            // jsonData form built by loadWithManagerFlag.
            DataLoader loader = new DataLoader(context, bundle, entity);
            loader.setOnCompleteListener(listener);
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            // Destroys the finished loader so its id is free for the next call and this result is
            // not delivered again. The result itself is not read here.
            loaderManager.destroyLoader(loader.getId());
        }
    }
    //</editor-fold>

}
