/*
 * Handles clicks on the bottom bar's buttons by view id. Some buttons switch the panel flipper to
 * the paging, page-style or text-level panel. Others pick one of four background styles, turn
 * pages, open the font set or toggle the drawer, and the flip-mode switch sets the page mode.
 * After any click, including an unknown id, the bar's auto-hide timer is reset, and the whole
 * handler sits between the instrumentation enter and exit calls.
 */
package app.reader.epub.ui;

import android.view.View;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BottomBar;
import com.elnoren.reader.epub.animation.PageMode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BottomBarClickListener implements View.OnClickListener {
    public final BottomBar bar;

    public BottomBarClickListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ib_navigation) {
            BottomBar.getCallback(bar).toggleDrawer();
        } else if (id == R.id.ib_paging) {
            BottomBar.getPanelFlipper(bar).setDisplayedChild(0);
            // The displayed child is read back rather than passing the constant, so the panel
            // reported is the one the flipper actually shows.
            BottomBar.onPanelChanged(bar, BottomBar.getPanelFlipper(bar).getDisplayedChild());
        } else if (id == R.id.ib_page_style) {
            BottomBar.getPanelFlipper(bar).setDisplayedChild(1);
            BottomBar.onPanelChanged(bar, BottomBar.getPanelFlipper(bar).getDisplayedChild());
        } else if (id == R.id.ib_text_level) {
            BottomBar.getPanelFlipper(bar).setDisplayedChild(2);
            BottomBar.onPanelChanged(bar, BottomBar.getPanelFlipper(bar).getDisplayedChild());
        } else if (id == R.id.ib_style) {
            BottomBar.getCallback(bar).setBackgroundStyle(0);
        } else if (id == R.id.ib_style1) {
            BottomBar.getCallback(bar).setBackgroundStyle(1);
        } else if (id == R.id.ib_style2) {
            BottomBar.getCallback(bar).setBackgroundStyle(2);
        } else if (id == R.id.ib_style3) {
            BottomBar.getCallback(bar).setBackgroundStyle(3);
        } else if (id == R.id.ib_prev_page) {
            BottomBar.getCallback(bar).onPrevious();
        } else if (id == R.id.ib_next_page) {
            BottomBar.getCallback(bar).onNext();
        } else if (id == R.id.fontSetNameTv) {
            BottomBar.getCallback(bar).onFontSetClick(BottomBar.getFontSet(bar));
        } else if (id == R.id.sc_flip_mode) {
            // A checked switch maps to the SIMULATION page mode and an unchecked one to SLIDE; the
            // callback receives the enum's ordinal, not the enum value.
            int modeValue = BottomBar.getFlipModeSwitch(bar).isChecked() ? PageMode.SIMULATION.ordinal() : PageMode.SLIDE.ordinal();
            BottomBar.getCallback(bar).setPageMode(modeValue);
        }

        BottomBar.resetHideTimer(bar);
        NBSActionInstrumentation.onClickEventExit();
    }
}
