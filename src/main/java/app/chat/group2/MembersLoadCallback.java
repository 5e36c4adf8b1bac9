/*
 * Result handler for the member detail fetch: on a non-null result it reloads the course member
 * list, then marks allLoaded.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class MembersLoadCallback extends BaseAsyncTask {

    public final CourseDetailFragment fragment;

    public MembersLoadCallback(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(CourseDetailFragment.activityOf(fragment))) {
            return;
        }
        if (result != null) {
            // The reload runs before the flag is set, so while allLoaded is still false this
            // reload starts a lookup task rather than reslicing.
            CourseDetailFragment.loadMembersStatic(fragment, false);
            CourseDetailFragment.setAllLoaded(fragment, true);
        }
    }
}
