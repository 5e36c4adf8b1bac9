/*
 * Dialog button handler that dismisses the dialog and removes the voice floating window. It then
 * calls VoiceActivity.resetVoice, so the float is gone before the reset runs.
 */
package app.live.voice;

import android.content.DialogInterface;

import com.elnoren.mobile.live.voicelive.VoiceActivity;

public class ResetVoiceListener implements DialogInterface.OnClickListener
{
    public final VoiceActivity activity;


    public ResetVoiceListener(VoiceActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        VoiceFloatManager.getInstance(activity).removeFloat();
        VoiceActivity.resetVoice(activity);
    }
}
