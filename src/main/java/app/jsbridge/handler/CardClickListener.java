/*
 * Click handler for one filter card. A card with no sub-items reports its value straight to the
 * owner's listener, while a card with sub-items opens the sub-item view anchored at anchorView.
 */
package app.jsbridge.handler;

import android.view.View;

import app.readsubject.SubjectItem;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CardClickListener implements View.OnClickListener {
    public final FilterPopupLayout owner;
    public final SubjectItem dataSource;
    public final View anchorView;

    public CardClickListener(FilterPopupLayout filterPopupLayout, SubjectItem subjectItem, View view) {
        this.owner = filterPopupLayout;
        this.dataSource = subjectItem;
        this.anchorView = view;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clicks within 500 ms of the last one on this view are dropped; the exit hook is still
        // called so each enter hook has a matching exit.
        if (CommonUtils.isFastClick(view, 500L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A null sub-item list and an empty one both count as a leaf card.
        if (dataSource.getSubItems() == null || dataSource.getSubItems().isEmpty()) {
            owner.listener.onItemSelected(dataSource.getValue());
        } else {
            FilterPopupLayout.showSubItems(owner, dataSource, anchorView);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
