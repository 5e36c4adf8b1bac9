/*
 * Collect callback for the topic detail screen: onStart disables the reply text view while
 * collecting runs, and onResult shows the result's message as a short toast and updates the
 * collect button.
 */
package app.group.listener2;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

public class ResultCallback implements ResourceCollectHelper.CollectCallback
{
    private final TopicDetailFragment activity;

    public ResultCallback(TopicDetailFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        TopicDetailFragment.getReplyTextView(activity).setEnabled(false);
    }

    @Override
    public void onResult(Result r)
    {
        // Returns early once the screen is finishing, so no toast or button update touches a
        // closing screen.
        if (activity.isFinishing())
        {
            return;
        }
        ToastUtils2.showShortToast(activity.getActivity(), r.getMessage());
        TopicDetailFragment.runUpdateCollectButton(activity);
    }
}
