/*
 * Handles a finished DataLoader request by switching on its id. Id 0 resets the total count and
 * parses a resource list. Id 1 sets the selected status, trims the selected list and, on first
 * load, sends the change broadcast. The PPT load id hands the result to the fragment's upload
 * parser. Any other id is ignored.
 */
package app.course.chapter;

import android.content.Context;
import android.util.Log;

import app.attachment.media.ListUtils;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class LoaderCompleteListener implements DataLoader.OnCompleteListener {
    public final CourseResourceFragment fragment;

    public LoaderCompleteListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case 0:
                try {
                    // The count is reset before parsing, so an empty or failed response leaves it
                    // at 0.
                    CourseResourceFragment.setTotalCount(fragment, 0);
                    if (!StringUtils3.isEmpty(result.getRawData())) {
                        DataParser.parseList5(fragment.getActivity(), result, Resource.class);
                    }
                } catch (Exception e) {
                    // Parse errors are logged under the fragment's tag and not rethrown, so the
                    // loader callback completes normally.
                    Log.e(CourseResourceFragment.getTagName(), Log.getStackTraceString(e));
                }
                break;

            case 1:
                // Status is 0 when the raw response is empty and 1 otherwise.
                CourseResourceFragment.setSelectedStatus(fragment, StringUtils3.isEmpty(result.getRawData()) ? 0 : 1);
                if (!ListUtils.isEmpty(CourseResourceFragment.getSelectedList(fragment))) {
                    CourseResourceFragment.getSelectedList(fragment).remove(CourseResourceFragment.getSelectedCount(fragment));
                }
                // The broadcast is sent only while the fragment's firstLoad flag is set.
                if (fragment.firstLoad) {
                    CourseResourceFragment.sendChangeBroadcast(fragment);
                }
                break;
            case CourseResourceFragment.REQUEST_CODE_PPT_LOAD:
                CourseResourceFragment.parseUploadResult(fragment, context, result);
                break;
        }
    }
}
