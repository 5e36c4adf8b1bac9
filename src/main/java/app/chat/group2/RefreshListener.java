/*
 * Pull-to-refresh listener for the chat record list that reloads the large course message
 * activity's messages each time a refresh fires.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.LargeCourseMessageActivity;
import com.elnoren.mobile.chat.widget.ChatRecordListView;

public class RefreshListener implements ChatRecordListView.OnRefreshListener {
    public final LargeCourseMessageActivity activity;

    public RefreshListener(LargeCourseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LargeCourseMessageActivity.reloadMessages(activity);
    }
}
