/*
 * Searches the signed-in user's courses, other resources, circle groups, notes and contacts by one
 * trimmed keyword, listing each kind as a section of at most three results. loadData reads the
 * stored data once on a single background thread and posts it to the main thread through callback
 * objects. Each keyword change queues the course, resource and note searches on that thread and
 * filters groups and contacts at once. rebuildRows flattens the per-section lists into the
 * adapter's list, and static accessors expose this state to the separate task and callback
 * classes.
 */
package com.elnoren.mobile.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeSearchView;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.clearcache.ui.ContactListCallback;
import app.clearcache.ui.MineSearchNavigator;
import app.clearcache.ui.MineSearchResultCallback;
import app.clearcache.ui.ResourceListCallback;
import app.clearcache.ui.ResourceSearchCallback;
import app.clearcache.ui.SearchFilterTask;
import app.clearcache.ui.SearchItemClickListener;
import app.clearcache.ui.SearchRunnable;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.datalist.Option;
import app.group.listener.GroupNavigator;
import app.mobile.base.BaseFragment;
import app.note.detail.NoteListFragment;
import app.note.video.CloudNoteManager;
import app.resource.cache.db.LocalResourceStore;
import app.resource.ui.MyCourseManager;
import app.resource.ui.ResourceUtils2;

/**
 * 我的搜索：在本地的课程、资源、小组、笔记和联系人中按关键字查找，每类最多显示三条，
 * "更多"打开该类的完整搜索页。
 */
@NBSInstrumented
public class MineSearchFragment extends BaseFragment implements TextWatcher {

    /** The sections of the result list; a separator's index is the ordinal of its section. */
    public enum SeparatorId {
        /**
         * The enum order is not the display order: rows appear as courses, resources, groups,
         * notes, contacts.
         */
        MORE_RESOURCE, MORE_COURSE, MORE_GROUP, MORE_NOTE, MORE_CONTACT
    }

    /**
     * Results shown per section; e.g. five matching groups show the first three plus the group
     * footer.
     */
    private static final int SHOWN = 3;

    /**
     * Background work posts its results here, so lists and views are changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread: loadData, note searches and the course and resource tasks run one at a
     * time, in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HomeSearchView searchView;
    private ListView listView;
    private View progressView;
    private TextView emptyView;
    private MineSearchAdapter adapter;

    /**
     * The current trimmed keyword; note results are dropped when their query no longer equals it.
     */
    private String keyword = "";
    /**
     * Drives the progress bar and hides the empty text; set when a course or resource task is
     * queued, and changed by others through setSearching.
     */
    private boolean searching;
    /**
     * The last keyword handed to the course task; the same keyword is not queued twice, and null
     * lets the next call queue again.
     */
    private String queuedCourseKeyword;
    private String queuedResourceKeyword;

    private final List<Object> items = new ArrayList<>();
    private final List<Option> footers = new ArrayList<>();

    // courses and classes
    private final List<Resource> courseResources = new ArrayList<>();
    /**
     * courseResults holds the matched courses and shownCourseResults the ones listed;
     * courseResources above is the full list, exposed through getAllResources.
     */
    private final List<Resource> courseResults = new ArrayList<>();
    private final List<Resource> shownCourseResults = new ArrayList<>();
    /**
     * Each holds the section's header or footer while it should be shown; rebuildRows adds them as
     * they are, so an empty list hides that part.
     */
    private final List<Option> courseHeaders = new ArrayList<>();
    private final List<Option> courseFooters = new ArrayList<>();
    private Option courseHeader;
    private Option courseFooter;

    // the other resources (apps, channels, videos, folders...)
    private final List<Resource> resources = new ArrayList<>();
    private final List<Resource> resourceResults = new ArrayList<>();
    private final List<Resource> shownResourceResults = new ArrayList<>();
    /**
     * Same roles as the course lists, for the other resources.
     */
    private final List<Option> resourceHeaders = new ArrayList<>();
    private final List<Option> resourceFooters = new ArrayList<>();
    private Option resourceHeader;
    private Option resourceFooter;

    private final List<Group> groups = new ArrayList<>();
    private final List<Group> shownGroupResults = new ArrayList<>();
    private Option groupHeader;
    private Option groupFooter;
    /**
     * True when more than SHOWN groups matched, which adds the group footer.
     */
    private boolean moreGroups;

