/*
 * Callback for localizing editor content before a group topic is sent. On success it joins the
 * file list into a URL string on the form params and submits the form through the activity's
 * presenter. On failure it shows a fixed toast.
 */
package app.group.listener2;

import app.editor.EditorImageManager;
import app.email.common.DialogUtils;
import com.elnoren.mobile.forward.FormParams4Group;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

import java.util.List;

public class TopicFileConvertListener implements EditorImageManager.LocalizeCallback {
    public final FormParams4Group formParams;
    public final CreateTopicActivityNew activity;

    public TopicFileConvertListener(CreateTopicActivityNew activity,
                                    FormParams4Group formParams) {
        this.activity = activity;
        this.formParams = formParams;
    }

    @Override
    public void onSuccess(String html, List<String> file) {

        // An empty file list sends the form without setting files_url. A non-empty one is first
        // combined by CreateTopicActivityNew.buildFilesUrl.
        if (file.size() > 0) {
            String urls = CreateTopicActivityNew.buildFilesUrl(activity, file);
            formParams.setFiles_url(urls);
        }
        CreateTopicActivityNew.getPresenter(activity)
                .sendGroupForm(formParams);
    }

    @Override
    public void onFailure() {
        DialogUtils.showToast(activity, "转换失败");
    }
}
