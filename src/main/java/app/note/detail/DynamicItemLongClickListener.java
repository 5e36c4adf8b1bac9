/*
 * Long-press handler for shared-group rows that shows the note menu for DynamicDataInfo rows of
 * type 1 or 2. The menu needs a ShareDynamicItemView, taken either from the pressed view or from
 * the fragment's view for that position.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import app.common.util.ImageLoader;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;

public class DynamicItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ShareGroupListFragment owner;

    public DynamicItemLongClickListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.isFastClick(500L) || ImageLoader.isActivityDestroyed(ShareGroupListFragment.getHostActivity(owner))) {
            // Returning false leaves a guarded press unconsumed.
            return false;
        }

        Parcelable mo = (Parcelable) parent.getItemAtPosition(position);
        if (mo != null && mo instanceof DynamicDataInfo) {
            DynamicDataInfo info = (DynamicDataInfo) mo;
            int type = info.getType();
            if (type == 1 || type == 2) {

                if (view instanceof ShareDynamicItemView) {
                    ShareGroupListFragment.callShowNoteMenu(owner, info, (ShareDynamicItemView) view, type);
                } else {
                    // When the pressed view is some other type, the fragment's view at this
                    // position is tried; if that is not a ShareDynamicItemView either, no menu is
                    // shown.
                    View itemView = owner.getItemView(position);
                    if (itemView instanceof ShareDynamicItemView) {
                        ShareGroupListFragment.callShowNoteMenu(owner, info, (ShareDynamicItemView) itemView, type);
                    }
                }
            }
        }
        // Every press that passes the guard is consumed, including null rows and rows of other
        // types that show no menu.
        return true;
    }
}
