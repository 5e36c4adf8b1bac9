/*
 * Searches the user's locally stored notebooks and notes, courses and resources, groups and
 * contacts for the typed keyword, and shows the matches as sections of one list. The stores are
 * read on a single background thread and handed to load callbacks on the main thread. Every search
 * queues filter tasks on that same thread, and their results land in the section lists, from which
 * updateViews rebuilds the items list the adapter draws. Taps come back through listener classes
 * that reach this fragment through the static accessors at the end; these open a result, join, pin
 * or leave a group, or open a section's full search.
 */
package com.elnoren.mobile.resource.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.GroupInfoActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.datalist.Option;
import app.group.listener.GroupListLoader;
import app.group.listener.GroupNavigator;
import app.group.reply.GroupApplyRequester2;
import app.home.search.ContactLoadCallback;
import app.home.search.DialogDismissListener;
import app.home.search.GroupFilterTask;
import app.home.search.GroupLoadCallback;
import app.home.search.GroupNameUpdateCallback;
import app.home.search.GroupRefreshCallback;
import app.home.search.HomeSearchCallback;
import app.home.search.HomeSearchCallbacks;
import app.home.search.HomeSearchCloseListener;
import app.home.search.HomeSearchDismissListener;
import app.home.search.HomeSearchGroupClickListener;
import app.home.search.HomeSearchItemClickListener;
import app.home.search.HomeSearchMoreClickListener;
import app.home.search.HomeSearchResourceProvider;
import app.home.search.HomeSearchViewClickListener;
import app.home.search.JoinGroupDialogListener;
import app.home.search.RecordUpdateTask;
import app.home.search.ResourceFilterTask;
import app.home.search.ResourceLoadCallback;
import app.home.search.ResourceRefreshCallback;
import app.home.search.SearchClickListener;
import app.home.search.SearchTask;
import app.mobile.base.BaseFragment;
import app.note.detail.NoteListFragment;
import app.note.video.CloudNoteManager;
import app.resource.cache.db.LocalResourceStore;
import app.resource.ui.MyCourseManager;
import app.resource.ui.ResourceCache;

/**
 * 首页搜索：在本地的笔记、课程与资源、小组和联系人中按关键字查找，每类最多显示五条，
 * "更多"打开该类的完整搜索页。
 */
