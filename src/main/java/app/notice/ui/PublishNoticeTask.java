/*
 * Sends a create-notice request and then finishes publishing in the create-notice activity. In the
 * background it runs the base request and, when the result is 1, posts the activity's
 * study-control list for this request id to the active publish URL. On success the post step saves
 * histories, links attachment reminders to the new notice, and calls onPublished with the request
 * id and tag. On failure it turns loading off and shows the error as a toast.
 */
package app.notice.ui;

import android.content.Context;
import android.util.Log;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.reminder.bean.RemindBean;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.chat.forward.ForwardHelper;
import app.remind.ChatRemindOpener;
import ui.popup.GsonHelper;

import com.google.gson.Gson;
import app.common.task.ApiRequestTask;
import app.common.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PublishNoticeTask extends ApiRequestTask<NoticeInfo> {

    public final CreateNoticeActivity2 activity;
    public final int requestId;

    public final List attachments;
    public final String tag;

    public PublishNoticeTask(CreateNoticeActivity2 activity, Context context, String url, Class clazz, TaskCallback taskCallback, int requestId, List attachments, String tag) {
        super(context, url, clazz, taskCallback);
        this.activity = activity;
        this.requestId = requestId;
        this.attachments = attachments;
        this.tag = tag;
    }

    @Override
    public TMsg<NoticeInfo> doInBackground(String... params) {
        // The follow-up post runs only after the base request succeeds, and its outcome is only
        // logged, so it never changes the returned tmsg.
        TMsg<NoticeInfo> tmsg = super.doInBackground(params);
        if (tmsg.getResult() == 1) {
            String publishUrl = ApiUrls.publishActiveNoticeUrl();
            List flowupList = CreateNoticeActivity2.getStudyControlList(activity, String.valueOf(requestId));
            // A null or empty control list skips the extra network call.
            if (flowupList != null && !flowupList.isEmpty()) {
                Log.d("CreateNoticeActivity2", "publishStudyControl:" + NetworkUtils2.postStudyControl(publishUrl, flowupList));
            }

        }
        return tmsg;
    }

    @Override
    public void onPostExecute(TMsg<NoticeInfo> result) {
        // onPublished closes the form only when publishing succeeded; a refused notice stays to be
        // sent again.
        if (result.getResult() == 1) {
            // On success getMsg carries the created notice, which is used below to build the
            // shared attachment JSON.
            NoticeInfo noticeInfo = result.getMsg();
            CreateNoticeActivity2.saveHistories(activity);
            if (attachments.isEmpty()) {
            } else {
                List<RemindBean> remindBeanList = new ArrayList<>();
                List<Attachment> remindAttachments = new ArrayList<>();
                String json = null;
                for (Object attObj : attachments) {
                    Attachment att = (Attachment) attObj;
                    // The notice JSON is built once, on the first attachment, and reused for every
                    // reminder. It is built even when no attachment turns out to have a reminder.
                    if (json == null) {
                        Attachment shareData = ForwardHelper.toAttachment(noticeInfo);
                        Gson mGson = GsonHelper.getGson();
                        if (mGson instanceof Gson) {
                            json = NBSGsonInstrumentation.toJson(mGson, shareData);
                        } else {
                            json = mGson.toJson(shareData);
                        }
                    }

                    AttRemind attRemind = att.getAtt_remind();
                    if (attRemind == null) {
                        continue;
                    }
                    // Attachments whose remind id is 0 and that hold a bean are queued for one
                    // batch create. Any other id instead opens a reminder keyed by the
                    // attachment's creation time.
                    if (attRemind.getRemindId() == 0) {
                        if (attRemind.getRemindBean() != null) {
                            remindAttachments.add(att);
                            remindBeanList.add(attRemind.getRemindBean());
                        }
                    } else {
                        ChatRemindOpener.openRemind(activity, Long.valueOf(att.getAtt_remind().getCreatTime()), json);
                    }
                }
                //批量创建提醒
                if (!remindBeanList.isEmpty()) {
                    List<RemindBean> createdBeans = ChatRemindOpener.createRemindBeans(activity, remindBeanList, json);
                    for (Attachment att : remindAttachments) {
                        AttRemind attRemind = att.getAtt_remind();
                        // Created beans are matched to their attachments by object identity, so
                        // the match only works if createRemindBeans returns the same bean
                        // instances it was given. Each match stores the new id and clears the
                        // bean.
                        for (RemindBean createdBean : createdBeans) {
                            if (createdBean == attRemind.getRemindBean()) {
                                attRemind.setRemindId(createdBean.getId());
                                attRemind.setRemindBean(null);
                            }
                        }
                    }
                }
            }
            activity.onPublished(requestId, tag);
        } else {
            // Loading is switched off here because onPublished is not reached on this path.
            CreateNoticeActivity2.setLoading(activity, false);
            ToastUtils2.showToast(activity, result.getErrorMsg());
        }
    }

}
