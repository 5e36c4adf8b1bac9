/*
 * Shows the members of one class as a paged list. onActivityCreated reads the Clazz from the
 * arguments, binds an adapter over the members list and requests the first page. PersonListLoader
 * appends each page to that same list and compares its size with totalCount to decide whether more
 * pages remain. The static accessors give the listener and loader classes access to the fragment's
 * views and state.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.api.urls.ApiUrls;
import app.datalist.DataListFragment2;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class ClassMembersFragment extends DataListFragment2 {

    /**
     * Number of members asked for in each request.
     */
    public static final int PAGE_SIZE = 20;

    public Clazz clazz;
    public FriendListAdapter3 adapter;
    /**
     * Backing list for the adapter; each loaded page is appended to it in place, and the adapter
     * is then notified.
     */
    public List<ContactPersonInfo> members;

    /**
     * Total reported by the server; it stays 0 until the first response arrives. The loader
     * compares it with members.size() to set whether more data exists.
     */
    public int totalCount = 0;

    // Static accessors used by the listener and loader classes of this screen.
    public static List getMembers(ClassMembersFragment fragment) {
        return fragment.members;
    }

    public static View getReloadView(ClassMembersFragment fragment) {
        return fragment.reloadView;
    }

    public static SwipeListView getListView(ClassMembersFragment fragment) {
        return fragment.listView;
    }

    /**
     * Returns the same listView as getListView; getPullListView, getHeaderListView and
     * getFooterListView do too.
     */
    public static SwipeListView getRefreshListView(ClassMembersFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getPullListView(ClassMembersFragment fragment) {
        return fragment.listView;
    }

    public static void requestPage(ClassMembersFragment fragment) {
        fragment.requestMemberPage();
    }

    public static int getTotalCount(ClassMembersFragment fragment) {
        return fragment.totalCount;
    }

    public static FragmentActivity getHostActivity(ClassMembersFragment fragment) {
        return fragment.activity;
    }

    /**
     * Same reloadView as getReloadView; the loader shows it when the first load fails.
     */
    public static View getEmptyView(ClassMembersFragment fragment) {
        return fragment.reloadView;
    }

    public static View getProgressView(ClassMembersFragment fragment) {
        return fragment.loadingView;
    }

    public static SwipeListView getHeaderListView(ClassMembersFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getFooterListView(ClassMembersFragment fragment) {
        return fragment.listView;
    }

    public static FriendListAdapter3 getAdapter(ClassMembersFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.titleView.setText("班级成员");
        // The Clazz must be stored under the "clazz" key, because its id goes into every page URL.
        clazz = getArguments().getParcelable("clazz");
        members = new ArrayList<>();

        adapter = new FriendListAdapter3(activity, members);
        listView.setAdapter(adapter);
        listView.finishRefresh();

        reloadView.setOnClickListener(new ClearSearchClickListener(this));
        listView.setLoadNextPageListener(new QueryRefreshListener(this));
        listView.setOnItemClickListener(new PersonItemClickListener2(this));

        // First page: members is still empty, so the offset is 0.
        requestMemberPage();

    }

    /**
     * Builds the page URL from the class id, the number already loaded as the offset, and
     * PAGE_SIZE. For example, with 40 members loaded the third page starts at offset 40. The
     * loading view shown here is hidden again in the loader's onPostExecute.
     */
    private void requestMemberPage() {
        loadingView.setVisibility(View.VISIBLE);
        String url = ApiUrls.classGasUrl(clazz.id, members.size(), PAGE_SIZE);
        new PersonListLoader(this).execute(url);
    }

    /**
     * Replaces the backing list and returns the value it was given.
     */
    public static List setMembers(ClassMembersFragment fragment, List members) {
        fragment.members = members;
        return members;
    }

    public static int setTotalCount(ClassMembersFragment fragment, int totalCount) {
        fragment.totalCount = totalCount;
        return totalCount;
    }
}
