/*
 * Dialog button handler that works in a fixed order. It dismisses the dialog, shows the voice
 * floating window through VoiceFloatManager with the activity as context, and then finishes the
 * activity.
 */
package app.live.voice;

import android.content.DialogInterface;

import com.elnoren.mobile.live.voicelive.VoiceActivity;

public class EndLiveListener implements DialogInterface.OnClickListener
{
    public final VoiceActivity activity;


    public EndLiveListener(VoiceActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        VoiceFloatManager.getInstance(activity).showFloat();
        activity.finish();
    }
}
