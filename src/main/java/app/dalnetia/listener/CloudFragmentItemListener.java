/*
 * Answers item events from a cloud file list on behalf of a CloudFragment. Checked state is read
 * from the fragment, and the menu action opens the file list for that file. An open action starts
 * batch edit only when several fragment conditions hold. Ticking an item adds it to the selection
 * kept by the fragment's callback, cast to CloudSelectFragment, and is refused once the fragment's
 * maximum is reached.
 */
package app.dalnetia.listener;

import app.dalnetia.DalneTiaUtils;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.List;

public class CloudFragmentItemListener implements ResourceOptionsHelper.ItemActionListener {
    public final CloudFragment fragment;
    
    public CloudFragmentItemListener(CloudFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean isChecked(DalneTiaFile1 file) {
        return CloudFragment.callContainsFile(fragment, file);
    }
    
    @Override
    public void onItemOpen(DalneTiaFile1 file) {
        // Batch edit starts only for the personal cloud with edit mode 0, a comeFrom that is
        // neither 20498 nor 20497, and a folder that is not shared; in every other case opening an
        // item does nothing.
        if (CloudFragment.isPersonalCloudOf(fragment)
                && CloudFragment.getEditMode(fragment) == 0
                && CloudFragment.getComeFrom(fragment) != 20498
                && CloudFragment.getComeFrom(fragment) != 20497
                && !DalneTiaUtils.isSharedFolder(CloudFragment.getFolder(fragment))) {
            CloudFragment.callOpenBatchEdit(fragment);
        }
    }
    
    @Override
    public void onItemMenu(DalneTiaFile1 file) {
        CloudFragment.callOpenFileList(fragment, file);
    }
    
    @Override
    public void onCheckChanged(boolean isChecked, DalneTiaFile1 file) {
        if (isChecked) {
            List<DalneTiaFile1> selectedFiles = ((CloudSelectFragment) fragment.getCallback()).getSelectedFiles();
            // With a maximum of 9 and 9 files already selected, a tenth tick shows the toast, and
            // the adapter redraw reverts the checkbox. The redraw is skipped while RecyclerView is
            // computing a layout, because notifying it then throws an IllegalStateException.
            if (selectedFiles.size() >= CloudFragment.getMaxSelect(fragment)) {
                ToastUtils2.show(fragment.getContext(), "最多只能选择" + CloudFragment.getMaxSelect(fragment) + "个文件哦");
                if (!CloudFragment.getRecyclerView(fragment).isComputingLayout()) {
                    CloudFragment.getAdapter(fragment).notifyDataSetChanged();
                }
                return;
            }
            ((CloudSelectFragment) fragment.getCallback()).addSelected(file);
        } else {
            CloudFragment.callRemoveFromSelected(fragment, file);
        }
        // Runs after an add or a removal, but not after a refused add, which returns above.
        fragment.updateToolbar();
    }
}
