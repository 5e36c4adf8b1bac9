/*
 * Folder chooser listener that forwards the chosen resource, together with the stored activity, to
 * VoiceActivity.handleResourceChosen. It keeps no state beyond that activity.
 */
package app.live.voice;

import app.resource.ui.FolderChooser;

import com.elnoren.mobile.live.voicelive.VoiceActivity;
import com.elnoren.mobile.resource.Resource;

public class VoiceResourceCallback implements FolderChooser.OnFolderChosenListener
{
    public final VoiceActivity activity;


    public VoiceResourceCallback(VoiceActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onFolderChosen(Resource resource)
    {
        VoiceActivity.handleResourceChosen(activity, resource);
    }
}
