/*
 * Lets a child fragment reach the host screen's right title-bar button through getRightButton.
 */
package app.toolbar;

import android.widget.Button;

/**
 * A parent screen with its own title bar: a child fragment puts its right-hand action on the
 * parent's button instead of its own.
 */
public interface ToolbarHost {

    Button getRightButton();
}
