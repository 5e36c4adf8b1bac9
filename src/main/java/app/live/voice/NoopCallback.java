/*
 * Retrofit callback for a String response whose success and failure methods both do nothing, so
 * the outcome of the call is dropped. VoiceRecordingBall uses it when reporting stream status.
 */
package app.live.voice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoopCallback implements Callback<String>
{
    public final VoiceRecordingBall owner;


    public NoopCallback(VoiceRecordingBall owner)
    {
        this.owner = owner;
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {
    }

    @Override
    public void onFailure(Call<String> call, Throwable t)
    {
    }
}
