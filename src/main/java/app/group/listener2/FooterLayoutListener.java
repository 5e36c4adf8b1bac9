/*
 * Records the footer's height on the first global layout, when the measured height is known, and
 * then unregisters itself so it runs only once.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.FooterGroupProfile;

public class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FooterGroupProfile footer;

    public FooterLayoutListener(FooterGroupProfile footer) {
        this.footer = footer;
    }

    @Override
    public void onGlobalLayout() {
        FooterGroupProfile.setFooterHeight(footer, footer.getHeight());
        footer.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
