/*
 * Listener for the control view's gestures: each method is one event, with the slide methods
 * carrying their step as a float and the taps carrying nothing.
 */
package lib.app.mobile.live;

/**
 * What the live video's control view reports: a touch starting and ending, horizontal and
 * left/right vertical slides (as fractions of the view), and single and double taps.
 */
public interface VoicePlayer {

    void onTouchStart();

    void onTouchEnd();

    void onHorizontalSlide(float step);

    void onLeftVerticalSlide(float step);

    void onRightVerticalSlide(float step);

    void onSingleTapped();

    void onDoubleTapped();
}
