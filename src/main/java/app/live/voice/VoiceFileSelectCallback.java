/*
 * Folder chooser listener for the voice activity. A chosen pair of files is forwarded to
 * VoiceActivity.handleFolderChosen. A cancel posts a course task for the iclassuid from the
 * activity's voice params and then finishes the activity.
 */
package app.live.voice;

import app.dalnetia.CloudFolderChooser;
import app.course.attach.ResourceSyncManager;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.live.voicelive.VoiceActivity;

public class VoiceFileSelectCallback implements CloudFolderChooser.FolderChooseListener
{
    public final VoiceActivity activity;


    public VoiceFileSelectCallback(VoiceActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onFolderChosen(DalneTiaFile1 dalneTiaFile1, DalneTiaFile1 uploadDalneTiaFile1)
    {
        VoiceActivity.handleFolderChosen(activity, dalneTiaFile1, uploadDalneTiaFile1);
    }


    @Override
    public void onCancel()
    {
        // getVoiceParams(activity) and its getFunConfigs() must both return non-null here, or the
        // call throws before finish is reached.
        ResourceSyncManager.getInstance()
                .postCourseTask(activity, VoiceActivity.getVoiceParams(activity).getFunConfigs().getIclassuid());
        activity.finish();
    }
}
