/*
 * Turns a group, account, text, folder, attachments and images into a TopicUploadParam and starts
 * a TopicUploadTask on it. publishTopic is the short form: it passes no title, content, folder or
 * images, and sets remind to 1. buildUploadParam checks the group and user first and returns null
 * to stop the post. In that case the task is created but never executed.
 */
package app.group.reply;

import android.content.Context;

import app.common.task.TaskCallback;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicUploadParam;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.ImageItem;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@NBSInstrumented
public class TopicPoster {

    public static TopicPoster create() {
        return new TopicPoster();
    }

    public void publishTopic(Context context, Group group, Account user, List<Attachment> attachments, TaskCallback l) {
        // Only group, user and attachments go through; the null image list is later replaced by an
        // empty one, so this post carries no image files.
        publishTopicWithFolder(context, group, user, null, null, null, attachments, null, 1, l);
    }

    public void publishTopicWithFolder(Context context, Group group, Account user, String title, String content, TopicFolder topicFolder, List<Attachment> attachments, List<ImageItem> images, int remind, TaskCallback l) {
        TopicUploadTask topicUploadTask = new TopicUploadTask(context);
        // The callback is optional and is attached only when given.
        if (l != null) {
            topicUploadTask.setCallback(l);
        }
        TopicUploadParam param = buildUploadParam(context, group, user, title, content, topicFolder, attachments, images, remind);
        // A null param means a check failed and its toast or account reset has already happened,
        // so nothing is uploaded.
        if (param != null) {
            topicUploadTask.execute(new TopicUploadParam[]{param});
        }
    }

    private TopicUploadParam buildUploadParam(Context context, Group group, Account user, String title, String content, TopicFolder folder, List<Attachment> attachments, List<ImageItem> images, int remind) {
        String circleId = "";
        String bbsid = "";
        // With no group at all, both ids stay empty strings and the post goes ahead; only a group
        // that lacks both ids is rejected.
        if (group != null) {
            circleId = group.getId();
            bbsid = group.getBbsid();
            if (StringUtils2.isEmpty(circleId) && StringUtils3.isEmpty(bbsid)) {
                ToastUtils2.showToast(context, "未选择小组");
                return null;
            }
        }
        // A missing account resets AccountManager's pending operation callback and stops the post.
        if (user == null) {
            AccountManager.getInstance().resetOperateCallback();
            return null;
        }
        String uid = user.getUid();
        TopicUploadParam uploadParam = new TopicUploadParam();
        uploadParam.setCircleId(circleId);
        uploadParam.setGroupBBSId(bbsid);
        uploadParam.setUid(uid);
        uploadParam.setTitle(title);
        uploadParam.setContent(content);
        // A null list becomes empty, so the loop below is skipped and setFiles receives an empty
        // list.
        if (images == null) {
            images = new ArrayList();
        }
        int size = images.size();
        List<ImageItem> uploadImages = new ArrayList();
        String filesUrl = "";
        // Server-held images are joined into a semicolon-terminated URL string and local ones are
        // queued for upload.
        for (int i = 0; i < size; i++) {
            ImageItem item = images.get(i);
            if (item.isFromServer()) {
                filesUrl = filesUrl + item.getImgUrl() + ";";
            } else {
                uploadImages.add(images.get(i));
            }
        }
        // Example: server images with URLs a and b plus one local image give filesUrl "a;b;" and
        // one file to upload; with no server images, filesUrl is left unset.
        if (filesUrl.length() > 0) {
            uploadParam.setFilesUrl(filesUrl);
        }
        uploadParam.setFiles(uploadImages);
        // Each call builds a param with a new random UUID.
        uploadParam.setUuid(UUID.randomUUID().toString());
        if (folder != null) {
            uploadParam.setFolderId(folder.getId() + "");
        }
        // A null list leaves the attachment unset; an empty list is still serialized to JSON as
        // one string.
        if (attachments != null) {
            Gson gson = GsonHelper.getGson();
            uploadParam.setAttachment(!(gson instanceof Gson) ? gson.toJson((Object) attachments) : NBSGsonInstrumentation.toJson(gson, (Object) attachments));
        }
        // Passed straight from the caller; publishTopic always uses 1.
        uploadParam.setRemind(remind);
        return uploadParam;
    }
}
