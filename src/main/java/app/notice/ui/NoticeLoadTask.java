/*
 * Runs the notice request of ApiRequestTask and, when the result is 1, does two follow-ups. In the
 * background it builds the group's attachment parameters and caches them under the active-notice
 * publish URL. On the main thread it turns each attachment's reminder into an opened or newly
 * created reminder carrying a JSON forward card of the returned notice. Unsaved reminders are
 * created in one batch and their new ids written back onto the attachments. Whatever the result,
 * the owning fragment's post-notice event runs last.
 */
package app.notice.ui;

import android.content.Context;

import ui.popup.GsonHelper;
import app.common.task.ApiRequestTask;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.remind.ChatRemindOpener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.reminder.bean.RemindBean;
import com.fanzhou.to.TMsg;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NoticeLoadTask extends ApiRequestTask<NoticeInfo> {
    public final UnsentNoticeFragment owner;
    public final int groupId;
    /**
     * Raw list; every element is cast to Attachment in onPostExecute, so other element types fail
     * the cast.
     */
    public final List attachments;

    public NoticeLoadTask(UnsentNoticeFragment owner, Context context, String url, Class clazz, TaskCallback callback, int groupId, List attachments) {
        super(context, url, clazz, callback);
        this.owner = owner;
        this.groupId = groupId;
        this.attachments = attachments;
    }

    @Override
    public TMsg<NoticeInfo> doInBackground(String... params) {
        TMsg<NoticeInfo> msg = super.doInBackground(params);
        if (msg.getResult() == 1) {
            String url = ApiUrls.publishActiveNoticeUrl();
            // The group id is passed as its decimal text, e.g. 42 becomes "42".
            List groupBodyList = UnsentNoticeFragment.callBuildAttachmentParams(owner, groupId + "");
            // A null or empty parameter list leaves nothing cached for the publish URL.
            if (groupBodyList != null && groupBodyList.isEmpty() == false) {
                NetworkUtils2.cacheParams(url, groupBodyList);
            }
        }
        return msg;
    }

    @Override
    public void onPostExecute(TMsg<NoticeInfo> msg) {
        if (msg.getResult() == 1) {
            String forwardInfoJson = null;
            NoticeInfo notice = msg.getMsg();
            if (attachments.isEmpty() == false) {
                List<RemindBean> toSaveReminds = new ArrayList<>();
                List<Object> toSaveAtts = new ArrayList<>();
                for (Object att : attachments) {
                    // The forward JSON is built from the notice on the first attachment only, then
                    // shared by every reminder opened in the loop and by the batch creation below.
                    if (forwardInfoJson == null) {
                        Attachment forwardAtt = ForwardHelper.toAttachment(notice);
                        Gson gson = GsonHelper.getGson();
                        if (!(gson instanceof Gson)) {
                            forwardInfoJson = gson.toJson(forwardAtt);
                        } else {
                            forwardInfoJson = NBSGsonInstrumentation.toJson(gson, forwardAtt);
                        }
                    }
                    AttRemind attRemind = ((Attachment) att).getAtt_remind();
                    if (attRemind == null) {
                        continue;
                    }
                    // A remind id of 0 with a pending RemindBean is queued for batch creation, and
                    // without a bean the attachment is skipped; a nonzero id instead opens the
                    // existing reminder by its creation time with the forward JSON.
                    if (attRemind.getRemindId() == 0) {
                        if (attRemind.getRemindBean() == null) {
                            continue;
                        }
                        // The attachment is kept in a separate list so the loop's list is not modified.
                        toSaveAtts.add(att);
                        toSaveReminds.add(attRemind.getRemindBean());
                    } else {
                        ChatRemindOpener.openRemind(UnsentNoticeFragment.getHostActivity(owner), Long.valueOf(((Attachment) att).getAtt_remind().getCreatTime()), forwardInfoJson);
                    }
                }
                if (toSaveReminds.isEmpty() == false) {
                    List<RemindBean> newReminds = ChatRemindOpener.createRemindBeans(UnsentNoticeFragment.getHostActivity(owner), toSaveReminds, forwardInfoJson);
                    for (Object att : toSaveAtts) {
                        AttRemind remind = ((Attachment) att).getAtt_remind();
                        for (RemindBean newRemind : newReminds) {
                            // Matching is by object identity, so a returned bean updates an
                            // attachment only when it is the very object that attachment's
                            // AttRemind holds; the id then replaces 0 and the pending bean is
                            // cleared, so a later pass would take the open path.
                            if (newRemind == remind.getRemindBean()) {
                                remind.setRemindId(newRemind.getId());
                                remind.setRemindBean(null);
                            }
                        }
                    }
                }
            }
        }

        // Called on every outcome, including failures, so the fragment learns the request ended
        // either way.
        UnsentNoticeFragment.callPostNoticeEvent(owner);
    }
}
