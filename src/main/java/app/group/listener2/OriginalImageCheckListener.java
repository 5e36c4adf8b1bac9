/*
 * Handles a tap on the album picker's original-image check box. It applies the new choice to the
 * selection, labels the box with the total original size when checked, and stores the choice on
 * the fragment.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OriginalImageCheckListener implements View.OnClickListener {
    public final AlbumPickerFragment owner;

    public OriginalImageCheckListener(AlbumPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A CheckBox toggles itself before its click listener runs, so isChecked here is already
        // the new state.
        boolean isChecked = AlbumPickerFragment.getOriginalCheckBox(owner).isChecked();
        AlbumPickerFragment.invokeApplyUploadOriginal(owner, isChecked);
        String sizeText;
        if (isChecked) {
            long originalSiez = AlbumPickerFragment.computeOriginalSize(owner);
            // A negative size leaves the label unchanged. A size of zero or more is formatted and
            // shown in parentheses after the original_img text.
            if (originalSiez >= 0) {
                sizeText = TopicImageViewerFragment.formatFileSize(originalSiez);
                AlbumPickerFragment.getOriginalCheckBox(owner).setText(owner.getString(R.string.original_img) + "(" + sizeText + ")");
            }
        } else {
            AlbumPickerFragment.getOriginalCheckBox(owner).setText(R.string.original_img);
        }
        // The fragment's stored flag changes only after the selection and the label have been
        // updated.
        AlbumPickerFragment.setUploadOriginal(owner, isChecked);
        NBSActionInstrumentation.onClickEventExit();
    }
}
