/*
 * Runnable that restarts pushing on the given ball. VoiceRecordingBall posts it 3000 ms after a
 * stream error that is retried.
 */
package app.live.voice;

public class RestartStreamTask implements Runnable
{
    public final VoiceRecordingBall view;


    public RestartStreamTask(VoiceRecordingBall view)
    {
        this.view = view;
    }


    @Override
    public void run()
    {
        VoiceRecordingBall.startPushingFor(view);
    }
}
