package app.course.chapter;

import android.content.Context;
import android.util.Log;

import app.attachment.media.ListUtils;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * Handles loader results off the main thread, by loader id.
 */
public class LoaderCompleteListener implements DataLoader.OnCompleteListener {
    public final MissionEditor fragment;

    public LoaderCompleteListener(MissionEditor editor) {
        fragment = editor;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case 0:
                try {
                    // The count is reset to zero before parsing, so an empty reply leaves zero.
                    fragment.setTotalCount(0);
                    if (!StringUtils3.isEmpty(result.getRawData())) {
                        DataParser.parseList5(fragment.getActivity(), result, Resource.class);
                    }
                } catch (Exception e) {
                    // Parse failures are logged and never reach the caller.
                    Log.e(MissionEditor.getTag(), Log.getStackTraceString(e));
                }
                break;

            case 1:
                // An empty raw reply counts as the selected status.
                fragment.setSelectedStatus(StringUtils3.isEmpty(result.getRawData()));
                if (!ListUtils.isEmpty(fragment.getSelectedList())) {
                    // Removes the entry at the index equal to the selected count; the list must be
                    // larger than that count.
                    fragment.getSelectedList().remove(fragment.getSelectedCount());
                }
                if (fragment.isFirstLoad()) {
                    fragment.sendChangeBroadcastStatic();
                }
                break;
            // This id is for upload results, which go to the upload parser.
            case 17152:
                fragment.parseUploadResultStatic(context, result);
                break;
        }
    }
}
