/*
 * Runnable that, when run, calls AudioPlayerService.updatePosition with 0 for the service it was
 * built with.
 */
package app.audio.player;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class ResetPositionTask implements Runnable {
    public final AudioPlayerService service;

    public ResetPositionTask(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AudioPlayerService.updatePosition(service, 0);
    }
}
