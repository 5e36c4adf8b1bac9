/*
 * Task for LargeCourseMessageActivity. Progress updates carry a Boolean that shows or hides the
 * activity's progress. The final result is a list of messages appended to the activity's message
 * list.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.LargeCourseMessageActivity;

import java.util.List;

public class LoadMessagesTask extends BaseAsyncTask {

    public final LargeCourseMessageActivity activity;

    public LoadMessagesTask(LargeCourseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateProgress(Object obj) {
        LargeCourseMessageActivity.showProgress(this.activity, ((Boolean) obj).booleanValue());
    }

    @Override
    public void onPostExecute(Object obj) {
        // The list's refresh state ends first, whether or not messages arrived.
        this.activity.messageListView.refreshComplete();
        List msgList = (List) obj;
        // A null result adds nothing and only clears the loading flag.
        if (msgList == null) {
            LargeCourseMessageActivity.setLoading(this.activity, false);
            return;
        }
        // Read before the new messages are added, so it tells whether this is the first batch. For
        // example, 0 messages before and 20 loaded selects position 19.
        boolean isEmpty = LargeCourseMessageActivity.getMessages(this.activity).isEmpty();
        LargeCourseMessageActivity.addMessages(this.activity, msgList);
        LargeCourseMessageActivity.getAdapter(this.activity).refresh();
        // On the first load, jump to the newest message
        if (isEmpty) {
            this.activity.messageListView.setSelection(msgList.size() - 1);
        }
        LargeCourseMessageActivity.setLoading(this.activity, false);
    }
}
