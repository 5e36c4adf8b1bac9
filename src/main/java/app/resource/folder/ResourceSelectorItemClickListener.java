/*
 * Item click handler for the resource selector list. It chooses one of five outcomes by catalog
 * id, open mode and select mode: open a subject, open special chapters, enter a folder, select the
 * item, or open the resource. After any of these it hides the keyboard. Exceptions are caught and
 * printed, so they never propagate out of the handler.
 */
package app.resource.folder;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

@NBSInstrumented
public class ResourceSelectorItemClickListener implements AdapterView.OnItemClickListener {

    public final ResourceSelectorFragment fragment;

    public ResourceSelectorItemClickListener(ResourceSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        try {
            // The cast assumes the row holds a Resource. Any other item makes the cast throw, and
            // null makes the next line throw; either case goes to the catch and skips hiding the
            // keyboard.
            Resource r = (Resource) parent.getItemAtPosition(position);
            // The checks run in order. The subject catalog id takes priority over every mode
            // check, and the special-chapter mode takes priority over folder navigation for the
            // same catalog id.
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                ResourceSelectorFragment.openSubject(fragment, r);
            } else if (ResourceSelectorFragment.getOpenMode(fragment) == ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal()
                    && StringUtils3.isEqual("100000001", r.getCataid())) {
                ResourceSelectorFragment.openSpecialChapters(fragment, r);
            } else if (ResourceSelectorFragment.isFolderNavigable(fragment) && StringUtils3.isEqual("100000001", r.getCataid())) {
                ResourceSelectorFragment.enterFolder(fragment, r);
            } else if (ResourceSelectorFragment.getSelectHelper(fragment).isSelectMode()) {
                // A max count of 1 asks for confirmation before selecting; any other max count
                // selects immediately through the helper.
                if (ResourceSelectorFragment.getMaxCount(fragment) == 1) {
                    CustomDialog dialog = new CustomDialog(fragment.getActivity());
                    dialog.setTitleText("提示");
                    dialog.setMessageText("确定选择该资源吗?");
                    // The confirm handler captures this row's view and position; the cancel
                    // handler only dismisses the dialog.
                    dialog.setOkButton(R.string.ok, new FolderMoveConfirmListener(this, view, position));
                    dialog.setCancelButton(R.string.cancel, new DialogCancelListener(this));
                    dialog.show();
                } else {
                    ResourceSelectorFragment.getSelectHelper(fragment).select(view, position);
                }
            } else {
                // Outside select mode, a resource that matched none of the earlier cases opens
                // through the fragment's resource opener.
                ResourceSelectorFragment.getResourceOpener(fragment).open(fragment.getContext(), fragment, r);
            }
            ImageLoader.hideKeyboard(fragment.getActivity(), ResourceSelectorFragment.getLoadingPolicy(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
