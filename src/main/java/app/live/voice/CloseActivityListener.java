/*
 * Dialog button handler that dismisses the dialog and then finishes the stored voice activity. It
 * does the same for every button, because which is ignored.
 */
package app.live.voice;

import android.content.DialogInterface;

import com.elnoren.mobile.live.voicelive.VoiceActivity;

public class CloseActivityListener implements DialogInterface.OnClickListener
{
    public final VoiceActivity activity;


    public CloseActivityListener(VoiceActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
