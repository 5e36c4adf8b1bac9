/*
 * Background completion handler for a resource list load started by ResourceUploadRunnable. On a
 * successful list, it removes from the course cache each item whose cataid equals one fixed value
 * and whose content's puid matches the current account's puid.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

import app.common.util.StringUtils3;

public class CourseListLoadListener implements DataLoadThread.OnCompleteListener {

    public final ResourceUploadRunnable loader;

    public CourseListLoadListener(ResourceUploadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean hasError, int reqId, Result result) {
        // The list is parsed into Resource objects only when hasError is true. The status check
        // below reads whatever that parse, or the loader, left in result.
        if (hasError) {
            DataParser.parseList3(context, result, Resource.class);
        }
        if (result.getStatus() == 1) {
            // Assumes getData holds a List of Resource whenever the status is 1.
            for (Resource item : (List<Resource>) result.getData()) {
                if (StringUtils3.isEqual(item.getCataid(), "100000001")
                        && StringUtils3.isEqual(ResourceUtils2.parsePuid(item.getContent()),
                        AccountManager.getInstance().getCurrentAccount().getPuid())) {
                    ResourceCollectHelper.removeCachedCourse(item.getCataid(), item.getKey());
                }
            }
        }
    }

}
