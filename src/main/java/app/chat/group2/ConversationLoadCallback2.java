/*
 * Async callback that shows a secondary loading view while a conversation request runs.
 * Afterwards, a result code of 1 completes the list's pull-to-refresh and reloads with the current
 * keyword. Any other code shows the returned error text as a toast.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.fanzhou.to.TData;

public class ConversationLoadCallback2 extends BaseAsyncTask
{
    public final ConversationFragment activity;

    public ConversationLoadCallback2(ConversationFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPreExecute()
    {
        // The view is hidden again in onPostExecute.
        activity.secondaryLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result)
    {
        // Returns before touching any views when the host context is gone, which also leaves the
        // loading view as it was.
        if (ImageLoader.isContextGone(activity.activity)) {
            return;
        }
        // It is hidden before the result is read, so the spinner clears on both paths.
        activity.secondaryLoadingView.setVisibility(View.GONE);
        TData localTData = (TData)result;
        if (localTData.getResult() != 1)
        {
            String msg = localTData.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                // A null or empty error message falls back to a generic unknown-error string.
                msg = activity.getString(R.string.message_unknown_error);
            }
            ToastUtils2.showMessage(activity.activity, msg);
        } else
        {
            activity.listView.refreshComplete();
            activity.reloadWithKeyword();
        }
    }
}
