/*
 * Footer action listener for the praise-user screen: refresh reloads the praise users through the
 * activity's static helper, while back and close do nothing.
 */
package app.note.detail;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.elnoren.mobile.note.ui.NotePraiseUserActivity;

public class PraiseFooterListener implements ViewGroupInfoFooter.OnFooterActionListener {
    public final NotePraiseUserActivity activity;

    public PraiseFooterListener(NotePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onRefresh() {
        NotePraiseUserActivity.loadPraiseUsers(activity);
    }

    @Override
    public void onClose() {

    }
}
