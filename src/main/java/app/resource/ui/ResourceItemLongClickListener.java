/*
 * Long-press handler for ResourceListActivity rows that shows the long-click menu for the pressed
 * resource.
 */
package app.resource.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils3;

public class ResourceItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ResourceListActivity fragment;

    public ResourceItemLongClickListener(ResourceListActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Resource res = (Resource) parent.getItemAtPosition(position);
        // The menu is skipped for one fixed cataid and in chapter selection mode.
        if (!StringUtils3.isEqual("100000027", res.getCataid())
                && ResourceListActivity.getType(fragment) != ResourceListActivity.MODE_SELECT_CHAPTER) {
            ResourceListActivity.showLongClickMenu(fragment, res);
        }
        // Returns true in every case, so the long press is consumed even when no menu opens.
        return true;
    }

}
