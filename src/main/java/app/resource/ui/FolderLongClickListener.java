/*
 * Long-press handler for SubjectListFragment's list that switches the fragment into its list
 * editor when the pressed position holds a non-null Resource.
 */
package app.resource.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.Resource;

public class FolderLongClickListener implements AdapterView.OnItemLongClickListener {

    public final SubjectListFragment fragment;

    public FolderLongClickListener(SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Resource resource = (Resource) parent.getAdapter().getItem(position);

        // Returning false leaves the press unhandled. Returning true below consumes it, so the
        // list does not treat it as an ordinary click afterwards.
        if (resource == null) {
            return false;
        }
        SubjectListFragment.accessStartListEditor(fragment);
        return true;
    }
}
