/*
 * Loads the members in the background with GroupMemberLoadTask2 into personList, the same list the
 * adapter shows, so a change only needs notifyDataSetChanged. refreshPersons then asks for follow
 * states and flowers. Members missing from the contact cache show as placeholders until
 * fetchMissingPersons and applyData swap in the cached persons. Handing over ownership runs from a
 * row tap through a confirm dialog to confirmContact, which shows a progress dialog and starts
 * ChangeOwnerTask. The static helpers give those tasks, listeners and dialogs access to the
 * fragment's private state.
 */
package app.chat.group2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.group.ConversationManager;
import app.contacts.ContactFlowerLoader;
import app.contacts.dao.ContactCache;
import app.contacts.loader.AttentionManager;
import app.datalist.IntentExtras;
import app.search.BaseFragment;

/**
 * 群成员: the members of a group chat ("groupId"), the owner first, with their flowers. Opened
 * to choose a new owner (list type IntentExtras.code41, under IntentExtras.extraFrom) the owner is
 * left out and a tap on a member, once confirmed, hands the group over to him.
 */
@NBSInstrumented
public class ContactFragment extends BaseFragment {

    public EMGroup group;
    /**
     * Owned by the fragment and shared with personAdapter. It is final and so is filled in place
     * rather than replaced, which keeps the adapter looking at the current rows.
     */
    public final List<ContactPersonInfo> personList = new ArrayList<>();
    public GroupMemberAdapter personAdapter;
    public AttentionManager personLoader;

