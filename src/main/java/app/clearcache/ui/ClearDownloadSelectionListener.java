/*
 * Keeps the download-clearing activity's selected-items list in step with the list's checkboxes.
 * Two items count as the same when their types match and their ids compare equal through
 * StringUtils3.isEqual, so lookups do not rely on object identity. Both the checked-state query
 * and the toggle use this rule. Clicking an item of type 40960 opens its file.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.Model.ClearCacheItem;
import com.elnoren.mobile.main.ui.ClearDownloadActivity;

import app.common.util.StringUtils3;
import app.dalnetia.DalneTiaUtils;

/**
 * 清空缓存选择项监听器
 */
public class ClearDownloadSelectionListener implements ClearCacheAdapter.CacheItemListener {

    public final ClearDownloadActivity activity;

    public ClearDownloadSelectionListener(ClearDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemChecked(ClearCacheItem item) {
        // This is a linear scan of the selection, returning on the first match by type and id.
        for (ClearCacheItem targetClearItem : ClearDownloadActivity.getSelectedItems(activity)) {
            if (targetClearItem.getItemType() == item.getItemType() &&
                    StringUtils3.isEqual(targetClearItem.getItemId(), item.getItemId())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onItemClicked(ClearCacheItem item) {
        if (item.getItemType() == 40960) {
            String itemPath = item.getItemPath();
            // The extension is whatever follows the last dot, so "a/b.pdf" gives "pdf". With no
            // dot, lastIndexOf returns -1 and the whole path is used.
            String extension = itemPath.substring(itemPath.lastIndexOf(".") + 1);
            DalneTiaUtils.openFile(activity, itemPath, extension);
        }
    }

    @Override
    public void onItemChecked(ClearCacheItem item, boolean isChecked) {
        ClearCacheItem targetClearItem = null;
        for (ClearCacheItem clearItem : ClearDownloadActivity.getSelectedItems(activity)) {
            if (clearItem.getItemType() == item.getItemType() &&
                    StringUtils3.isEqual(clearItem.getItemId(), item.getItemId())) {
                targetClearItem = clearItem;
                break;
            }
        }
        // An item is added only when no match exists, which keeps duplicates out. Removal drops
        // the stored match, which may be a different object from the item passed in.
        if (isChecked) {
            if (targetClearItem == null) {
                ClearDownloadActivity.getSelectedItems(activity).add(item);
            }
        }
        else {
            if (targetClearItem != null) {
                ClearDownloadActivity.getSelectedItems(activity).remove(targetClearItem);
            }
        }
        // The activity refreshes its selection after every call, even when nothing changed.
        ClearDownloadActivity.updateSelection(activity);
    }

}
