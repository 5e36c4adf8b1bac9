/*
 * Callback for converting local editor images before a topic is submitted. On success it fills the
 * shared request parameters and submits; on failure it shows a message dialog and does not submit.
 */
package app.group.listener2;

import app.editor.EditorImageManager;
import app.email.common.DialogUtils;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

import java.util.HashMap;
import java.util.List;

public class TopicSubmitCallback implements EditorImageManager.LocalizeCallback {
    public final CreateTopicActivityNew activity;
    public final HashMap tParams;

    /**
     * params is kept by reference, so the keys written later land in the caller's map.
     */
    public TopicSubmitCallback(CreateTopicActivityNew activity, HashMap params) {
        this.activity = activity;
        this.tParams = params;
    }

    @Override
    public void onSuccess(String files_content, List<String> files) {
        // The empty-string concatenation turns the converted content into a String before it is
        // stored under rtf_content.
        tParams.put("rtf_content", "" + files_content);
        // files_url is added only when at least one file exists. An empty list leaves that key
        // out.
        if (files.size() > 0) {
            String files_url = CreateTopicActivityNew.buildFilesUrl(this.activity, files);
            tParams.put("files_url", files_url);
        }
        CreateTopicActivityNew.submitTopic(this.activity, this.tParams);
    }

    @Override
    public void onFailure() {
        // A fixed literal message is shown and the parameters are not submitted.
        DialogUtils.showMessage(this.activity, "转换失败");
    }
}
