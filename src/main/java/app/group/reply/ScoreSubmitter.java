/*
 * Drives scoring of a topic or a reply. A ScoreDialog collects the score. submit builds a
 * type-specific URL and runs ScoreRequestTask on a new thread, and that task reports back through
 * postError, postResult and the handler's start and complete messages. ScoreHandler delivers these
 * messages on its own thread to the registered ScoreListener. The listener must be set before
 * submit, because submit does nothing without one and the handler drops every message while it is
 * null.
 */
package app.group.reply;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;
import com.elnoren.mobile.group.bean.ScoreItem;

public class ScoreSubmitter {

    public static final int TYPE_TOPIC = 1;    // 话题张贴的评分
    public static final int TYPE_REPLY = 2;    // 回帖的评分
    /**
     * new Handler() binds to the Looper of the thread that constructs the submitter, so
     * construction must happen on a Looper thread, normally the main thread, and listener
     * callbacks then run there.
     */
    public ScoreHandler handler = new ScoreHandler();
    public ScoreListener listener;
    public ScoreDialog popup;
    /**
     * Set true by submit and reset by the handler on the first message it passes to a listener,
     * which is MSG_START.
     */
    public boolean submitting = false;


    public static boolean isSubmitting(ScoreSubmitter submitter) {
        return submitter.submitting;
    }

    public static ScoreHandler getHandler(ScoreSubmitter submitter) {
        return submitter.handler;
    }

    public static ScoreListener getListener(ScoreSubmitter submitter) {
        return submitter.listener;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setSubmitting(ScoreSubmitter submitter, boolean submitting) {
        submitter.submitting = submitting;
        return submitting;
    }

    /***
     * 设置评分操作监听器
     *
     * @param listener 监听器
     */
    public void setListener(ScoreListener listener) {
        this.listener = listener;
    }

    /***
     * 显示评分弹出窗口
     *
     * @param context 上下文
     * @param anchor  锚点视图
     * @param puid    顶级楼层id
     * @param ruid    当前楼层id
     * @param type    张贴类型（1：张贴评分，2：回帖评分）
     * @param score   默认选中分数
     */
    public void showPopupWithOffset(Context context,
                                    View anchor,
                                    String puid,
                                    String ruid,
                                    int type,
                                    double score,
                                    float x,
                                    float y) {
        this.popup = new ScoreDialog();
        // y is passed as the first argument and x as the second.
        this.popup.setScoreRange(y, x);
        this.popup.setScore(score);
        // The dialog listener receives this submitter together with the initial score, both floor
        // ids and the type.
        this.popup.setListener(new ScoreChangeListener(this, score, puid, ruid, type));
        this.popup.showScoreDialog(anchor, context);
    }

    /***
     * 显示评分弹出窗口
     * @param context
     * @param anchor
     * @param puid
     * @param ruid
     * @param type
     * @param score
     */
    public void showPopup(Context context,
                        View anchor,
                        String puid,
                        String ruid,
                        int type,
                        double score) {
        this.popup = new ScoreDialog();
        this.popup.setScore(score);
        // Same wiring as the offset variant, except that the listener also gets the context and no
        // score range is set.
        this.popup.setListener(
            new GuardedScoreListener(this, score, context, puid, ruid, type));
        this.popup.showScoreDialog(anchor, context);
    }

    /**
     * 执行评分操作
     *
     * @param uuid     uuid
     * @param puid     顶级楼层id
     * @param ruid     当前楼层id
     * @param type     类型（1：张贴评分，2：回帖评分）
     */
    public void submit(String uuid, String puid, String ruid, int type) {
        // With no listener, no request is made and submitting is left unchanged.
        if (this.listener == null) {
            // 没有监听器，不需要执行评分操作
            return;
        }

        this.submitting = true;

        // 构建URL
        String url = buildRequestUrl(type, puid, uuid, ruid);

        // buildRequestUrl returns null for any type other than 1 or 2, and then no thread starts
        // and no handler message is sent.
        if (StringUtils3.isEmpty(url)) {
            return;
        }

        // 创建线程请求数据
        ScoreRequestTask task = new ScoreRequestTask(this, url);
        // The network call runs on a plain thread, and its outcome reaches the listener only
        // through the handler.
        Thread threadTask = new Thread(task);
        threadTask.start();
    }

    /***
     * 发送错误消息
     *
     * @param msg 异常信息
     */
    public void postError(String msg) {
        // Message.obtain takes a message from the shared pool, and the error text travels in obj.
        Message message = Message.obtain();
        message.what = ScoreHandler.MSG_ERROR;
        message.obj = msg;
        this.handler.sendMessage(message);
    }

    /***
     * 发送结果数据
     *
     * @param item 评分信息
     * @param msg  msg
     */
    public void postResult(ScoreItem item, String msg) {
        Message message = Message.obtain();
        message.what = ScoreHandler.MSG_RESULT;

        // The item goes in as a Parcelable under "data" and the server text under "msg", the same
        // keys the handler reads back.
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putParcelable("data", item);

        message.setData(bundle);
        this.handler.sendMessage(message);
    }

    /***
     * 构建请求用的URL
     *
     * @param type  类型（1：张贴评分，2：回帖评分）
     * @param puid  顶级楼层id
     * @param uuid  uuid
     * @param ruid  当前楼层id
     * @return URL 地址
     */
    public String buildRequestUrl(int type, String puid, String uuid, String ruid) {
        // TYPE_TOPIC and TYPE_REPLY select different URL builders fed with the same three ids.
        switch (type) {
            case TYPE_TOPIC:
                return ApiUrls.buildTopicReplyScoreUrl(puid, uuid, ruid);

            case TYPE_REPLY:
                return ApiUrls.buildTopicReplyScoreByReplyUrl(puid, uuid, ruid);
        }

        return null;
    }


    /**
     * A non-static inner class, so it reads the submitter's listener and writes its submitting
     * flag directly.
     */
    public class ScoreHandler extends Handler {

        public static final int MSG_START = 0;
        public static final int MSG_RESULT = 1;
        public static final int MSG_ERROR = 2;
        public static final int MSG_COMPLETE = 3;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive with no listener are discarded without touching submitting.
            if (listener == null) {
                // 没有有效的监听器，不必处理消息
                return;
            }
            // Cleared for each message that passes the listener check, so it is already false when
            // onStart runs.
            submitting = false;

            switch (msg.what) {
                case MSG_START:
                    listener.onStart();
                    break;

                case MSG_RESULT:
                    Bundle bundle = msg.getData();
                    String res = bundle.getString("msg");
                    ScoreItem document = bundle.getParcelable("data");
                    // A result without an item is dropped, so onScore never receives null.
                    if (document != null) {
                        listener.onScore(document, res);
                    }
                    break;

                case MSG_ERROR:
                    String error = (String) msg.obj;
                    listener.onError(error);
                    break;

                case MSG_COMPLETE:
                    listener.onComplete();
                    break;
            }
        }

    }

    /**
     * Callbacks arrive in this order: onStart, then at most one of onScore or onError, then
     * onComplete.
     */
    public interface ScoreListener {
        void onStart();

        void onScore(ScoreItem item, String msg);

        void onError(String msg);

        void onComplete();
    }

}
