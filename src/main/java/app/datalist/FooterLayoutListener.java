/*
 * Removes itself from the footer's view tree observer on the first global layout pass it receives.
 * It therefore runs once and has no other effect.
 */
package app.datalist;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.common.BaseFooter;

public class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseFooter footer;

    public FooterLayoutListener(BaseFooter f) {
        footer = f;
    }

    @Override
    public void onGlobalLayout() {
        footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
