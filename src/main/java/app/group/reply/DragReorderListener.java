package app.group.reply;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils;

import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.mobeta.android.dslv.DragSortListView;

public class DragReorderListener implements DragSortListView.DropListener {
    public final ResourceListEditorActivity activity;

    public DragReorderListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        Resource movedRes = ResourceListEditorActivity.getItems(activity).get(from);
        Resource toRes = ResourceListEditorActivity.getItems(activity).get(to);

        boolean shouldSwap = false;

        if (StringUtils3.equals(movedRes.getCataid(), "100000017")) {
            if(ResourceUtils.getFolderInfo(movedRes).getCfid() == -1){
                shouldSwap = true;
            }
        }

        if (StringUtils3.equals(toRes.getCataid(), "100000017")) {
            if(ResourceUtils.getFolderInfo(toRes).getCfid() == -1 && Math.abs(from - to) == 1){
                shouldSwap = true;
            }
        }
        if (shouldSwap) {
            ResourceListEditorActivity.getItems(activity).add(to, ResourceListEditorActivity.getItems(activity).remove(from));
            ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
            return;
        }

        if (ResourceListEditorActivity.getMinSelected(activity) == -1 || ResourceListEditorActivity.getMaxSelected(activity) == -1) {
            ResourceListEditorActivity.setMinSelected(activity, from);
            ResourceListEditorActivity.setMaxSelected(activity, to);
        }
        ResourceListEditorActivity.setMinSelected(activity, Math.min(ResourceListEditorActivity.getMinSelected(activity), from));
        ResourceListEditorActivity.setMinSelected(activity, Math.min(ResourceListEditorActivity.getMinSelected(activity), to));
        ResourceListEditorActivity.setMaxSelected(activity, Math.max(ResourceListEditorActivity.getMaxSelected(activity), from));
        ResourceListEditorActivity.setMaxSelected(activity, Math.max(ResourceListEditorActivity.getMaxSelected(activity), to));
        ResourceListEditorActivity.setDirty(activity, true);
        ResourceListEditorActivity.getItems(activity).add(to, ResourceListEditorActivity.getItems(activity).remove(from));
        ResourceListEditorActivity.saveOrder(activity);
        ResourceListEditorActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
