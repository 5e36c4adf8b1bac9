/*
 * Handles a click on the album preview's original-upload control. It reads the original checkbox's
 * current state and copies it onto every selected image and into the activity's flag. It then
 * marks the setting as changed and either records the pager's current position or clears that
 * record. All of this state lives on the activity and is reached through its static accessors.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class AlbumUploadOriginalListener implements View.OnClickListener {
    public final AlbumPreviewActivity activity;

    public AlbumUploadOriginalListener(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        boolean checked = AlbumPreviewActivity.getOriginalCheckBox(activity).isChecked();
        ArrayList<ImageItem> selectedImages = AlbumPreviewActivity.getSelectedImages(activity);
        // The same flag goes onto every selected image, not only the one on screen, so the choice
        // applies to the whole selection.
        for (ImageItem image : selectedImages) {
            image.setUploadOriginal(checked);
        }
        AlbumPreviewActivity.setUploadOriginalFlag(activity, checked);
        AlbumPreviewActivity.setOriginalChanged(activity, true);
        // Only a checked state ties the setting to the page now showing; unchecking clears the
        // record rather than storing a position.
        if (checked) {
            int position = AlbumPreviewActivity.getViewPager(activity).getCurrentItem();
            AlbumPreviewActivity.setOriginalAt(activity, position);
        } else {
            AlbumPreviewActivity.clearOriginal(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
