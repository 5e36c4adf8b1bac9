/*
 * Opens the resource search screen from the selector fragment and passes along the fragment's
 * current settings. The bundle carries the open mode, selectability flags, supported types,
 * limits, the items already selected and a made-up collection-root resource. The screen is started
 * for a result with REQUEST_SEARCH. Any exception while building the bundle or starting the screen
 * is printed, and the click ends there.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectSearcherActivity;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONObject;

@NBSInstrumented
public class SearchResourceClickListener implements View.OnClickListener {

    public final ResourceSelectorFragment selectorFragment;

    public SearchResourceClickListener(ResourceSelectorFragment fragment) {
        this.selectorFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            Intent i = new Intent(selectorFragment.getActivity(),
                    ResourceSelectSearcherActivity.class);
            Bundle b = new Bundle();
            b.putInt("openMode", ResourceSelectorFragment.getOpenMode(selectorFragment));
            b.putBoolean("folderSelectable", ResourceSelectorFragment.isFolderSelectable(selectorFragment));
            b.putStringArrayList("supports", ResourceSelectorFragment.getSupports(selectorFragment));
            b.putStringArrayList("supportsExpName", ResourceSelectorFragment.getSupportsExpName(selectorFragment));
            // This listener always sends from as 1.
            b.putInt("from", 1);
            b.putBoolean("cleanMode", ResourceSelectorFragment.isCleanMode(selectorFragment));
            b.putInt("maxCount", ResourceSelectorFragment.getMaxCount(selectorFragment));
            // The two folder count extras are added only when the selectable-folder count is
            // positive; at 0 or below, the search screen receives neither key.
            if (ResourceSelectorFragment.getFolderCanSelectCount(selectorFragment) > 0) {
                b.putInt("folderCanSeclectCount", ResourceSelectorFragment.getFolderCanSelectCount(selectorFragment));
                b.putInt("folderCurrentFolderCount", ResourceSelectorFragment.getFolderCurrentFolderCount(selectorFragment));
            }
            // The starting resource has cfid -1 and the common collection string as its folder
            // name. The cfid is set both on the object and inside its JSON content.
            Resource r = new Resource();
            r.setCfid(-1L);
            JSONObject jo = new JSONObject();
            jo.put("cfid", -1);
            jo.put("folderName", selectorFragment.getString(R.string.common_collection));
            r.setContent(NBSJSONObjectInstrumentation.toString(jo));
            // 目录
            b.putParcelable("resource", r);
            // The selected items are copied into a new ArrayList, so later additions to or
            // removals from the fragment's list do not change the list in the bundle.
            ArrayList list = new ArrayList<>();
            list.addAll(ResourceSelectorFragment.getSelectedList(selectorFragment));
            b.putParcelableArrayList("selectedList", list);
            i.putExtras(b);
            selectorFragment.startActivityForResult(i, ResourceSelectorFragment.REQUEST_SEARCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
