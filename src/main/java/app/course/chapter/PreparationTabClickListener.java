/*
 * Switches the preparation list pager to a given tab when its title is clicked.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PreparationTabClickListener implements View.OnClickListener {
    public final PreparationTitleAdapter titleAdapter;
    /**
     * Index of the tab this listener belongs to.
     */
    public final int position;

    public PreparationTabClickListener(PreparationTitleAdapter titleAdapter, int position) {
        this.titleAdapter = titleAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Setting the pager's current item makes it report the new page to its page-change
        // listeners when the page actually changes.
        CoursePreparationListActivity.getViewPager(titleAdapter.activity).setCurrentItem(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
