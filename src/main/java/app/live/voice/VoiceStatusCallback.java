/*
 * Receives the outcome of the live-status update that VoiceFloatManager.queryVoiceStatus enqueues.
 * Both the response and a failure return without changing any state.
 */
package app.live.voice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class: VoiceStatusCallback
 * Package: app.mobile.main.live.voice
 */
public class VoiceStatusCallback implements Callback<String> {
    private final VoiceFloatManager manager;

    public VoiceStatusCallback(VoiceFloatManager manager) {
        this.manager = manager;
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
