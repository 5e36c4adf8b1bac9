/*
 * Routes finished DataLoader results for TopicListFragment by loader id. Each handled id either
 * hands the Result to a static handler on the fragment or runs a DataParser step on it. The
 * listener holds only the fragment, and it passes the fragment to every handler call.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAnnouncement;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class GroupDataLoadCompleteListener implements DataLoader.OnCompleteListener {
    public final TopicListFragment fragment;

    public GroupDataLoadCompleteListener(TopicListFragment groupMainFragment) {
        this.fragment = groupMainFragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result data) {
        switch (id) {
            case 1: {
                TopicListFragment.onTopicsLoaded(fragment, data);
            }
            break;
            case 2:
                TopicListFragment.onTeacherTopicsLoaded(fragment, data);
                break;
            case 7:
                TopicListFragment.onExitResult(fragment, data);
                break;
            // Ids 65315 and 65316 are handled the same way: the result status is parsed against
            // the fragment's host activity.
            case 65315:
                DataParser.parseResultStatus(TopicListFragment.getHostActivity(fragment), data);
                break;
            case 65316:
                DataParser.parseResultStatus(TopicListFragment.getHostActivity(fragment), data);
                break;
            // Id 3 only parses the data as a Group, and no fragment handler is called afterwards.
            case 3:
                DataParser.parseObject(
                        context,
                        data,
                        Group.class
                );
                break;
            case 9:
                TopicListFragment.onGroupDataLoaded(fragment, data);
                break;
            // Id 65313 first parses the data as a GroupAnnouncement, using the fragment's activity
            // as context. It then passes the same Result to onGroupDataLoaded, as id 9 does.
            case 65313:
                DataParser.parseObject(
                        fragment.getActivity(),
                        data,
                        GroupAnnouncement.class
                );
                TopicListFragment.onGroupDataLoaded(fragment, data);
                break;
            // Id 6 is the only case that also forwards the loader's context to the fragment.
            case 6: {
                TopicListFragment.onInitialLoad(fragment, context, data);
            }
            break;
        }
    }
}
