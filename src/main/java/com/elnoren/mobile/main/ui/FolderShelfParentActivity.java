/*
 * Shows a FolderShelfFragment for the folder passed in the launching intent. On first creation it
 * reads the folder's resource from the intent and passes its contents, as a FolderInfo, to the
 * fragment. After recreation nothing is added, because the fragment manager restores the fragment.
 */
package com.elnoren.mobile.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;

/**
 * Shows one subscribed folder in the folder shelf. The intent carries the folder's resource as
 * "resource" inside the "data" bundle.
 */
public class FolderShelfParentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_shelf_parent);
        // Returning here keeps the restored fragment instead of replacing it with a new one.
        if (savedInstanceState != null) {
            return;
        }
        Bundle data = getIntent().getBundleExtra("data");
        Resource resource = data == null ? null : (Resource) data.getParcelable("resource");
        // A missing bundle, a missing resource or contents that aren't a FolderInfo all give the
        // fragment a null folder.
        FolderInfo folderInfo = resource != null && resource.getContents() instanceof FolderInfo
                ? (FolderInfo) resource.getContents() : null;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FolderShelfFragment.newInstance(folderInfo, null, null))
                .commit();
    }
}
