/*
 * Shows a group's members in a grid and its admins in a list, and sends the manager's operations
 * on them through a single loader path. Every server call goes through request. A member load
 * fills members, and then showMembers rebuilds both the grid names and the admin rows from that
 * list. Any other call, such as setting an admin role or removing a member, ends by loading the
 * list again when it succeeds. Frozen marks are kept only in frozenUids on this page and are
 * applied each time the names are rebuilt.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.ui.GroupMemberActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The members of a group ("groupInfo") in a grid: a tap opens the member, a long press offers the manager's
 * operations (details, admin, freeze, remove). Above it the group's creator and admins, with a row that
 * adds an admin from the member page and a delete that takes a member's admin role away.
 */
public class GroupMemberFragment extends Fragment {

    /**
     * Loader ids. Only LOADER_MEMBERS results are parsed as a member list; every other id is
     * parsed as a plain status and, on success, triggers a reload.
     */
    public static final int LOADER_MEMBERS = 65441;
    public static final int LOADER_OPERATE = 65446;
    /**
     * Only page 1 of this size is ever requested; no later page is asked for.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * When an activity result arrives with this code and RESULT_OK, the member list is loaded
     * again.
     */
    public static final int REQUEST_ADD_ADMIN = 49151;

    /**
     * Members in server order. names holds one display string per entry at the same index, so a
     * grid position indexes both lists.
     */
    public final List<GroupMember> members = new ArrayList<>();
    /**
     * Uids marked by updateMemberState. They add the frozen suffix to the grid name and tell the
     * long-press menu which state to offer.
     */
    public final Set<String> frozenUids = new HashSet<>();
    public Group group;
    public GridView gridView;
    public ArrayAdapter<String> adapter;
    public final List<String> names = new ArrayList<>();
    public MemberOperationMenu menu;
    public GroupMember selectedMember;
    public ListView adminListView;
    public GroupMemberAdapter adminAdapter;
    /**
     * Rebuilt by showMembers from members with manager value 5 or 1, and always ends with a null
     * entry.
     */
    public final List<GroupMember> admins = new ArrayList<>();
    public GroupMember currentMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member_grid, container, false);
        // group stays null when there are no arguments; loadMembers then returns at once and the
        // page stays empty.
        group = getArguments() == null ? null : (Group) getArguments().getParcelable("groupInfo");
        gridView = (GridView) view.findViewById(R.id.gvMembers);
        adminListView = (ListView) view.findViewById(R.id.lvAdmins);
        // The admin adapter wraps the admins list itself, so showMembers only has to refill that
        // list and notify.
        adminAdapter = new GroupMemberAdapter(getActivity(), admins);
        adminAdapter.setListener(new GroupMemberCallback(this));
        adminListView.setAdapter(adminAdapter);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GroupMemberGridItemClickListener(this));
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // The position matches members because names is built from members in the same
                // order. Returning true consumes the press so no tap follows it.
                GroupMember member = members.get(position);
                menu.show(gridView, member, frozenUids.contains(member.getUid()));
                return true;
            }
        });
        // The menu is built after the long-press listener that reads it. This works because no
        // press can reach that listener before onCreateView returns.
        menu = new MemberOperationMenu(getActivity());
        menu.setListener(new MemberOperationListener(this));
        // Starts the first load; the result arrives later in onLoadFinished.
        loadMembers();
        return view;
    }

    private void loadMembers() {
        if (group == null) {
            return;
        }
        Bundle args = new Bundle();
        // Asks for page 1 with PAGE_SIZE rows, identified by the current account's puid.
        args.putString("url", ApiUrls.getCircleMembersUrl(group.getId(), group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), "", "", 1, PAGE_SIZE));
        request(LOADER_MEMBERS, args);
    }

    private void request(int id, Bundle args) {
        // Destroying first makes initLoader build a fresh loader with these args. Without it,
        // initLoader would reuse the loader already kept under this id and ignore the new URL.
        getLoaderManager().destroyLoader(id);
        getLoaderManager().initLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int loaderId, Bundle bundle) {
                DataLoader loader = new DataLoader(getActivity(), bundle);
                loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                    @Override
                    public void onCompleteInBackground(android.content.Context context, int loaderId, Result result) {
                        // Runs on the loader's background thread. A member load is turned into a
                        // list of GroupMember; any other call only has its status read.
                        if (loaderId == LOADER_MEMBERS) {
                            DataParser.parseList(context, result, GroupMember.class);
                        } else {
                            DataParser.parseResultStatus(context, result);
                        }
                    }
                });
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                int loaderId = loader.getId();
                // The loader is destroyed as soon as its result arrives, so each request delivers
                // exactly once.
                getLoaderManager().destroyLoader(loaderId);
                // Any status other than 1 shows the server's message and leaves members, the grid
                // and the admin rows unchanged.
                if (result.getStatus() != 1) {
                    ToastUtils2.showMessage(getActivity(), result.getMessage());
                    return;
                }
                if (loaderId == LOADER_MEMBERS) {
                    members.clear();
                    // The cast holds because results under LOADER_MEMBERS were parsed with
                    // parseList in the background step.
                    members.addAll(((ListData<GroupMember>) result.getData()).getList());
                    showMembers();
                } else {
                    // A successful set-role or remove call reloads the list, so the grid and the
                    // admin rows reflect the server's new state.
                    loadMembers();
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void showMembers() {
        names.clear();
        for (GroupMember member : members) {
            // Example: a frozen member named Ann shows as Ann followed by the member_frozen text;
            // a member who is not frozen shows the name alone.
            names.add(member.getName() + (frozenUids.contains(member.getUid()) ? getString(R.string.member_frozen) : ""));
        }
        // The grid adapter reads names directly, so names must be refilled before notifying.
        adapter.notifyDataSetChanged();
        admins.clear();
        for (GroupMember member : members) {
            // Example: members with manager values 0, 1 and 5 give two admin rows, and the
            // appended add row makes three.
            if (member.getManager() == 5 || member.getManager() == 1) {
                admins.add(member);
            }
        }
        // The last row adds an admin.
        admins.add(null);
        // The null row is appended on every rebuild, so it stays last and still shows when the
        // group has no admins.
        adminAdapter.notifyDataSetChanged();
    }

    /** Sets the member's admin role (0 takes it away); the list is read again after. */
    public void deleteMember(String uid, int manager) {
        // Puts the group id, the acting account's uid, the target uid and the role into one
        // set-manager URL. The reply only carries a status; on success the list is reloaded
        // through request.
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.setManagerUrl(group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(), uid, manager));
        request(LOADER_OPERATE, args);
    }

    /** The group's whole member page. */
    public void openGroupMembers() {
        // The group travels inside a bundle stored under args, not as a direct extra.
        Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("groupInfo", group);
        intent.putExtra("args", extras);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, or a cancelled page, leaves the list as it is.
        if (requestCode == REQUEST_ADD_ADMIN && resultCode == Activity.RESULT_OK) {
            loadMembers();
        }
    }

    public void openLoginInfo(String uid) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /** Asks the server to take the member out of the group; the list is read again after. */
    public void removeMember(String uid, int index) {
        // Sends the group id, the acting uid and the target uid. On success the reload makes the
        // grid drop the member.
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.buildDelCmemsUrl(group.getId(), AccountManager.getInstance().getCurrentAccount().getUid(), uid));
        request(LOADER_OPERATE, args);
    }

    /**
     * These static accessors let listener classes reach the fragment's state through an explicit
     * owner. The lists they return are the live ones, so a change to them shows after the next
     * notify.
     */
    public static List<GroupMember> getMembers(GroupMemberFragment owner) {
        return owner.members;
    }

    public static Group getGroup(GroupMemberFragment owner) {
        return owner.group;
    }

    public static List<GroupMember> getAdmins(GroupMemberFragment owner) {
        return owner.admins;
    }

    public static void setCurrentMember(GroupMemberFragment owner, GroupMember member) {
        owner.currentMember = member;
    }

    public static GroupMember getCurrentMember(GroupMemberFragment owner) {
        return owner.currentMember;
    }

    public static MemberOperationMenu getMenu(GroupMemberFragment owner) {
        return owner.menu;
    }

    public static void setSelectedMember(GroupMemberFragment owner, GroupMember member) {
        owner.selectedMember = member;
    }

    /** Operation 0 removes the member after a confirmation; 1 makes him an admin. */
    public static void confirmOperation(GroupMemberFragment owner, GroupMember member, int operation) {
        // Making someone an admin needs no confirmation and goes straight to the server with role
        // 1. Every other operation value falls through to the removal dialog.
        if (operation == 1) {
            Bundle args = new Bundle();
            args.putString("url", ApiUrls.setManagerUrl(owner.group.getId(),
                    AccountManager.getInstance().getCurrentAccount().getUid(), member.getUid(), 1));
            owner.request(LOADER_OPERATE, args);
            return;
        }
        CustomDialog dialog = new CustomDialog(owner.getActivity());
        dialog.setMessageText(owner.getString(R.string.member_remove_confirm, member.getName()));
        // The cancel button gets no listener, so nothing is sent when it is pressed.
        dialog.setCancelButton(owner.getString(R.string.comment_cancle), null);
        // The index is read now; if the member is no longer in members, it is -1.
        dialog.setOkButton(owner.getString(R.string.comment_ok), new MemberRemoveListener(owner, member, owner.members.indexOf(member)));
        dialog.show();
    }

    /** Marks the member as frozen (or not) on the page. */
    public static void updateMemberState(GroupMemberFragment owner, String uid, boolean frozen) {
        if (frozen) {
            // Only the local set changes. showMembers then rebuilds names so the frozen suffix
            // appears or disappears.
            owner.frozenUids.add(uid);
        } else {
            owner.frozenUids.remove(uid);
        }
        owner.showMembers();
    }

    public static void openMemberDetail(GroupMemberFragment owner, GroupMember member) {
        owner.openLoginInfo(member.getUid());
    }

    public static void onMenuCancelled(GroupMemberFragment owner) {
        // Only selectedMember is cleared; currentMember keeps its value.
        owner.selectedMember = null;
    }
}
