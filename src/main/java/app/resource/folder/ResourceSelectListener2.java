/*
 * Handles the folder chosen for a resource in a folder picker. Picking the fragment's current
 * folder does nothing. Any other folder disables the OK button, shows the wait view and starts
 * FolderMoveTask2 on a new thread with this listener, the folder id, the application context and
 * the resource.
 */
package app.resource.folder;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;

/**
 * 拷贝到文件夹事件处理器1
 */
public class ResourceSelectListener2 implements FolderMoveTask.FolderMoveCallback {

    public final ResourceEditFragment fragment;
    public final ArrayList items;

    public ResourceSelectListener2(ResourceEditFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }


    @Override
    public void onChosen(long cfid, Resource resource) {
        if (cfid == ResourceEditFragment.getFolderId(fragment))
            return;
        ResourceEditFragment.getOkButton(fragment).setEnabled(false);
        ResourceEditFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
        Context context = fragment.getActivity().getApplicationContext();

        new Thread(new FolderMoveTask2(this, cfid, context, resource)).start();
    }

}