@NBSInstrumented
public class NewHomeSearchFragment extends BaseFragment implements TextWatcher,
        HomeSearchAdapter.ResourceListener, HomeSearchAdapter.ShareListener {

    /** The sections of the result list; a separator's index is the ordinal of its section. */
    public enum SeparatorId {
        /**
         * Each section's header and footer Options carry the same ordinal as their id; for
         * example, the note header and footer both get MORE_NOTE, which is 3. Reordering the
         * constants changes the ids every Option carries.
         */
        MORE_RESOURCE, MORE_COURSE, MORE_GROUP, MORE_NOTE, MORE_CONTACT, MORE_GROUP_MARKET
    }

    /**
     * The request code matched in onActivityResult. A result with this code and RESULT_OK carries
     * the edited folder as the parcelable extra folder.
     */
    private static final int REQUEST_EDIT_FOLDER = 31120;
    /**
     * Loader ids for the group requests. Each kind has its own id, so startGroupRequest only
     * replaces a request of the same kind, and onLoadFinished recognises a join by LOADER_JOIN.
     */
    private static final int LOADER_JOIN = 1;
    private static final int LOADER_TOP = 2;
    private static final int LOADER_QUIT = 3;

    /**
     * Set in onAttach. SearchDao passes only its application context on.
     */
    private Context attachedContext;
    /**
     * Runs posted work on the main thread. loadData hands its background results over through it,
     * and onDestroy drops whatever is still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One background thread runs every task here. Loading, the note, resource and group searches
     * and record updates therefore run one after another in the order they were queued, never at
     * the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The folder groups, loaded once and again after each load of GroupManager. */
    private GroupListLoader folderGroupLoader;
    private final SearchDao searchDao = new SearchDao();

    private HomeSearchView searchView;
    private View cancelView;
    private ListView listView;
    private View progressView;
    private TextView emptyView;
    private HomeSearchAdapter adapter;

    /**
     * The last keyword searched, trimmed. An empty value means no search and an empty list, and
     * afterTextChanged compares against it to skip repeated searches.
     */
    private String keyword = "";
    /**
     * 0 before any search and 1 once a search starts. onResume searches again only when it reads
     * 2, which is set through setSearchState.
     */
    private int searchState;

    /**
     * The resource last opened from the results. handleResourceItem sets it together with
     * searchResource and folderStack.
     */
    public Resource currentResource;
    private Resource searchResource;
    /**
     * The parents of the opened resource, reset on each open. handleResourceItem leaves at most
     * one entry in it, the resource's parent.
     */
    private final Stack<Resource> folderStack = new Stack<>();

    /**
     * The rows the adapter draws. The adapter holds this same list, so it is only cleared and
     * refilled, never replaced, and updateViews follows each rebuild with notifyDataSetChanged.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * The resources as loaded. resolveResourceItem searches them by catalogue and key to find the
     * copy that knows its parent folder.
     */
    private final List<Resource> loadedResources = new ArrayList<>();
    private final List<Resource> searchableResources = new ArrayList<>();
    /**
     * All resource matches versus the ones shown. updateViews adds the more footer when the first
     * list is longer, for example 8 matches with 5 shown.
     */
    private final List<Resource> resourceResults = new ArrayList<>();
    private final List<Resource> shownResourceResults = new ArrayList<>();
    private final List<Option> resourceHeaders = new ArrayList<>();
    private final List<Option> resourceFooters = new ArrayList<>();
    private Option resourceHeader;
    private Option resourceFooter;
    /**
     * resourceSearching stops a second resource filter being queued while one runs.
     * resourceResultReady is reset by each search and holds back hiding the progress bar and
     * showing the empty text until the results arrive.
     */
    private boolean resourceSearching;
    private boolean resourceResultReady;

    private final List<Group> groups = new ArrayList<>();
    private final List<Group> groupResults = new ArrayList<>();
    private final List<Group> shownGroupResults = new ArrayList<>();
    private final List<Option> groupHeaders = new ArrayList<>();
    private final List<Option> groupFooters = new ArrayList<>();
    private Option groupHeader;
    private Option groupFooter;
    /**
     * The same two flags for groups, with the same role as the resource flags above.
     */
    private boolean groupSearching;
    private boolean groupResultReady;

    /**
     * Groups from a second group list, filled through getExtraGroups. searchExtraGroups matches
     * them, and updateViews merges them into the group section without repeats.
     */
    private final List<Group> extraGroups = new ArrayList<>();
    private final List<Group> shownExtraGroupResults = new ArrayList<>();
    public boolean extraGroupsLoaded;
    public boolean extraGroupsLoading;
    private Option groupMarketFooter;

    /**
     * Notebook (primary) and note (secondary) matches. Only the shown lists reach the rows,
     * notebooks first and then notes, under one note header and footer.
     */
    private final List<NoteBook> primaryResults = new ArrayList<>();
    private final List<Note> secondaryResults = new ArrayList<>();
    private final List<NoteBook> shownPrimaryResults = new ArrayList<>();
    private final List<Note> shownSecondaryResults = new ArrayList<>();
    private final List<Option> recordHeaders = new ArrayList<>();
    private final List<Option> recordFooters = new ArrayList<>();
    private Option recordHeader;
    private Option recordFooter;
    private boolean recordSearching;

    /**
     * The loaded contacts. searchContacts matches nothing until contactsLoaded is true.
     */
    private final List<ContactPersonInfo> contacts = new ArrayList<>();
    private final List<ContactPersonInfo> shownContactResults = new ArrayList<>();
    private final List<Option> contactFooters = new ArrayList<>();
    private Option contactHeader;
    private Option contactFooter;
    public boolean contactsLoaded;
    public boolean contactsLoading;

    /**
     * The Options in items that are footers, shared with the adapter, which draws any Option found
     * here as a clickable footer and every other Option as a header. updateViews rebuilds it
     * together with items.
     */
    private final List<Option> footers = new ArrayList<>();

    /**
     * The arguments may be null. A non-empty keyword string in them is typed into the box once the
     * view exists, and that starts the first search.
     */
    public static NewHomeSearchFragment newInstance(Bundle args) {
        NewHomeSearchFragment fragment = new NewHomeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home_search, container, false);
        searchView = (HomeSearchView) view.findViewById(R.id.et_search);
        cancelView = view.findViewById(R.id.tv_cancel);
        listView = (ListView) view.findViewById(R.id.lv_result);
        progressView = view.findViewById(R.id.pb_wait);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);

        // Headers and footers are created once per view, and the section lists refer to these same
        // objects.
        recordHeader = new Option(SeparatorId.MORE_NOTE.ordinal(), getString(R.string.home_search_note));
        recordFooter = new Option(SeparatorId.MORE_NOTE.ordinal(), getString(R.string.home_search_more_note));
        resourceHeader = new Option(SeparatorId.MORE_RESOURCE.ordinal(), getString(R.string.home_search_resource));
        resourceFooter = new Option(SeparatorId.MORE_RESOURCE.ordinal(), getString(R.string.home_search_more_resource));
        groupHeader = new Option(SeparatorId.MORE_GROUP.ordinal(), getString(R.string.home_search_group));
        groupFooter = new Option(SeparatorId.MORE_GROUP.ordinal(), getString(R.string.home_search_more_group));
        groupMarketFooter = new Option(SeparatorId.MORE_GROUP_MARKET.ordinal(), getString(R.string.home_search_group_market));
        contactHeader = new Option(SeparatorId.MORE_CONTACT.ordinal(), getString(R.string.home_search_contact));
        contactFooter = new Option(SeparatorId.MORE_CONTACT.ordinal(), getString(R.string.home_search_more_contact));

        // The adapter gets the live items and footers lists rather than copies, so updateViews
        // needs no setter.
        adapter = new HomeSearchAdapter(getActivity(), items, footers);
        adapter.setGroupListener(new HomeSearchCallbacks(this));
        adapter.setResourceCallback(new HomeSearchCallback(this));
        adapter.setResourceListener(this);
        adapter.setShareListener(this);
        adapter.setOnMoreClickListener(new HomeSearchMoreClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeSearchItemClickListener(this));
        // The watcher is added before the argument keyword is set below, so setting that text
        // fires afterTextChanged and runs the first search.
        searchView.addTextChangedListener(this);
        searchView.setOnClickListener(new HomeSearchViewClickListener(this));
        cancelView.setOnClickListener(new SearchClickListener(this));
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        Bundle args = getArguments();
        if (args != null && !TextUtils.isEmpty(args.getString("keyword"))) {
            searchView.setText(args.getString("keyword"));
        }
        // Loading starts after that first search. searchContacts at the end of loadData matches
        // the keyword again once the contacts are in.
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from an opened result: the lists may have changed there, so the search runs again.
        if (searchState == 2) {
            // searchState is set back to 1 first, so a later resume does not search again unless 2
            // is set anew.
            searchState = 1;
            search(keyword);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow stops queued tasks and interrupts the running one. Removing the handler's
        // messages keeps their main-thread halves from touching views after this point.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        if (folderGroupLoader != null) {
            // Detaches the folder group listener so its callback no longer reaches this fragment.
            folderGroupLoader.unregisterListener();
        }
        // Pairs with setProvider in handleResourceItem, so the course manager no longer reads
        // through this fragment's provider.
        MyCourseManager.getInstance().clearProvider();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the called screen sets no result intent, so it is checked before
        // the extra is read.
        if (requestCode == REQUEST_EDIT_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            Group folder = data.getParcelableExtra("folder");
            if (folder != null) {
                // The stored group is updated if it matches, and the search runs again with the
                // same keyword so the shown name follows the change.
                GroupManager.getInstance(getActivity()).updateIfMatched(getActivity(), folder, new GroupNameUpdateCallback(this));
                search(keyword);
            }
        }
    }

    /** Reads what is searched from the local stores, in the background. */
    private void loadData() {
        // The application context is taken here on the main thread, so the background task never
        // calls getActivity itself.
        final Context appContext = getActivity().getApplicationContext();
        final ResourceLoadCallback resourceLoadCallback = new ResourceLoadCallback(this);
        final ResourceRefreshCallback resourceRefreshCallback = new ResourceRefreshCallback(this);
        final GroupLoadCallback groupLoadCallback = new GroupLoadCallback(this);
        final GroupRefreshCallback groupRefreshCallback = new GroupRefreshCallback(this);
        final ContactLoadCallback contactLoadCallback = new ContactLoadCallback(this);
        // Both flags are raised before the task is queued, marking those lists as on their way.
        contactsLoading = true;
        extraGroupsLoading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Account account = AccountManager.getInstance().getCurrentAccount();
                // With no current account there is no user id, so no resources are read and the
                // list is empty.
                final List<Resource> resources = account == null ? new ArrayList<Resource>()
                        : new LocalResourceStore(appContext).getByUserId(account.getUid());
                GroupManager manager = GroupManager.getInstance(appContext);
                // Copies are taken so the lists handed to the main thread are not the managers'
                // own lists.
                final List<Group> circleGroups = new ArrayList<>(manager.getCircleLeaves());
                // ContactManager.getContacts is called twice here, and a null answer gives an
                // empty list.
                final List<ContactPersonInfo> people = ContactManager.getContacts() == null
                        ? new ArrayList<ContactPersonInfo>() : new ArrayList<>(ContactManager.getContacts());
                // Everything after the reads runs on the main thread, where the callbacks may
                // touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same resource list goes to both the load callback and the refresh
                        // callback, in that order.
                        resourceLoadCallback.onListLoaded(resources);
                        resourceRefreshCallback.onListLoaded(resources);
                        groupLoadCallback.onListLoaded(circleGroups);
                        // The loader is created once and reused, so a later loadData only asks it
                        // to load again. onDestroy unregisters it.
                        if (folderGroupLoader == null) {
                            folderGroupLoader = new GroupListLoader(groupRefreshCallback, appContext);
                        }
                        folderGroupLoader.loadGroups();
                        contactLoadCallback.onListLoaded(people);
                        // Runs after the contacts are handed over, so a keyword typed before the
                        // load finished is matched against them.
                        searchContacts(keyword);
                    }
                });
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // The trimmed text is compared, so only real changes start a search. For example, typing a
        // space after math leaves the text equal to the keyword math, and nothing runs.
        if (!StringUtils3.isEqual(text, keyword)) {
            search(text);
        }
    }

    private void search(String text) {
        // A null text counts as empty.
        keyword = text == null ? "" : text;
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword clears every shown section, hides the progress bar and returns
            // before any task is queued.
            clearResults();
            return;
        }
        searchState = 1;
        // Both ready flags drop, so updateViews keeps the progress bar up and the empty text
        // hidden until the resource and group results come back.
        resourceResultReady = false;
        groupResultReady = false;
        progressView.setVisibility(View.VISIBLE);
        // Notes, resources and groups are queued on the executor. Extra groups and contacts are
        // matched right here on the main thread, and each of those calls updateViews.
        searchRecords(keyword);
        searchResources(this, keyword);
        searchGroups(this, keyword);
        searchExtraGroups(this, keyword);
        searchContacts(keyword);
    }

    /**
     * Only the shown sections, the resource and group match lists, and the headers and footers are
     * emptied. The loaded resources, groups and contacts stay for the next keyword.
     */
    private void clearResults() {
        shownPrimaryResults.clear();
        shownSecondaryResults.clear();
        shownResourceResults.clear();
        shownGroupResults.clear();
        shownExtraGroupResults.clear();
        shownContactResults.clear();
        recordHeaders.clear();
        recordFooters.clear();
        resourceResults.clear();
        resourceHeaders.clear();
        resourceFooters.clear();
        groupResults.clear();
        groupHeaders.clear();
        groupFooters.clear();
        contactFooters.clear();
        progressView.setVisibility(View.GONE);
        updateViews();
    }

    private void searchRecords(String query) {
        // At most one note search is queued at a time: while recordSearching is true, a call
        // returns without queuing another.
        if (recordSearching) {
            return;
        }
        recordSearching = true;
        // SearchTask runs on the executor with this query. recordSearching stays true until it is
        // cleared through setRecordSearching.
        executor.execute(new SearchTask(this, query));
    }

    private void searchContacts(String query) {
        // The old contact results go first, so an unloaded list or an empty query leaves the
        // section empty.
        shownContactResults.clear();
        contactFooters.clear();
        if (!contactsLoaded || TextUtils.isEmpty(query)) {
            updateViews();
            return;
        }
        List<ContactPersonInfo> matched = new ArrayList<>();
        for (ContactPersonInfo person : contacts) {
            // Names are compared upper-cased, so the match ignores case, and contacts without a
            // name never match.
            if (person.getName() != null && person.getName().toUpperCase().contains(query.toUpperCase())) {
                matched.add(person);
            }
        }
        // At most five are shown, and the footer appears only beyond five. For example, 7 matches
        // show 5 plus the more-contacts footer, while exactly 5 show all 5 and no footer.
        shownContactResults.addAll(matched.size() > 5 ? matched.subList(0, 5) : matched);
        if (matched.size() > 5) {
            contactFooters.add(contactFooter);
        }
        updateViews();
    }

    /** Rebuilds the rows from the sections and shows the empty text when a search found nothing. */
    private void updateViews() {
        // The rows are rebuilt from scratch each time, in a fixed order: notes, resources, groups,
        // contacts.
        items.clear();
        footers.clear();
        addSection(recordHeaders, shownPrimaryResults, recordFooters);
        // Notes follow the notebooks directly and have no header of their own.
        items.addAll(shownSecondaryResults.isEmpty() ? new ArrayList<Note>() : shownSecondaryResults);
        if (!recordFooters.isEmpty()) {
            // Notebooks and notes share one section; its footer goes after the notes.
            items.removeAll(recordFooters);
            items.addAll(recordFooters);
        }
        // The resource and group footers are worked out here from the list sizes rather than kept
        // from the last search.
        resourceFooters.clear();
        if (resourceResults.size() > shownResourceResults.size()) {
            resourceFooters.add(resourceFooter);
        }
        addSection(resourceHeaders, shownResourceResults, resourceFooters);
        groupFooters.clear();
        if (groupResults.size() > shownGroupResults.size()) {
            groupFooters.add(groupFooter);
        }
        // Extra groups already among the group results, by equals, are left out, so a group found
        // in both lists shows once.
        List<Group> shownGroups = new ArrayList<>(shownGroupResults);
        for (Group group : shownExtraGroupResults) {
            if (!shownGroups.contains(group)) {
                shownGroups.add(group);
            }
        }
        List<Option> groupSectionHeaders = new ArrayList<>(groupHeaders);
        // A header is added when the only group rows come from the extra groups, for example when
        // no group matched but two extra groups did.
        if (groupSectionHeaders.isEmpty() && !shownGroups.isEmpty()) {
            groupSectionHeaders.add(groupHeader);
        }
        List<Option> groupSectionFooters = new ArrayList<>(groupFooters);
        // The market footer comes with every non-empty keyword, even when no group matched.
        if (!TextUtils.isEmpty(keyword)) {
            groupSectionFooters.add(groupMarketFooter);
        }
        addSection(groupSectionHeaders, shownGroups, groupSectionFooters);
        List<Option> contactHeaders = new ArrayList<>();
        if (!shownContactResults.isEmpty()) {
            contactHeaders.add(contactHeader);
        }
        addSection(contactHeaders, shownContactResults, contactFooters);
        // footers lists exactly the footer Options placed into items, which is how the adapter
        // tells them apart from headers.
        footers.addAll(recordFooters);
        footers.addAll(resourceFooters);
        footers.addAll(groupSectionFooters);
        footers.addAll(contactFooters);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The progress bar hides only after resources, groups and notes have all answered.
        if (resourceResultReady && groupResultReady && !recordSearching) {
            progressView.setVisibility(View.GONE);
        }
        // If only footers are left, there are no result rows. For example, with a keyword and no
        // matches, items and footers both hold just the market footer, 1 equals 1, and the empty
        // text shows once every search has answered.
        boolean nothing = items.size() == footers.size();
        emptyView.setVisibility(!TextUtils.isEmpty(keyword) && resourceResultReady && groupResultReady
                && !recordSearching && nothing ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds one section's headers, rows and footers to items, in that order. Empty lists add
     * nothing, so a section without results leaves no trace.
     */
    private void addSection(List<Option> headers, List<?> rows, List<Option> sectionFooters) {
        items.addAll(headers);
        items.addAll(rows);
        items.addAll(sectionFooters);
    }

    private void openResourceItem(Resource resource) {
        searchView.hideSoftInput();
        // The record table keys a resource by an int: the hash of its catalogue and key.
        executor.execute(new RecordUpdateTask(this, (resource.getCataid() + resource.getKey()).hashCode()));
        // The record key above joins cataid and key as text, and a null part reads as null. The
        // loaded copy of the resource is then opened, not the row's own object.
        handleResourceItem(resolveResourceItem(resource));
    }

    @Override
    public void onResourceClick(Resource resource) {
        openResourceItem(resource);
    }

    /**
     * Edit here and the menu below both open the resource the same way a tap does, but neither
     * queues a record update.
     */
    @Override
    public void onResourceEdit(Resource resource) {
        searchView.hideSoftInput();
        handleResourceItem(resolveResourceItem(resource));
    }

    @Override
    public void onResourceMenu(Resource resource) {
        searchView.hideSoftInput();
        handleResourceItem(resolveResourceItem(resource));
    }

    /** Saves the resource into one of the user's folders, chosen in the folder dialog. */
    @Override
    public void onResourceSubscribe(Resource resource) {
        searchView.hideSoftInput();
        ResourceCache.getInstance().showFolderChooser(getActivity(), resource, null);
    }

    /** Forwards the group as a shared card (source type 7), as the group's profile does. */
    @Override
    public void onShareGroup(Group group) {
        searchView.hideSoftInput();
        SourceData source = new SourceData();
        source.setSourceType(7);
        source.setGroup(group);
        ForwardHelper.forward(getActivity(), source);
    }

    /** The copy of the resource in the loaded list (it knows its parent folder), else the resource itself. */
    private Resource resolveResourceItem(Resource resource) {
        // A match needs both cataid and key equal through StringUtils3.isEqual. The first match
        // wins, and with no match the row's resource is returned unchanged.
        for (Resource loaded : loadedResources) {
            if (StringUtils3.isEqual(loaded.getCataid(), resource.getCataid())
                    && StringUtils3.isEqual(loaded.getKey(), resource.getKey())) {
                return loaded;
            }
        }
        return resource;
    }

    /** Opens the resource through the course manager, which reads it back through the provider. */
    private void handleResourceItem(Resource resource) {
        // Both fields and the folder stack are filled before the course manager is called.
        searchResource = resource;
        currentResource = resource;
        // The stack is cleared so folders from a previous open do not remain. A resource without a
        // parent leaves it empty.
        folderStack.clear();
        if (resource.getParent() != null) {
            folderStack.push(resource.getParent());
        }
        MyCourseManager.getInstance().setProvider(new HomeSearchResourceProvider(this));
        MyCourseManager.getInstance().openResource(getActivity(), resource, null);
    }

    private void openGroupItem(Group group) {
        searchView.hideSoftInput();
        GroupNavigator.openTopicList(getActivity(), group);
    }

    private void handleGroupItemClick(Group group) {
        // Members (status_join 1) open the topic list. Groups that check applicants (isCheck 1)
        // ask first in a dialog, and any other group is joined at once.
        if (group.getStatus_join() == 1) {
            openGroupItem(group);
        } else if (group.getIsCheck() == 1) {
            showJoinDialog(group);
        } else {
            joinGroupItem(group);
        }
    }

    private void showJoinDialog(Group group) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(getString(R.string.home_search_join_group));
        dialog.setCancelButton(R.string.home_search_cancel, new HomeSearchCloseListener(this));
        dialog.setOkButton(R.string.home_search_join, new JoinGroupDialogListener(this, group));
        dialog.show();
    }

    private void showGroupMoreDialog(Group group) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitleText(group.getName());
        dialog.setCancelButton(R.string.home_search_cancel, new DialogDismissListener(this, dialog));
        dialog.setOkButton(R.string.home_search_open, new HomeSearchGroupClickListener(this, group));
        dialog.show();
    }

    /** Groups that check applicants get the apply dialog; the others are joined at once. */
    private void joinGroupItem(Group group) {
        if (group.getIsCheck() == 1) {
            Bundle args = new Bundle();
            args.putParcelable("group", group);
            // The apply dialog is a fragment shown under the tag JoinGroupDialog, and no request
            // is sent from here.
            GroupApplyRequester2.newInstance(args).show(getFragmentManager(), "JoinGroupDialog");
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        // The join request is sent with the account's puid.
        startGroupRequest(LOADER_JOIN, ApiUrls.joinCircleAsTypeUrl(account.getPuid(), group.getId()), group);
    }

    private void pinGroupItem(Group group) {
        // Toggles the pin: top 0 sends status 1, and any other top sends 0, so a group with top 1
        // is unpinned.
        int status = group.getTop() == 0 ? 1 : 0;
        String url = ApiUrls.topCircleFolderUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(), status);
        startGroupRequest(LOADER_TOP, url, group);
    }

    private void leaveGroupItem(Group group) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // When the group's auth has dismiss 1, the quit goes to the creator URL with the puid.
        // Otherwise, including when the auth is null, it goes to the plain quit URL with the uid.
        String url = group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1
                ? ApiUrls.quitCircleToCreatorUrl(account.getPuid(), group.getId())
                : ApiUrls.quitCircleUrl(account.getUid(), group.getId());
        startGroupRequest(LOADER_QUIT, url, group);
    }

    private void openGroupSettingsItem(Group group) {
        searchView.hideSoftInput();
        Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        // The group is placed inside a bundle under args, not passed as a direct extra.
        intent.putExtra("args", args);
        startActivity(intent);
    }

    private void startGroupRequest(int id, String url, Group group) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // initLoader would reuse a live loader with this id and its old result, so the old loader
        // is destroyed first and the new URL is always requested.
        getLoaderManager().destroyLoader(id);
        getLoaderManager().initLoader(id, args, new GroupRequestCallbacks(group));
        // The progress bar stays up until onLoadFinished hides it.
        progressView.setVisibility(View.VISIBLE);
    }

    /** The answer of a join, pin or quit request: the groups are read again, or the error is shown. */
    private class GroupRequestCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        private final Group group;

        GroupRequestCallbacks(Group group) {
            this.group = group;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // DataLoader gets the bundle holding apiUrl.
            return new DataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The loader is destroyed once its answer is read, so the result is not delivered
            // again when the fragment restarts.
            getLoaderManager().destroyLoader(id);
            progressView.setVisibility(View.GONE);
            // Status 1 means success. Anything else shows the server's message, or the generic
            // failure text when the message is empty.
            if (result.getStatus() != 1) {
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setMessageText(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.home_search_failed) : result.getMessage());
                dialog.setOkButton(R.string.home_search_ok, new HomeSearchDismissListener(NewHomeSearchFragment.this));
                dialog.show();
                return;
            }
            // After success the groups are reloaded, a joined group is opened, and loadData reads
            // every list again so the results reflect the change.
            GroupManager.getInstance(getActivity()).reloadGroups(getActivity());
            if (id == LOADER_JOIN) {
                openGroupItem(group);
            }
            loadData();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** The notebooks (first) and notes (second) whose names hold the keyword. */
    public class SearchDao {
        /**
         * Both searches pass the keyword and null, and work through the application context of
         * attachedContext, which must be set by the time they run.
         */
        public List<NoteBook> searchPrimary(String query) {
            return CloudNoteManager.getInstance(attachedContext.getApplicationContext()).searchNoteBooks(query, null);
        }

        public List<Note> searchSecondary(String query) {
            return CloudNoteManager.getInstance(attachedContext.getApplicationContext()).searchNotes(query, null);
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static List<ContactPersonInfo> getContacts(NewHomeSearchFragment fragment) {
        return fragment.contacts;
    }

    public static List<Group> getGroups(NewHomeSearchFragment fragment) {
        return fragment.groups;
    }

    public static List<Group> getExtraGroups(NewHomeSearchFragment fragment) {
        return fragment.extraGroups;
    }

    public static String getKeyword(NewHomeSearchFragment fragment) {
        return fragment.keyword;
    }

    /**
     * The task classes clear these flags through the setters. A flag left true blocks the next
     * search of its kind.
     */
    public static void setGroupSearching(NewHomeSearchFragment fragment, boolean searching) {
        fragment.groupSearching = searching;
    }

    public static void setResourceSearching(NewHomeSearchFragment fragment, boolean searching) {
        fragment.resourceSearching = searching;
    }

    public static void setRecordSearching(NewHomeSearchFragment fragment, boolean searching) {
        fragment.recordSearching = searching;
    }

    public static void setGroupResultReady(NewHomeSearchFragment fragment, boolean ready) {
        fragment.groupResultReady = ready;
    }

    public static void setResourceResultReady(NewHomeSearchFragment fragment, boolean ready) {
        fragment.resourceResultReady = ready;
    }

    public static void setSearchState(NewHomeSearchFragment fragment, int state) {
        fragment.searchState = state;
    }

    public static void searchGroups(NewHomeSearchFragment fragment, String query) {
        // Skipped while a group filter runs or when the query is empty. The flag is raised before
        // queuing, so calls on the main thread cannot queue two at once.
        if (fragment.groupSearching || TextUtils.isEmpty(query)) {
            return;
        }
        fragment.groupSearching = true;
        fragment.executor.execute(new GroupFilterTask(fragment, query));
    }

    public static void searchResources(NewHomeSearchFragment fragment, String query) {
        // The same guard as in searchGroups, for the resource filter.
        if (fragment.resourceSearching || TextUtils.isEmpty(query)) {
            return;
        }
        fragment.resourceSearching = true;
        fragment.executor.execute(new ResourceFilterTask(fragment, query));
    }

    /** Matches the extra groups by name, once they are loaded; they are shown with the group results. */
    public static void searchExtraGroups(NewHomeSearchFragment fragment, String query) {
        // The old matches are cleared first, so extra groups that are not yet loaded, or an empty
        // query, show nothing.
        fragment.shownExtraGroupResults.clear();
        if (fragment.extraGroupsLoaded && !TextUtils.isEmpty(query)) {
            for (Group group : fragment.extraGroups) {
                // Matches are taken in list order, ignoring case, and capped at five by the size
                // check. Later matches are skipped, and no footer is added for them.
                if (fragment.shownExtraGroupResults.size() < 5 && group.getName() != null
                        && group.getName().toUpperCase().contains(query.toUpperCase())) {
                    fragment.shownExtraGroupResults.add(group);
                }
            }
        }
        fragment.updateViews();
    }

    public static Handler getHandler(NewHomeSearchFragment fragment) {
        return fragment.handler;
    }

    public static View getProgressView(NewHomeSearchFragment fragment) {
        return fragment.progressView;
    }

    public static List<Group> getShownGroupResults(NewHomeSearchFragment fragment) {
        return fragment.shownGroupResults;
    }

    public static List<Group> getGroupResults(NewHomeSearchFragment fragment) {
        return fragment.groupResults;
    }

    public static List<Option> getGroupHeaders(NewHomeSearchFragment fragment) {
        return fragment.groupHeaders;
    }

    public static List<Option> getGroupFooters(NewHomeSearchFragment fragment) {
        return fragment.groupFooters;
    }

    public static Option getGroupHeader(NewHomeSearchFragment fragment) {
        return fragment.groupHeader;
    }

    public static HomeSearchAdapter getAdapter(NewHomeSearchFragment fragment) {
        return fragment.adapter;
    }

    public static void updateViews(NewHomeSearchFragment fragment) {
        fragment.updateViews();
    }

    public static Resource resolveResource(NewHomeSearchFragment fragment, Resource resource) {
        return fragment.resolveResourceItem(resource);
    }

    public static void handleResource(NewHomeSearchFragment fragment, Resource resource) {
        fragment.handleResourceItem(resource);
    }

    public static HomeSearchView getSearchView(NewHomeSearchFragment fragment) {
        return fragment.searchView;
    }

    public static void handleGroupClick(NewHomeSearchFragment fragment, Group group) {
        fragment.handleGroupItemClick(group);
    }

    public static void pinGroup(NewHomeSearchFragment fragment, Group group) {
        fragment.pinGroupItem(group);
    }

    public static void openGroupSettings(NewHomeSearchFragment fragment, Group group) {
        fragment.openGroupSettingsItem(group);
    }

    public static void openGroup(NewHomeSearchFragment fragment, Group group) {
        fragment.openGroupItem(group);
    }

    public static void showGroupMore(NewHomeSearchFragment fragment, Group group) {
        fragment.showGroupMoreDialog(group);
    }

    public static void leaveGroup(NewHomeSearchFragment fragment, Group group) {
        fragment.leaveGroupItem(group);
    }

    public static void joinGroup(NewHomeSearchFragment fragment, Group group) {
        fragment.joinGroupItem(group);
    }

    public static void showJoinGroupDialog(NewHomeSearchFragment fragment, Group group) {
        fragment.showJoinDialog(group);
    }

    public static void openResource(NewHomeSearchFragment fragment, Resource resource) {
        fragment.openResourceItem(resource);
    }

    public static void openNoteBook(NewHomeSearchFragment fragment, NoteBook noteBook) {
        fragment.searchView.hideSoftInput();
        // The notebook is opened through NoteListFragment from the activity.
        NoteListFragment.openNoteBook(fragment.getActivity(), noteBook);
    }

    public static void openNote(NewHomeSearchFragment fragment, Note note) {
        fragment.searchView.hideSoftInput();
        Intent intent = new Intent(fragment.getActivity(), ShowNoteActivity.class);
        // ShowNoteActivity receives the note's cid as noteId and its notebook's cid as
        // notebookCid.
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("notebookCid", note.getNotebookCid());
        fragment.startActivity(intent);
    }

    public static void openContact(NewHomeSearchFragment fragment, ContactPersonInfo person) {
        fragment.searchView.hideSoftInput();
        Intent intent = new Intent(fragment.getActivity(), LoginInfoActivity.class);
        // The contact's profile screen opens by uid.
        intent.putExtra("uid", person.getUid());
        fragment.startActivity(intent);
    }

    public static Resource getSearchResource(NewHomeSearchFragment fragment) {
        return fragment.searchResource;
    }

    public static Stack<Resource> getFolderStack(NewHomeSearchFragment fragment) {
        return fragment.folderStack;
    }

    public static void onSearchViewClick(NewHomeSearchFragment fragment) {
        // Tapping the box focuses it and raises the keyboard.
        fragment.searchView.showSoftInput();
    }

    /** The cancel text: the keyboard goes away and the search screen closes. */
    public static void onSearchClick(NewHomeSearchFragment fragment) {
        fragment.searchView.hideSoftInput();
        fragment.getActivity().onBackPressed();
    }

    public static Context getAttachedContext(NewHomeSearchFragment fragment) {
        return fragment.attachedContext;
    }

    public static List<Resource> getLoadedResources(NewHomeSearchFragment fragment) {
        return fragment.loadedResources;
    }

    public static List<Resource> getSearchableResources(NewHomeSearchFragment fragment) {
        return fragment.searchableResources;
    }

    public static List<Resource> getShownResourceResults(NewHomeSearchFragment fragment) {
        return fragment.shownResourceResults;
    }

    public static List<Resource> getResourceResults(NewHomeSearchFragment fragment) {
        return fragment.resourceResults;
    }

    public static List<Option> getResourceHeaders(NewHomeSearchFragment fragment) {
        return fragment.resourceHeaders;
    }

    public static List<Option> getResourceFooters(NewHomeSearchFragment fragment) {
        return fragment.resourceFooters;
    }

    public static Option getResourceHeader(NewHomeSearchFragment fragment) {
        return fragment.resourceHeader;
    }

    public static SearchDao getSearchDao(NewHomeSearchFragment fragment) {
        return fragment.searchDao;
    }

    public static List<NoteBook> getShownPrimaryResults(NewHomeSearchFragment fragment) {
        return fragment.shownPrimaryResults;
    }

    public static List<Note> getShownSecondaryResults(NewHomeSearchFragment fragment) {
        return fragment.shownSecondaryResults;
    }

    public static List<Option> getRecordHeaders(NewHomeSearchFragment fragment) {
        return fragment.recordHeaders;
    }

    public static List<Option> getRecordFooters(NewHomeSearchFragment fragment) {
        return fragment.recordFooters;
    }

    public static List<NoteBook> getPrimaryResults(NewHomeSearchFragment fragment) {
        return fragment.primaryResults;
    }

    public static List<Note> getSecondaryResults(NewHomeSearchFragment fragment) {
        return fragment.secondaryResults;
    }

    public static Option getRecordHeader(NewHomeSearchFragment fragment) {
        return fragment.recordHeader;
    }

    public static Option getRecordFooter(NewHomeSearchFragment fragment) {
        return fragment.recordFooter;
    }
}