    /**
     * Holds NoteBook and Note objects mixed, with notebooks first.
     */
    private final List<Object> shownNoteResults = new ArrayList<>();
    private Option noteHeader;
    private Option noteFooter;
    private boolean moreNotes;

    private final List<ContactPersonInfo> contactList = new ArrayList<>();
    private final List<ContactPersonInfo> shownContactResults = new ArrayList<>();
    private Option contactHeader;
    private Option contactFooter;
    private boolean moreContacts;
    /**
     * Until this is set, filterContacts shows no contacts, whatever the keyword.
     */
    public boolean contactLoaded;
    public boolean loading;

    public static MineSearchFragment newInstance(Bundle args) {
        MineSearchFragment fragment = new MineSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home_search, container, false);
        searchView = (HomeSearchView) view.findViewById(R.id.et_search);
        listView = (ListView) view.findViewById(R.id.lv_result);
        progressView = view.findViewById(R.id.pb_wait);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);

        // Each section's header and footer share its SeparatorId ordinal and differ only by label;
        // they are built here because getString needs the fragment attached.
        courseHeader = new Option(SeparatorId.MORE_COURSE.ordinal(), getString(R.string.mine_search_course));
        courseFooter = new Option(SeparatorId.MORE_COURSE.ordinal(), getString(R.string.mine_search_more_course));
        resourceHeader = new Option(SeparatorId.MORE_RESOURCE.ordinal(), getString(R.string.mine_search_resource));
        resourceFooter = new Option(SeparatorId.MORE_RESOURCE.ordinal(), getString(R.string.mine_search_more_resource));
        groupHeader = new Option(SeparatorId.MORE_GROUP.ordinal(), getString(R.string.home_search_group));
        groupFooter = new Option(SeparatorId.MORE_GROUP.ordinal(), getString(R.string.home_search_more_group));
        noteHeader = new Option(SeparatorId.MORE_NOTE.ordinal(), getString(R.string.home_search_note));
        noteFooter = new Option(SeparatorId.MORE_NOTE.ordinal(), getString(R.string.home_search_more_note));
        contactHeader = new Option(SeparatorId.MORE_CONTACT.ordinal(), getString(R.string.home_search_contact));
        contactFooter = new Option(SeparatorId.MORE_CONTACT.ordinal(), getString(R.string.home_search_more_contact));

        // The adapter keeps these two lists, so rebuildRows changes what it shows by editing them
        // in place.
        adapter = new MineSearchAdapter(getActivity(), items, footers);
        adapter.setOnMoreClickListener(new MineSearchNavigator(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        searchView.addTextChangedListener(this);
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        Bundle args = getArguments();
        // The watcher is already added, so setText runs afterTextChanged at once and the searches
        // are queued ahead of loadData's read on the same executor; groups and contacts are
        // filtered while their lists are still empty.
        if (args != null && !TextUtils.isEmpty(args.getString("keyword"))) {
            searchView.setText(args.getString("keyword"));
        }
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts a running one, and removing every callback
        // drops results already posted, so pending results are not delivered after destroy.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
    }

    /** Reads the courses, resources, groups and contacts of the signed-in user in the background. */
    private void loadData() {
        // Taken on the main thread now, because the task runs later, away from the fragment.
        final Context appContext = getActivity().getApplicationContext();
        // The callbacks are created here on the main thread and are only called from the posted
        // runnable.
        final ResourceSearchCallback courseCallback = new ResourceSearchCallback(this);
        final ResourceListCallback resourceCallback = new ResourceListCallback(this);
        final MineSearchResultCallback groupCallback = new MineSearchResultCallback(this);
        final ContactListCallback contactCallback = new ContactListCallback(this);
        loading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Account account = AccountManager.getInstance().getCurrentAccount();
                // With no signed-in account, the lists are empty rather than the read failing.
                List<Resource> all = account == null ? new ArrayList<Resource>()
                        : new LocalResourceStore(appContext).getByUserId(account.getUid());
                final List<Resource> courses = new ArrayList<>();
                final List<Resource> others = new ArrayList<>();
                for (Resource resource : all) {
                    Object content = ResourceUtils2.parseContent(resource);
                    // Courses and classes form the course section; anything else, including
                    // content that parses to neither, goes to the other resources.
                    if (content instanceof Course || content instanceof Clazz) {
                        courses.add(resource);
                    } else {
                        others.add(resource);
                    }
                }
                // Copied into new lists before crossing to the main thread.
                final List<Group> circleGroups = new ArrayList<>(GroupManager.getInstance(appContext).getCircleLeaves());
                // A null contact list becomes an empty one.
                final List<ContactPersonInfo> people = ContactManager.getContacts() == null
                        ? new ArrayList<ContactPersonInfo>() : new ArrayList<>(ContactManager.getContacts());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // All four deliveries happen in one posted runnable, so the sections
                        // receive their data together on the main thread.
                        courseCallback.onListLoaded(courses);
                        resourceCallback.onListLoaded(others);
                        groupCallback.onDataLoaded(circleGroups);
                        contactCallback.onListLoaded(people);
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
        // Trimmed first, so adding or removing surrounding spaces does not start a new search.
        String text = s.toString().trim();
        if (StringUtils3.isEqual(text, keyword)) {
            return;
        }
        keyword = text;
        // Each search rebuilds the rows itself; an emptied keyword clears every section, so
        // rebuildRows shows nothing and hides the empty text.
        search(this, keyword);
        onKeywordChanged(this, keyword);
        searchGroups(this, keyword);
        searchNotes(keyword);
        filterContacts(this, keyword);
    }

    /** The notebooks and notes whose names hold the keyword, read in the background. */
    private void searchNotes(final String query) {
        // An empty query clears the note section right away, without using the executor.
        if (TextUtils.isEmpty(query)) {
            shownNoteResults.clear();
            moreNotes = false;
            updateResultViews(this);
            return;
        }
        final Context appContext = getActivity().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CloudNoteManager manager = CloudNoteManager.getInstance(appContext);
                final List<Object> found = new ArrayList<>();
                // Notebooks are added before notes, so they fill the three shown slots first; e.g.
                // two notebooks and four notes show both notebooks and one note, with the footer.
                found.addAll(manager.searchNoteBooks(query, null));
                found.addAll(manager.searchNotes(query, null));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result for an older keyword is dropped, since typing may have moved on
                        // while the task ran.
                        if (!StringUtils3.isEqual(query, keyword)) {
                            return;
                        }
                        shownNoteResults.clear();
                        shownNoteResults.addAll(found.size() > SHOWN ? found.subList(0, SHOWN) : found);
                        moreNotes = found.size() > SHOWN;
                        updateResultViews(MineSearchFragment.this);
                    }
                });
            }
        });
    }

    /** Rebuilds the rows from the sections and shows the empty text when a search found nothing. */
    private void rebuildRows() {
        items.clear();
        footers.clear();
        // Course and resource parts come from their prepared header, result and footer lists, so
        // their footer rows are also put in footers to be drawn as footers.
        if (!TextUtils.isEmpty(keyword)) {
            items.addAll(courseHeaders);
            items.addAll(shownCourseResults);
            items.addAll(courseFooters);
            footers.addAll(courseFooters);
            items.addAll(resourceHeaders);
            items.addAll(shownResourceResults);
            items.addAll(resourceFooters);
            footers.addAll(resourceFooters);
            // A section with no shown results is left out, header included; its footer is added
            // only when more matched than are shown.
            addSection(groupHeader, shownGroupResults, moreGroups ? groupFooter : null);
            addSection(noteHeader, shownNoteResults, moreNotes ? noteFooter : null);
            addSection(contactHeader, shownContactResults, moreContacts ? contactFooter : null);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The empty text needs a keyword, no course or resource task in flight, and no rows at
        // all.
        progressView.setVisibility(searching ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!TextUtils.isEmpty(keyword) && !searching && items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addSection(Option header, List<?> rows, Option footer) {
        if (rows.isEmpty()) {
            return;
        }
        items.add(header);
        items.addAll(rows);
        if (footer != null) {
            items.add(footer);
            footers.add(footer);
        }
    }

    private void hideSoftInput() {
        if (searchView != null) {
            searchView.hideSoftInput();
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static String getKeyword(MineSearchFragment fragment) {
        return fragment.keyword;
    }

    public static Handler getHandler(MineSearchFragment fragment) {
        return fragment.handler;
    }

    public static MineSearchAdapter getAdapter(MineSearchFragment fragment) {
        return fragment.adapter;
    }

    public static void setSearching(MineSearchFragment fragment, boolean searching) {
        fragment.searching = searching;
    }

    /** Filters the courses by the keyword in the background (SearchFilterTask); one run per keyword. */
    public static void search(MineSearchFragment fragment, String query) {
        // An empty keyword clears the course state, including the queued keyword, so typing the
        // same keyword again later queues a new run.
        if (TextUtils.isEmpty(query)) {
            fragment.queuedCourseKeyword = null;
            fragment.shownCourseResults.clear();
            fragment.courseResults.clear();
            fragment.courseHeaders.clear();
            fragment.courseFooters.clear();
            fragment.rebuildRows();
            return;
        }
        // A keyword already handed to the task is not queued again.
        if (StringUtils3.isEqual(query, fragment.queuedCourseKeyword)) {
            return;
        }
        fragment.queuedCourseKeyword = query;
        // searching stays true until it is set false through setSearching.
        fragment.searching = true;
        fragment.executor.execute(new SearchFilterTask(fragment, query));
    }

    /** Filters the other resources by the keyword in the background (SearchRunnable); one run per keyword. */
    public static void onKeywordChanged(MineSearchFragment fragment, String query) {
        // Mirrors search for the other resources, with SearchRunnable and its own queued keyword.
        if (TextUtils.isEmpty(query)) {
            fragment.queuedResourceKeyword = null;
            fragment.shownResourceResults.clear();
            fragment.resourceResults.clear();
            fragment.resourceHeaders.clear();
            fragment.resourceFooters.clear();
            fragment.rebuildRows();
            return;
        }
        if (StringUtils3.isEqual(query, fragment.queuedResourceKeyword)) {
            return;
        }
        fragment.queuedResourceKeyword = query;
        fragment.searching = true;
        fragment.executor.execute(new SearchRunnable(fragment, query));
    }

    /** The courses were read again: the search runs again on them. */
    public static void filterResources(MineSearchFragment fragment, String query) {
        // Clearing the queued keyword defeats the duplicate check, so the current keyword is
        // filtered again over the new data.
        fragment.queuedCourseKeyword = null;
        search(fragment, query);
    }

    /** The resources were read again: the search runs again on them. */
    public static void applyFilter(MineSearchFragment fragment, String query) {
        // Same reset as filterResources, for the resource task.
        fragment.queuedResourceKeyword = null;
        onKeywordChanged(fragment, query);
    }

    /**
     * Case-insensitive substring match on group names; a group without a name never matches. Every
     * match is counted but only the first SHOWN are kept: e.g. query "ma" over Drama, Math, Maths
     * and Mathematics club gives four matches, shows the first three and sets moreGroups.
     */
    public static void searchGroups(MineSearchFragment fragment, String query) {
        fragment.shownGroupResults.clear();
        int matched = 0;
        if (!TextUtils.isEmpty(query)) {
            for (Group group : fragment.groups) {
                if (group.getName() != null && group.getName().toUpperCase().contains(query.toUpperCase())) {
                    if (matched < SHOWN) {
                        fragment.shownGroupResults.add(group);
                    }
                    matched++;
                }
            }
        }
        fragment.moreGroups = matched > SHOWN;
        fragment.rebuildRows();
    }

    /**
     * Same matching as searchGroups, over contact names; an empty query, or contacts not yet
     * loaded, leave the section empty and without a footer.
     */
    public static void filterContacts(MineSearchFragment fragment, String query) {
        fragment.shownContactResults.clear();
        int matched = 0;
        if (fragment.contactLoaded && !TextUtils.isEmpty(query)) {
            for (ContactPersonInfo person : fragment.contactList) {
                if (person.getName() != null && person.getName().toUpperCase().contains(query.toUpperCase())) {
                    if (matched < SHOWN) {
                        fragment.shownContactResults.add(person);
                    }
                    matched++;
                }
            }
        }
        fragment.moreContacts = matched > SHOWN;
        fragment.rebuildRows();
    }

    /**
     * This and updateViews both only rebuild the rows.
     */
    public static void updateResultViews(MineSearchFragment fragment) {
        fragment.rebuildRows();
    }

    public static void updateViews(MineSearchFragment fragment) {
        fragment.rebuildRows();
    }

    // courses

    public static List<Resource> getResourceResults(MineSearchFragment fragment) {
        // Returns the full course list, the same list as getAllResources.
        return fragment.courseResources;
    }

    public static List<Resource> getAllResources(MineSearchFragment fragment) {
        return fragment.courseResources;
    }

    public static List<Resource> getAllResults(MineSearchFragment fragment) {
        return fragment.courseResults;
    }

    public static List<Resource> getPreviewResults(MineSearchFragment fragment) {
        return fragment.shownCourseResults;
    }

    public static List<Resource> getShownResults(MineSearchFragment fragment) {
        return fragment.shownCourseResults;
    }

    public static List<Option> getHeaderItems(MineSearchFragment fragment) {
        return fragment.courseHeaders;
    }

    public static List<Option> getFooterItems(MineSearchFragment fragment) {
        return fragment.courseFooters;
    }

    /**
     * getHeader and getHeaderItem both return the course header Option; getFooter and getMoreItem
     * both return the course footer.
     */
    public static Option getHeader(MineSearchFragment fragment) {
        return fragment.courseHeader;
    }

    public static Option getHeaderItem(MineSearchFragment fragment) {
        return fragment.courseHeader;
    }

    public static Option getFooter(MineSearchFragment fragment) {
        return fragment.courseFooter;
    }

    public static Option getMoreItem(MineSearchFragment fragment) {
        return fragment.courseFooter;
    }

    // other resources

    public static List<Resource> getResources(MineSearchFragment fragment) {
        // getResources and getResourceList return the same full list of other resources.
        return fragment.resources;
    }

    public static List<Resource> getResourceList(MineSearchFragment fragment) {
        return fragment.resources;
    }

    public static List<Resource> getMatchedResources(MineSearchFragment fragment) {
        return fragment.resourceResults;
    }

    public static List<Resource> getShownResources(MineSearchFragment fragment) {
        return fragment.shownResourceResults;
    }

    public static List<Option> getResourceHeaders(MineSearchFragment fragment) {
        return fragment.resourceHeaders;
    }

    public static List<Option> getResourceFooters(MineSearchFragment fragment) {
        return fragment.resourceFooters;
    }

    public static Option getResourceHeader(MineSearchFragment fragment) {
        return fragment.resourceHeader;
    }

    public static Option getResourceFooter(MineSearchFragment fragment) {
        return fragment.resourceFooter;
    }

    public static List<Group> getGroups(MineSearchFragment fragment) {
        return fragment.groups;
    }

    public static List<ContactPersonInfo> getContactList(MineSearchFragment fragment) {
        return fragment.contactList;
    }

    // opening a result

    public static void openResource(MineSearchFragment fragment, Resource resource) {
        // Every open hides the soft keyboard first.
        fragment.hideSoftInput();
        MyCourseManager.getInstance().openResource(fragment.getActivity(), resource, null);
    }

    public static void openGroup(MineSearchFragment fragment, Group group) {
        fragment.hideSoftInput();
        GroupNavigator.openTopicList(fragment.getActivity(), group);
    }

    public static void openNoteBook(MineSearchFragment fragment, NoteBook noteBook) {
        fragment.hideSoftInput();
        NoteListFragment.openNoteBook(fragment.getActivity(), noteBook);
    }

    public static void openNote(MineSearchFragment fragment, Note note) {
        fragment.hideSoftInput();
        Intent intent = new Intent(fragment.getActivity(), ShowNoteActivity.class);
        // The note and its notebook are passed by cid, under noteId and notebookCid.
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("notebookCid", note.getNotebookCid());
        fragment.startActivity(intent);
    }

    public static void openContact(MineSearchFragment fragment, ContactPersonInfo person) {
        fragment.hideSoftInput();
        Intent intent = new Intent(fragment.getActivity(), LoginInfoActivity.class);
        // The contact's uid is the only extra given.
        intent.putExtra("uid", person.getUid());
        fragment.startActivity(intent);
    }
}
