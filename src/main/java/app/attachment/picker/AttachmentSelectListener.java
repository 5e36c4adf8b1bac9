package app.attachment.picker;

import app.attachment.media.MediaHelper;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 附件选择结果：成功时将附件转为 JSON 发送给 webBridge，失败时提示错误
 */
@NBSInstrumented
public class AttachmentSelectListener implements MediaHelper.VideoCallback {

    public final HtmlEditorFragment outer;

    public AttachmentSelectListener(HtmlEditorFragment fragment) {
        this.outer = fragment;
    }


    /**
     * Runs on failure: the hideLoading() call on the web client runs first, and the toast is shown only for
     * a non-empty message.
     */
    @Override
    public void onError(String error) {

        HtmlEditorFragment.webClientOf(outer).hideLoading();
        if (!StringUtils3.isEmpty(error))
            ToastUtils2.show(HtmlEditorFragment.activityOf(outer), error);
    }

    /**
     * The attachment is serialized with the shared Gson instance and the resulting JSON string is
     * handed to webBridge.
     */
    @Override
    public void onSuccess(Attachment attachment) {
        HtmlEditorFragment.webClientOf(outer).hideLoading();

        outer.webBridge.insertVoice(GsonHelper.getGson().toJson(attachment));
    }
}
