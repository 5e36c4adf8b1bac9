/*
 * Switches the navigation view between its catalog, bookmark and note panels by tab id. A click
 * shows flipper child 0, 1 or 2 and then updates the tab colors. Any other id changes nothing, and
 * the handler sits between the instrumentation enter and exit calls.
 */
package app.reader.epub.ui;

import android.view.View;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.NaviView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NaviTabClickListener implements View.OnClickListener {
    public final NaviView navi;

    public NaviTabClickListener(NaviView navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();

        if (id == R.id.tab_catalog) {
            NaviView.getContentFlipper(navi).setDisplayedChild(0);
            navi.updateTabColors();
        } else if (id == R.id.tab_bookmark) {
            NaviView.getContentFlipper(navi).setDisplayedChild(1);
            navi.updateTabColors();
        } else if (id == R.id.tab_booknote) {
            NaviView.getContentFlipper(navi).setDisplayedChild(2);
            navi.updateTabColors();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
