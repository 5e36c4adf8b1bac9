/*
 * Data loader completion listener for the batch-edit activity that, in the background completion
 * callback, parses a non-empty raw result for loader id 4 into a list of Resource objects via
 * DataParser.
 */
package app.course.chapter;

import android.util.Log;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class ResourceListLoadListener implements DataLoader.OnCompleteListener {

    public final TeacherBatchEditDataActivity activity;

    public ResourceListLoadListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        try {
            // Other ids and empty raw data are ignored, and any parsing exception is logged under
            // the activity's tag instead of propagating.
            if (id == 4
                    && !StringUtils3.isEmpty(result.getRawData())
                    ) {
                DataParser.parseList5(activity, result, Resource.class);
            }
        } catch (Exception e) {
            Log.e(TeacherBatchEditDataActivity.getLogTag(), Log.getStackTraceString(e));
        }
    }
}
