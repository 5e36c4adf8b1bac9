package app.chat.group2;

import android.view.View;


import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

/**
 * Shows the fetched people who have not read the message. While "select all" is on, all of them
 * are selected for the reminder.
 */
public class UnreadUsersLoadCallback extends UnreadHost {

    public UnreadUsersLoadCallback(GroupUnreadReadersFragment fragment) {
        super(fragment);
    }

    @Override
    public void onPostExecute(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        GroupUnreadReadersFragment.getLoadingView(fragment).setVisibility(View.GONE);
        GroupUnreadReadersFragment.getListView(fragment).finishRefresh();
        GroupUnreadReadersFragment.getSearchBar(fragment).stopLoading();
        // Null: every uid is being fetched already, so the list stays as it is.
        if (!(result instanceof List)) {
            return;
        }
        List<ContactPersonInfo> persons = (List<ContactPersonInfo>) result;
        fragment.shownMembers.clear();
        fragment.shownMembers.addAll(persons);
        if (fragment.allSelected) {
            fragment.selectedMembers.clear();
            fragment.selectedMembers.addAll(persons);
        }
        GroupUnreadReadersFragment.refreshSelectedCount(fragment);
        GroupUnreadReadersFragment.getAdapter(fragment).notifyDataSetChanged();
        GroupUnreadReadersFragment.getNoDataTip(fragment).setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
        // The rows show whether the user follows each person; the list is redrawn once that is known.
        GroupUnreadReadersFragment.getAttentionManager(fragment).queryByContacts(persons, new AdapterRefreshTask(this));
    }
}
