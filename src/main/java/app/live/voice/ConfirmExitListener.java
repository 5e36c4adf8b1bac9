/*
 * Dialog button handler that calls VoiceActivity.exitVoice on the stored activity for any button.
 * Unlike the sibling handlers, it does not dismiss the dialog itself.
 */
package app.live.voice;

import android.content.DialogInterface;

import com.elnoren.mobile.live.voicelive.VoiceActivity;

public class ConfirmExitListener implements DialogInterface.OnClickListener
{
    public final VoiceActivity activity;


    public ConfirmExitListener(VoiceActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        VoiceActivity.exitVoice(activity);
    }
}
