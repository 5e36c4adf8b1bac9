/*
 * Click listener that opens the journal search on MyJournals when the clicked view is the search
 * bar; clicks on other views do nothing.
 */
package app.home.adapter;

import android.view.View;

import com.elnoren.mobile.main.home.ui.MyJournals;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JournalSearchClickListener implements View.OnClickListener {
    public final MyJournals journals;

    public JournalSearchClickListener(MyJournals journals) {
        this.journals = journals;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The id is taken from com.fanzhou.R, so the bar in the layout must use that resource id.
        if (v.getId() == R.id.searchBar) {
            MyJournals.openSearch(journals);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
