/*
 * Routes a tap on a cloud list row by the fragment's edit mode and by whether the row is a file or
 * a folder. In mode 0 a file opens its detail and a folder opens either as a file list or as a
 * subfolder, depending on getComeFrom. In any other mode a file toggles its row checkbox. A folder
 * already selected is deselected, and an unselected folder opens just as in mode 0.
 */
package app.dalnetia.listener;

import android.view.View;
import android.widget.CheckBox;

import app.widget.swipe.ItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudFileItemClickListener implements ItemClickListener {

    public final CloudFragment fragment;

    public CloudFileItemClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The item is fetched by position from the fragment's adapter, so position must index the
        // adapter's current data.
        final DalneTiaFile1 dalneTiaFile1 = CloudFragment.getAdapter(fragment).getItem(position);
        //普通模式
        if (CloudFragment.getEditMode(fragment) == 0) {
            //文件
            if (dalneTiaFile1.isIsfile()) {
                CloudFragment.callOpenFileDetail(fragment, dalneTiaFile1);
            }
            //文件夹
            else {
                // Only the exact value 20497 from getComeFrom chooses callOpenFileList; every
                // other value goes to callOpenSubFolder.
                if (CloudFragment.getComeFrom(fragment) == 20497) {
                    CloudFragment.callOpenFileList(fragment, dalneTiaFile1);
                } else {
                    CloudFragment.callOpenSubFolder(fragment, dalneTiaFile1);
                }
            }
        }
        //多选编辑模式
        else {
            //文件
            if (dalneTiaFile1.isIsfile()) {
                CheckBox selector = itemView.findViewById(R.id.cb_selector);
                // If no checkbox is found in this row's view, the tap does nothing in edit mode.
                if (selector != null) {
                    selector.setChecked(!selector.isChecked());
                }
            }
            //文件夹
            else {
                // Tapping a folder that is already in the selection removes it, then refreshes the
                // toolbar and the whole list so both reflect the smaller selection.
                if (CloudFragment.callContainsFile(fragment, dalneTiaFile1)) {
                    CloudFragment.callRemoveFromSelected(fragment, dalneTiaFile1);
                    fragment.updateToolbar();
                    CloudFragment.getAdapter(fragment).notifyDataSetChanged();
                } else {
                    if (CloudFragment.getComeFrom(fragment) == 20497) {
                        CloudFragment.callOpenFileList(fragment, dalneTiaFile1);
                    } else {
                        CloudFragment.callOpenSubFolder(fragment, dalneTiaFile1);
                    }
                }
            }
        }
    }
}