    /**
     * Flower data handed out through getMemberList and read by loadFlowerData when flowers are put
     * on a person.
     */
    private final List<FriendFlowerData> memberList = new ArrayList<>();
    private String groupId;
    /**
     * Stays 0 unless the arguments carry IntentExtras.extraFrom. Only IntentExtras.code41 makes a
     * row tap offer the new-owner choice.
     */
    private int listType;
    private View loadingView;
    private ProgressDialog progressHolder;
    private ContactFlowerLoader flowerLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_members, container, false);
        loadingView = view.findViewById(R.id.pbWait);
        ListView listView = (ListView) view.findViewById(R.id.lv_members);
        // The adapter wraps personList itself, not a copy.
        personAdapter = new GroupMemberAdapter(inflater.getContext(), personList);
        listView.setAdapter(personAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // In the plain member list taps do nothing. In the owner-choice list, a row
                // holding a ContactPersonInfo opens the confirm dialog.
                if (item instanceof ContactPersonInfo && listType == IntentExtras.code41) {
                    askNewOwner((ContactPersonInfo) item);
                }
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(new OpenSearchClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments leave groupId null and listType 0, which leads into the empty-screen
        // branch below.
        groupId = args != null ? args.getString("groupId") : null;
        listType = args != null ? args.getInt(IntentExtras.extraFrom, 0) : 0;
        personLoader = AttentionManager.getInstance(getContext());
        flowerLoader = new ContactFlowerLoader(getContext());
        group = groupId == null ? null : EMClient.getInstance().groupManager().getGroup(groupId);
        // When no group is found the spinner is hidden and nothing is loaded, so the list stays
        // empty.
        if (group == null) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        // The member ids are copied, so the background task works on its own list rather than the
        // group's.
        new GroupMemberLoadTask2(this, new ArrayList<>(group.getMembers()), null, new ArrayList<String>())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void askNewOwner(ContactPersonInfo person) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.group_members_new_owner_confirm, person.getName()))
                .setPositiveButton(android.R.string.ok, new ContactConfirmListener(this, person))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    /** The chosen member becomes the owner; the screen closes when the server has it. */
    public static void confirmContact(ContactFragment fragment, ContactPersonInfo person) {
        // The dialog is indeterminate and not cancelable, so it stays up while ChangeOwnerTask
        // runs. It is stored so it can be reached later through getProgressHolder.
        fragment.progressHolder = ProgressDialog.show(fragment.getContext(), null, null, true, false);
        new ChangeOwnerTask(fragment, person).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The loaded members are shown; their follow states and flowers are asked for. */
    public void refreshPersons(List<ContactPersonInfo> persons) {
        personAdapter.notifyDataSetChanged();
        // Follow states are asked for in one call covering the uids of the passed persons, with
        // RefreshTask as the callback.
        List<String> uids = new ArrayList<>();
        for (ContactPersonInfo person : persons) {
            uids.add(person.getUid());
        }
        personLoader.fetchAttentionStates(null, uids, new RefreshTask(this));
        // The flower loader gets its own copy of the persons, so later changes to the passed list
        // do not reach it.
        flowerLoader.setContacts(new ArrayList<>(persons));
        flowerLoader.loadFlowers(new MemberListCallback(this));
    }

    /** Puts the loaded flowers on the person (run off the main thread). */
    public void loadFlowerData(ContactPersonInfo person) {
        // The single person is wrapped in a one-item list because applyFlowerData takes a list,
        // and it is matched against the whole memberList.
        flowerLoader.applyFlowerData(Collections.singletonList(person), memberList);
    }

    /** The flowers came in: they are put on the members that have none yet. */
    public static void onMembersLoaded(ContactFragment fragment) {
        // The task gets a snapshot of personList, so main-thread changes to the shared list do not
        // disturb its iteration.
        new ContactFlowerLoadTask(fragment, new ArrayList<>(fragment.personList))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Members not in the contact cache are fetched; the rows are filled in when they come. */
    public static void fetchMissingPersons(ContactFragment fragment, List<String> ids) {
        // The ids are copied before they are handed to checkContacts, with RefreshTask as the
        // callback.
        ConversationManager.getInstance(fragment.getContext()).checkContacts(new ArrayList<>(ids), true,
                new RefreshTask(fragment));
    }

    /** The members whose name holds the keyword, from the contact cache. */
    public static ArrayList<ContactPersonInfo> filterByKeyword(ContactFragment fragment, String keyword, List members) {
        ArrayList<ContactPersonInfo> result = new ArrayList<>();
        ContactCache cache = getPersonManager(fragment);
        // Items must be String ids. Each one is looked up in the cache, and members the cache
        // lacks, or whose name is null, are skipped.
        for (Object member : members) {
            ContactPersonInfo person = cache.getPerson((String) member);
            // The match is case-sensitive, and an empty keyword matches every named member. For
            // example, keyword "An" keeps "Anna" but not "anna".
            if (person != null && person.getName() != null && person.getName().contains(keyword)) {
                result.add(person);
            }
        }
        return result;
    }

    /** A row for a member not known yet: his id stands for his name until he is fetched. */
    public static ContactPersonInfo createPlaceholderPerson(ContactFragment fragment, String uid) {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid(uid);
        // Setting the name to the uid is what marks the row as a placeholder, because applyData
        // looks for rows whose name equals their uid.
        person.setName(uid);
        return person;
    }

    /** Rows standing for members not known yet get the fetched persons. */
    public static void applyData(ContactFragment fragment, List<ContactPersonInfo> persons) {
        ContactCache cache = getPersonManager(fragment);
        for (int i = 0; i < persons.size(); i++) {
            ContactPersonInfo person = persons.get(i);
            // For example, a row with uid and name both "u7" is replaced by the cached "u7" person
            // when the cache has one. Otherwise it stays a placeholder until a later call.
            if (TextUtils.equals(person.getName(), person.getUid())) {
                ContactPersonInfo known = cache.getPerson(person.getUid());
                if (known != null) {
                    // The placeholder's manager flag is copied onto the cached person before that
                    // person takes the row's place, so the flag survives the swap.
                    known.setManager(person.getManager());
                    // The list is changed in place, so a caller passing personList sees the
                    // swapped rows directly.
                    persons.set(i, known);
                }
            }
        }
        // Notifies the adapter even when nothing was swapped.
        fragment.personAdapter.notifyDataSetChanged();
    }

    public static List<ContactPersonInfo> getData(ContactFragment fragment) {
        return fragment.personList;
    }

    public static void notifyPersonsChanged(ContactFragment fragment) {
        fragment.personAdapter.notifyDataSetChanged();
    }

    public static GroupMemberAdapter getAdapter(ContactFragment fragment) {
        return fragment.personAdapter;
    }

    public static List<ContactPersonInfo> getPersonList(ContactFragment fragment) {
        return fragment.personList;
    }

    public static List<FriendFlowerData> getMemberList(ContactFragment fragment) {
        return fragment.memberList;
    }

    public static ContactCache getPersonManager(ContactFragment fragment) {
        // The cache is looked up from the fragment's context on every call.
        return ContactCache.getInstance(fragment.getContext());
    }

    /** The wait shown while the owner is handed over; null when none is shown. */
    public static ProgressDialog getProgressHolder(ContactFragment fragment) {
        return fragment.progressHolder;
    }

    public static View getLoadingView(ContactFragment fragment) {
        return fragment.loadingView;
    }

    public static String getGroupId(ContactFragment fragment) {
        return fragment.groupId;
    }

    public static int getListType(ContactFragment fragment) {
        return fragment.listType;
    }

    public static Context getActivityContext(ContactFragment fragment) {
        // These accessors return the attached activity, which is null once the fragment is
        // detached.
        return fragment.getActivity();
    }

    public static Activity getHostActivity(ContactFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getContainerActivity(ContactFragment fragment) {
        return fragment.getActivity();
    }
}
