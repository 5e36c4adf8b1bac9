/*
 * Both callbacks receive the wheel itself, so one listener can serve several wheels.
 */
package app.common.scholarship.wheel;

import com.fanzhou.scholarship.widget.WheelView;

/**
 * Told when the user starts turning a wheel and when it comes to rest on an item.
 */
public interface WheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
