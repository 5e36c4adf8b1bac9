/*
 * Background completion handler for the resource list loader that handles only loader id 0. It
 * resets the fragment's loaded count to zero, then passes a non-empty raw response to
 * DataParser.parseList5 with Resource as the item class.
 */
package app.course.chapter;

import android.content.Context;
import android.util.Log;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResourceListLoadListener2 implements DataLoader.OnCompleteListener {

    public final CourseResourceFragment2 fragment;

    public ResourceListLoadListener2(CourseResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        if (loaderId != 0) {
            return;
        }
        try {
            CourseResourceFragment2.setLoadedCount(fragment, 0);
            if (!StringUtils3.isEmpty(result.getRawData())) {
                DataParser.parseList5(fragment.getActivity(), result, Resource.class);
            }
        } catch (Exception e) {
            Log.e(CourseResourceFragment2.getTagName(), Log.getStackTraceString(e));
        }
    }
}
