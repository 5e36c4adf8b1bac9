/*
 * Once a cloud folder is chosen, sends the forward payload held in ForwardActivity's params down
 * one of three routes: a picture batch through forwardPicturesToCloud, the first picture's local
 * file through DalneTiaSaver.saveLocalFileTo, or the first attachment through saveAttachment. The
 * last two report through listeners that toast the message and finish the activity.
 */
package app.chat.forward;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;

import java.io.File;

/**
 * 转发到云盘回调
 */
public class ForwardDalneTiaCallback implements CloudFolderChooser.FolderChooseListener {

    public final ForwardActivity activity;

    public ForwardDalneTiaCallback(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 file, DalneTiaFile1 parent) {
        // The batch route needs source type 9 plus source data whose picture list is non-null and
        // non-empty; it starts at index 0.
        if (ForwardActivity.getForwardParams(activity).getSourceType() == 9 && ForwardActivity.getForwardParams(activity).getSourceData() != null && ForwardActivity.getForwardParams(activity).getSourceData().getPictureInfoList() != null && ForwardActivity.getForwardParams(activity).getSourceData().getPictureInfoList().size() > 0) {
            ForwardActivity.forwardPicturesToCloud(activity, file, parent, 0);
        } else if (ForwardActivity.getForwardParams(activity).getForwardMode() == 2) {
            // Mode 2 reads picture 0 without the null and empty checks above, so the source data
            // must hold at least one picture.
            String url = ForwardActivity.getForwardParams(activity).getSourceData().getPictureInfoList().get(0).getLocalPath();
            DalneTiaSaver.getInstance(activity).saveLocalFileTo(activity, new File(url), file, parent, new CloudForwardErrorListener(ForwardDalneTiaCallback.this));
        } else {
            // The fallback route needs a non-empty attachment list, and only its first attachment
            // is saved.
            Attachment attachment = ForwardActivity.getForwardParams(activity).getAttachmentList().get(0);
            DalneTiaSaver.getInstance(activity).saveAttachment(activity, attachment, file, parent, new AttachmentForwardErrorListener(ForwardDalneTiaCallback.this));

        }
    }

    /**
     * Cancelling the folder choice does nothing and leaves the activity open.
     */
    @Override
    public void onCancel() {

    }
}
