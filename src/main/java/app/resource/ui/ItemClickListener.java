/*
 * Routes a tap on a resource list row by the adapter's view type. Rows of seven resource types
 * hold a Resource: cataid 100000017 opens as a folder, and others go to the fragment's folder
 * helper. Type 4096 rows hold SharedData and type 8192 rows hold TalentData, each opened through
 * its own fragment method. Any other view type does nothing.
 */
package app.resource.ui;

import android.os.Bundle;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.TalentData;
import com.umeng.analytics.MobclickAgent;

import app.common.util.StringUtils3;
import com.yanzhenjie.recyclerview.OnItemClickListener;

public class ItemClickListener implements OnItemClickListener {
    public final ResourceListFragment listFragment;

    public ItemClickListener(ResourceListFragment listFragment) {
        super();
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Repeated fast taps are dropped, so one row is not opened twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int type = ResourceListFragment.getAdapter(listFragment).getItemViewType(position);
        // The cast below relies on the adapter holding a Resource at every row of these seven
        // types.
        if (type == 29 ||
                type == 30 ||
                type == 416 ||
                type == 448 ||
                type == 672 ||
                type == 704 ||
                type == 2048) {
            Resource resource = (Resource) ResourceListFragment.getAdapter(listFragment).getItem(position);
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                // Inside a folder view the folder opens in the same fragment. Otherwise a new
                // ResourceListFragment, with the key under folderKey, is shown on the child host
                // and an openFolder analytics event is logged.
                if (ResourceListFragment.isFromFolderOf(listFragment)) {
                    ResourceListFragment.openFolderStatic(listFragment, resource.getKey());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("folderKey", resource.getKey());
                    ResourceListFragment fragment = ResourceListFragment.newInstance(bundle);
                    listFragment.getChildHost().showFragment(fragment);
                    //add umeng event
                    MobclickAgent.onEvent(listFragment.getContext(), "openFolder");
                }
            } else {
                ResourceListFragment.getFolderHelper(listFragment).handleItemClick(listFragment.getContext(), listFragment, resource);
            }
        } else if (type == 4096) {
            SharedData sharedData = (SharedData) ResourceListFragment.getAdapter(listFragment).getItem(position);
            ResourceListFragment.openSharedItemStatic(listFragment, sharedData);
        } else if (type == 8192) {
            TalentData talentData = (TalentData) ResourceListFragment.getAdapter(listFragment).getItem(position);
            ResourceListFragment.openTalentStatic(listFragment, talentData);
        }
    }
}
