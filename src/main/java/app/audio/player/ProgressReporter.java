/*
 * Callback contract for reporting a playback session's position and progress.
 */
package app.audio.player;

public interface ProgressReporter {
    void report(long sessionId, int position, boolean isRecovery, int devicePolicyManager, int progress);
}
