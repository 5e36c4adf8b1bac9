/*
 * Restarts the shared VoicePlayer player when one exists and is not playing, logging any
 * IllegalStateException from start instead of throwing.
 */
package app.chat.group;

public final class MediaResumeRunnable implements Runnable {
    @Override
    public void run() {
        try {
            if (VoicePlayer.getPlayer() != null && !VoicePlayer.getPlayer().isPlaying()) {
                VoicePlayer.getPlayer().start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
