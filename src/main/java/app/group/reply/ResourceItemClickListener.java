/*
 * Routes taps on the resource editor list by mode. In edit mode the tapped row's selection is
 * toggled in the resource adapter. In move mode a row whose cataid equals "100000017" becomes the
 * move target, or a toast is shown if canMoveTo refuses it. Taps outside both modes are ignored.
 */
package app.group.reply;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class ResourceItemClickListener implements AdapterView.OnItemClickListener {

    public final ResourceListEditorActivity activity;

    public ResourceItemClickListener(ResourceListEditorActivity resourceListEditorActivity) {
        this.activity = resourceListEditorActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (ResourceListEditorActivity.isEditMode(activity)) {
            // position 0 belongs to the list header when it is shown
            if (ResourceListEditorActivity.getListHeader(activity).isShowing()) {
                if (position == 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // The list position counts the header row, so the adapter index is one less;
                // tapping position 3 toggles adapter item 2.
                ResourceListEditorActivity.getResourceAdapter(activity).toggleItem(view, position - 1);
            } else {
                ResourceListEditorActivity.getResourceAdapter(activity).toggleItem(view, position);
            }
        } else if (ResourceListEditorActivity.isMoveMode(activity)) {
            // Edit mode is checked first, so this branch runs only when edit mode is off.
            Resource resource = (Resource)adapterView.getItemAtPosition(position);
            if(StringUtils3.isEqual("100000017", resource.getCataid())){
                if (!ResourceListEditorActivity.canMoveTo(activity, resource)) {
                    ToastUtils2.showText(activity, "不能移动到此目录");
                }else {
                    ResourceListEditorActivity.openTargetFolder(activity, resource);
                }
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
