/*
 * Routes the subject adapter's two actions to the list fragment. Adding a favour goes to
 * openSubject with the subject's data, and removing one goes to confirmRemove.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.SubjectData;

public class SubjectActionCallback implements SubjectListAdapter.Listener {
    public final SubjectListFragment presenter;

    public SubjectActionCallback(SubjectListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddFavor(SubjectData data) {
        SubjectListFragment.openSubject(presenter, data);
    }

    @Override
    public void onRemoveFavor(SubjectData data) {
        SubjectListFragment.confirmRemove(presenter, data);
    }
}
