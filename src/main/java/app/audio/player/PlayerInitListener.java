/*
 * Callback given a context and an error code on player initialisation.
 */
package app.audio.player;

import android.content.Context;

public interface PlayerInitListener {
    @SuppressWarnings("unused")
    void onInit(Context context, int errorCode);
}
