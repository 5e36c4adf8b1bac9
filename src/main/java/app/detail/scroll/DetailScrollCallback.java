/*
 * Declares a callback with two hooks: one receives the View that scrolled, the other signals that
 * scrolling has finished.
 */
package app.detail.scroll;

import android.view.View;

public interface DetailScrollCallback {

    void onViewScrolled(View view);

    void onScrollFinished();

}
