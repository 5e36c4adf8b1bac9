/*
 * Base for animations driven frame by frame: step turns the time since the first frame into a
 * fraction of duration, eases it, and hands it to the subclass's applyTransform. The first step
 * after startTime is set to -1 records the start, sets running and calls onAnimationStart. The
 * step that reaches the end calls onAnimationEnd and returns false. running is volatile so another
 * thread can read it.
 */
package app.cover.core.gl;

/**
 * A timed change of a shape drawn on the GL thread: each frame asks it for the shape's transform
 * at the current time. It starts at its first frame after setStartTime(-1) and tells its
 * listener when it starts and ends.
 */
public abstract class GLAnimation {

    public interface AnimationListener {
        void onAnimationStart(GLAnimation animation);

        void onAnimationEnd(GLAnimation animation);
    }

    public long duration;
    /**
     * -1 means not started; setting it back to -1 restarts the animation at the next step.
     */
    public long startTime = -1L;
    public long currentTime;
    public volatile boolean running;
    public AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Sets the shape to its state at interpolatedTime (0 at the start, 1 at the end).
     */
    public abstract void applyTransform(float interpolatedTime, GLShape glShape);

    /**
     * Eases in and out.
     */
    public float interpolate(float t) {
        // Half a cosine wave that is slow at both ends: 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
        return (float) (Math.cos((t + 1) * Math.PI) / 2.0f) + 0.5f;
    }

    /**
     * Applies the transform for the time now (ms); returns whether the animation goes on.
     */
    public boolean step(long now, GLShape glShape) {
        if (startTime == -1L) {
            startTime = now;
            running = true;
            if (listener != null) {
                listener.onAnimationStart(this);
            }
        }
        currentTime = now - startTime;
        // A duration of zero or less ends at once. Example: with duration 300, 150 ms after the
        // start gives t = 0.5, and any time past 300 is held at 1.
        float t = duration <= 0 ? 1f : Math.min(1f, (float) currentTime / duration);
        applyTransform(interpolate(t), glShape);
        // The last frame is still applied at t = 1 before the end is reported.
        if (t >= 1f) {
            running = false;
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
            return false;
        }
        return true;
    }
}
