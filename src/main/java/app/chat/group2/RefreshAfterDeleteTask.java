/*
 * Drives a delete request on the conversation edit screen: it shows the loading view before the
 * request runs, then on a result of 1 clears the selection and reloads and redraws the
 * conversations, or otherwise shows the error in a toast.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.fanzhou.to.TData;

public class RefreshAfterDeleteTask extends BaseAsyncTask {

    private final ConversationEditHost owner;

    public RefreshAfterDeleteTask(ConversationEditHost owner) {
		this.owner = owner;
    }

	@Override
	public void onPreExecute() {
        ConversationEditFragment.getLoadingView(owner.fragment).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPostExecute(Object result) {
		// If the activity is already gone, returns without hiding the loading view.
		if (ImageLoader.isDestroyed(owner.fragment.activity)) {
			return;
		}

        ConversationEditFragment.getLoadingView(owner.fragment).setVisibility(View.GONE);
		TData jsonObject = (TData) result;
		if (jsonObject.getResult() == 1) {
			// Clearing the selection first means the reload and the redraw both see an empty
			// selection.
			ConversationEditFragment.getSelectedConversations(owner.fragment).clear();
			owner.fragment.loadConversations();
			owner.fragment.refreshAdapter();
		} else {
			String errorMsg = jsonObject.getErrorMsg();
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = owner.fragment.getString(R.string.message_unknown_error);
			}
			ToastUtils2.show(owner.fragment.activity, errorMsg);
		}
	}
}
