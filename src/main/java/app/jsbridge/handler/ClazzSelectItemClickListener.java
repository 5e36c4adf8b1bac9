/*
 * Handles a pick in a filter popup's sub-item list. The sub-item at the clicked position is looked
 * up in dataSource, the popup is dismissed, and the sub-item's value goes to the owner's listener.
 */
package app.jsbridge.handler;

import android.view.View;
import android.widget.AdapterView;

import app.readsubject.SubjectItem;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final FilterPopupLayout owner;
    public final SubjectItem dataSource;

    public ClazzSelectItemClickListener(FilterPopupLayout filterPopupLayout, SubjectItem subjectItem) {
        this.owner = filterPopupLayout;
        this.dataSource = subjectItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Same 500 ms repeat-click guard as the card listener; a dropped click still calls the
        // exit hook.
        if (CommonUtils.isFastClick(view, 500L)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // position must be a valid index into dataSource.getSubItems(), so the list's adapter has
        // to show those sub-items in the same order.
        SubjectItem clazzItem = dataSource.getSubItems().get(position);
        FilterPopupLayout.getPopup(owner).dismiss();
        owner.listener.onItemSelected(clazzItem.getValue());
        NBSActionInstrumentation.onItemClickExit();

    }
}
