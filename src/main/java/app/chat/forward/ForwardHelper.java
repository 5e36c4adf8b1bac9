package app.chat.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.SourceData;
import com.fanzhou.common.ImageItem;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.dalnetia.DalneTiaUtils;

/**
 * 转发: 打开转发页 (ForwardActivity), 带上转发的内容 ("sourceData")、转发方式 ("forwardMode")
 * 和附件 ("attachments")。
 */
public class ForwardHelper {

    public static Intent buildIntent(Context context, int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments) {
        Intent intent = new Intent(context, ForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("sourceData", sourceData);
        bundle.putInt("forwardMode", forwardMode);
        if (attachments != null) {
            bundle.putParcelableArrayList("attachments", attachments);
        }
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens the forward page; from an activity with a request code above 0 its answer comes
     * back to that activity.
     */
    public static void forward(Context context, int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments, int requestCode) {
        if (context == null || sourceData == null) {
            return;
        }
        Intent intent = buildIntent(context, forwardMode, sourceData, attachments);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void forward(Context context, SourceData sourceData) {
        forward(context, 0, sourceData, null, 0);
    }

    public static void forward(Context context, SourceData sourceData, int requestCode) {
        forward(context, 0, sourceData, null, requestCode);
    }

    public static void forwardSource(Context context, SourceData sourceData) {
        forward(context, sourceData);
    }

    public static void startForward(Context context, SourceData sourceData) {
        forward(context, sourceData);
    }

    public static void forwardTopic(Context context, SourceData sourceData) {
        forward(context, sourceData);
    }

    public static void forwardAttachments(Context context, int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments) {
        forward(context, forwardMode, sourceData, attachments, 0);
    }

    /**
     * Opens the forward page from a fragment; the answer comes back to the fragment.
     */
    public static void forwardForResult(Fragment fragment, SourceData sourceData, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || sourceData == null) {
            return;
        }
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), 0, sourceData, null), requestCode);
    }

    /** A text message body to send with the forward. */
    public static ChatMessageBody createTextBody(String text) {
        return new ChatMessageBody(EMMessage.Type.TXT, new EMTextMessageBody(text));
    }

    public static ChatMessageBody textBody(String text) {
        return createTextBody(text);
    }

    /** An image message body of the local picture at path, null when there is no such file. */
    public static ChatMessageBody createLocalImageBody(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new ChatMessageBody(EMMessage.Type.IMAGE, new EMImageMessageBody(new File(path)));
    }

    public static ChatMessageBody imageBody(String path) {
        return createLocalImageBody(path);
    }

    public static ChatMessageBody createPictureBody(String path) {
        return createLocalImageBody(path);
    }

    /** An image message body of a picked picture, sent in full size when the user chose so. */
    public static ChatMessageBody createImageBody(ImageItem item) {
        ChatMessageBody body = item == null ? null : createLocalImageBody(item.getImagePath());
        if (body != null) {
            ((EMImageMessageBody) body.getMessageBody()).setSendOriginalImage(item.isUploadOriginal());
        }
        return body;
    }

    public static ChatMessageBody imageItemBody(ImageItem item) {
        return createImageBody(item);
    }

    /** A cloud disk file as the attachment to forward, null without a file. */
    public static Attachment fromCloudFile(DalneTiaFile1 file) {
        if (file == null) {
            return null;
        }
        return DalneTiaUtils.toAttachments(new ArrayList<>(Collections.singletonList(file))).get(0);
    }
}
