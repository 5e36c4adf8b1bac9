/*
 * Keeps an in-memory copy of the signed-in user's contacts, a paged contact list, person groups
 * and group memberships, and sends the matching server requests. Almost all of this state sits in
 * static fields, so every ContactManager instance reads and changes the same lists. Each request
 * runs as an async task on the shared executor, and a callback class receives the result and is
 * handed this manager. Lookups that find the contact list not yet loaded start a fetch without a
 * callback and then read whatever the list holds at that moment. Changes to groups and members end
 * by recounting the groups, which also schedules a save task.
 */
package app.contacts;

import android.content.Context;
import android.text.TextUtils;

import app.common.task.ApiLoaderTask;
import app.common.task.FlowerFetchTask;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.datalist.ExecutorFactory;
import app.mobile.common.ResourceStrings;
import app.common.dialog.CustomDialog;
import app.contacts.dao.CacheDao;
import app.contacts.dao.ContactCache;
import app.contacts.dao.GroupDao;
import app.contacts.event.ContactsChangedEvent;
import app.contacts.loader.AttentionManager;
import app.contacts.popup.EditDialog;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

@NBSInstrumented
public class ContactManager {
    /**
     * Page size sent with each followers-page request in fetchContactPage.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Lazily created shared instance; getInstance builds it once and returns the same object after
     * that.
     */
    public static ContactManager instance;

    public static final String FRIEND_MD5_KEY = "sp_key_friend_md5";
    public Context context;
    public ContactCache contactDao;
    public GroupDao groupDao;
    public CacheDao cacheDao;
    /**
     * One executor shared by every task this class starts, so all of its network and cache work
     * goes through the same queue.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Followed contacts used by the relation, top and name lookups; setContactsAndNotify can swap
     * in a different list object.
     */
    public static List<ContactPersonInfo> contacts = new ArrayList<>();
    /**
     * Paged contact list filled by fetchContactPage results; its page and pageCount drive
     * hasMorePages and the next page number.
     */
    public static TList<ContactPersonInfo> contactPage = new TList<ContactPersonInfo>();
    public static List<PersonGroup> groups = new ArrayList<>();
    public static List<ContactPersonInfo> groupMembers = new ArrayList<>();

    static {
        contactPage.setList(new ArrayList<ContactPersonInfo>());
    }

    /**
     * Set through setContactsLoaded; several lookups start a fetch while this is false.
     */
    public static boolean contactsLoaded = false;
    /**
     * Guard for fetchAttentionContacts: while true, no new attention request is sent.
     */
    public static boolean attentionLoaded = false;
    /**
     * Guard for the two group-list fetches, set before the request so a second call returns at
     * once until setGroupsLoading(false) clears it.
     */
    public static boolean groupsLoading = false;

    /**
     * Takes the three DAO singletons for the given context; getInstance passes the application
     * context, so the shared instance does not keep an Activity.
     */
    public ContactManager(Context context) {
        this.context = context;
        contactDao = ContactCache.getInstance(context);
        groupDao = GroupDao.getInstance(context);
        cacheDao = CacheDao.getInstance(context);
    }

    /**
     * 数据缓存初始化层
     */
    public static ContactManager getInstance(Context context) {
        // Runs only on the first call; a later call with a different context still gets the
        // manager built from the first one.
        if (instance == null) {
            instance = new ContactManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Clears the shared lists in place and replaces contactPage with a fresh, non-null list.
     * attentionLoaded and groupsLoading keep their values, so after a reset a new attention fetch
     * needs setAttentionLoaded(false) first.
     */
    public static void reset() {
        contacts.clear();
        contactPage = new TList<ContactPersonInfo>();
        contactPage.setList(new ArrayList<ContactPersonInfo>());
        groups.clear();
        groupMembers.clear();
        contactsLoaded = false;
    }

    /**
     * Appends a page to contactPage.getList(), leaving out people already present according to
     * equals.
     */
    private void addToContactPage(List<ContactPersonInfo> pageContacts) {
        if (pageContacts == null || pageContacts.isEmpty()) {
            return;
        }
        //去重复
        List<ContactPersonInfo> list = contactPage.getList();
        // For each existing entry, at most the first equal item is removed from the incoming list.
        // This changes the caller's list, and a page that contains the same person twice keeps the
        // second copy.
        for (int i = 0; i < list.size(); i++) {
            ContactPersonInfo pi = list.get(i);
            for (int j = 0; j < pageContacts.size(); j++) {
                ContactPersonInfo pi0 = pageContacts.get(j);
                if (pi.equals(pi0)) {
                    pageContacts.remove(j);
                    break;
                }
            }
        }
        list.addAll(pageContacts);
    }

    public static List<PersonGroup> getGroups() {
        return groups;
    }

    public static List<PersonGroup> setGroups(List<PersonGroup> groups) {
        ContactManager.groups = groups;
        return groups;
    }

    public static List<ContactPersonInfo> getGroupMembers() {
        return groupMembers;
    }

    public static List<ContactPersonInfo> setGroupMembers(List<ContactPersonInfo> groupMembers) {
        ContactManager.groupMembers = groupMembers;
        return groupMembers;
    }

    public static List<ContactPersonInfo> getContacts() {
        return contacts;
    }

    public static List<ContactPersonInfo> setContacts(List<ContactPersonInfo> contacts) {
        ContactManager.contacts = contacts;
        return contacts;
    }

    /**
     * Returns a shallow copy, so callers can loop over it while groups is being changed.
     */
    public static List<PersonGroup> copyGroups() {
        return new ArrayList<>(groups);
    }

    public static List<ContactPersonInfo> copyGroupMembers() {
        return new ArrayList<>(groupMembers);
    }

    public static TList getContactPage() {
        return contactPage;
    }

    public static TList setContactPage(TList contactPage) {
        ContactManager.contactPage = contactPage;
        return contactPage;
    }

    /**
     * The static accessors below give the callback and listener classes access to this instance's
     * context, DAOs and private methods.
     */
    public static Context getContext(ContactManager manager) {
        return manager.context;
    }

    public static CacheDao getCacheDao(ContactManager manager) {
        return manager.cacheDao;
    }

    public static GroupDao getGroupDao(ContactManager manager) {
        return manager.groupDao;
    }

    public static void addLocalContact(ContactManager manager, ContactPersonInfo person) {
        manager.addContactLocally(person);
    }

    public static void moveGroupMembers(ContactManager manager, List<ContactPersonInfo> persons, int gid) {
        manager.moveMembersToGroup(persons, gid);
    }

    public static void appendContactPage(ContactManager manager, List<ContactPersonInfo> pageContacts) {
        manager.addToContactPage(pageContacts);
    }

    /**
     * Groups the given uid belongs to, found by scanning memberships for that uid and looking up
     * each membership's gid. A gid with no matching group is skipped, and an empty uid gives an
     * empty list.
     */
    public List<PersonGroup> getGroupsOfUid(String uid) {
        List<PersonGroup> result = new ArrayList<>();
        if (TextUtils.isEmpty(uid)) {
            return result;
        }
        for (ContactPersonInfo p : groupMembers) {
            if (TextUtils.equals(p.getUid(), uid)) {
                // The gid is turned into a string because findGroupById compares string forms of
                // the ids.
                PersonGroup g = findGroupById(p.getGid() + "");
                if (g != null) {
                    result.add(g);
                }
            }
        }
        return result;
    }

    /**
     * Same as getGroupsOfUid, but members are matched by puid.
     */
    public List<PersonGroup> getGroupsOfPuid(String puid) {
        List<PersonGroup> result = new ArrayList<>();
        if (TextUtils.isEmpty(puid)) {
            return result;
        }
        for (ContactPersonInfo p : groupMembers) {
            if (TextUtils.equals(p.getPuid(), puid)) {
                PersonGroup g = findGroupById(p.getGid() + "");
                if (g != null) {
                    result.add(g);
                }
            }
        }
        return result;
    }

    /**
     * Finds a group by comparing the id string with each group's numeric id as text, so "7"
     * matches id 7. It returns null for an empty id or when nothing matches.
     */
    public PersonGroup findGroupById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (PersonGroup g : copyGroups()) {
            if (id.equals(g.getId() + "")) {
                return g;
            }
        }
        return null;
    }

    /**
     * Memberships whose gid, as text, equals the given id. The scan runs over a copy, so the live
     * list is left untouched.
     */
    public List<ContactPersonInfo> getMembersOfGroup(String id) {
        List<ContactPersonInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(id)) {
            return result;
        }
        for (ContactPersonInfo m : copyGroupMembers()) {
            if (id.equals(m.getGid() + "")) {
                result.add(m);
            }
        }
        return result;
    }

    /**
     * Total reported for the paged list, which can be larger than the number of entries loaded so
     * far.
     */
    public int getContactTotal() {//通讯录总数
        return contactPage.getAllCount();
    }

    //通讯录总数
    public int getContactCount() {
        // Size of the loaded followed-contacts list, not the server total.
        return contacts.size();
    }

    /**
     * 是否有更多数据, 没有更多了(即最后一页)返回false
     */
    public boolean hasMorePages() {
        // Example: page 2 of 5 gives true; page 5 of 5 gives false.
        return contactPage.getPageCount() > contactPage.getPage();
    }


    /**
     * The signed-in user counts as topped. Otherwise the first contact with a matching uid
     * decides: topsign 1 gives true, anything else false.
     */
    public boolean isTopped(final String uid) {
        // Calls getCurrentAccount only when the user is not logged out, so that call is not
        // reached after logout.
        if (!AccountManager.getInstance().isLoggedOut() && TextUtils.equals(uid, AccountManager.getInstance().getCurrentAccount().getUid()))
            return true;

        // Guards against the field being null, which setContactsAndNotify allows, and then loops
        // over the list as it is, without waiting for the fetch to finish.
        if (null == contacts) getContactsOrFetch(null);
        if (TextUtils.isEmpty(uid)) return false;

        for (ContactPersonInfo p : contacts) {
            if (!TextUtils.equals(uid, p.getUid())) continue;
            if (1 == p.getTopsign()) return true;
            // Stops at the first uid match, so later entries with the same uid are not checked.
            break;
        }
        return false;
    }

    /**
     * Returns 0 for the user's own uid, an empty uid, or no match; 2 when the first matching
     * contact has eachother == 1; and 1 for any other match.
     */
    public int getRelationByUid(final String uid) {
        if (!AccountManager.getInstance().isLoggedOut() && TextUtils.equals(uid, AccountManager.getInstance().getCurrentAccount().getUid()))
            return 0;

        // The fetch is asynchronous, so a first call before loading usually sees an empty list and
        // returns 0.
        if (!contactsLoaded) getContactsOrFetch(null);
        if (TextUtils.isEmpty(uid)) return 0;

        for (ContactPersonInfo p : contacts) {
            if (!TextUtils.equals(uid, p.getUid())) continue;
            if (1 == p.getEachother()) return 2;
            return 1;
        }
        return 0;
    }

    /**
     * The friend status of a uid: 0 none (or self), 1 one-way, 2 mutual, as getRelationByUid.
     */
    public int getFriendStatus(String uid) {
        return getRelationByUid(uid);
    }

    public boolean isContact(final String uid) {
        return getRelationByUid(uid) != 0;
    }

    /**
     * Despite its name, this checks the followed-contacts relation by puid, not group membership.
     */
    public boolean isGroupMemberByPuid(String puid) {
        return getRelationByPuid(puid) != 0;
    }

    /**
     * Whether the signed-in user follows this uid: the followed list holds it (one-way or mutual).
     */
    public boolean isAttentionById(String uid) {
        return getRelationByUid(uid) != 0;
    }

    public boolean isAttentionByPuid(String puid) {
        return getRelationByPuid(puid) != 0;
    }

    /**
     * A person is a member when some membership has the same puid and the same gid.
     */
    public boolean isGroupMember(ContactPersonInfo person) {
        boolean isMember = false;
        for (int i = 0; i < groupMembers.size(); i++) {
            ContactPersonInfo p = groupMembers.get(i);
            if (TextUtils.equals(person.getPuid(), p.getPuid()) && person.getGid() == p.getGid()) {
                isMember = true;
                break;
            }
        }
        return isMember;
    }

    public ContactPersonInfo findGroupMember(String puid, int gid) {
        for (int i = 0; i < groupMembers.size(); i++) {
            ContactPersonInfo p = groupMembers.get(i);
            if (TextUtils.equals(p.getPuid(), puid) && p.getGid() == gid) {
                return p;
            }
        }
        return null;
    }

    /**
     * Same three-way result as getRelationByUid, with contacts matched by puid.
     */
    public int getRelationByPuid(final String puid) {
        if (!AccountManager.getInstance().isLoggedOut() && TextUtils.equals(puid, AccountManager.getInstance().getCurrentAccount().getPuid()))
            return 0;

        if (!contactsLoaded) getContactsOrFetch(null);
        if (TextUtils.isEmpty(puid)) return 0;

        for (ContactPersonInfo p : contacts) {
            if (!TextUtils.equals(puid, p.getPuid())) continue;
            if (1 == p.getEachother()) return 2;
            return 1;
        }
        return 0;
    }

    /**
     * With cached contacts, the callback gets a copy of the list right away. With an empty list,
     * the attention fetch runs; if attentionLoaded is already true, that fetch returns at once and
     * the callback is never called.
     */
    public void getContactsOrFetch(TaskCallback callback) {
        if (contacts != null && !contacts.isEmpty()) {
            if (callback != null) {
                callback.onPostExecute(new ArrayList<>(contacts));
            }
        } else {
            fetchAttentionContacts(callback);
        }
    }

    /**
     * Sends nothing when both ids are empty; otherwise the request's result goes to
     * PersonRemoveCallback along with both ids.
     */
    public void fetchContactInfo(String puid, String tuid, TaskCallback callback) {
        if (!TextUtils.isEmpty(puid) || !TextUtils.isEmpty(tuid)) {
            String url = ApiUrls.getRemoveContactUrl(context, puid, tuid);
            new ApiLoaderTask<>(context, url, String.class, new PersonRemoveCallback(this, callback, puid, tuid)).executeOnExecutor(executor);
        }
    }

    /**
     * The flag is set before the request starts, so calls made while it is in flight, or after it
     * ends, return without a request until the flag is cleared.
     */
    public void fetchAttentionContacts(TaskCallback callback) {
        if (attentionLoaded) return;
        attentionLoaded = true;
        String attentionUrl = ApiUrls.getAttentionUrl(1, -1);
        new FlowerFetchTask<>(context, attentionUrl, ContactPersonInfo.class, new AllContactsFetchTask(this, callback)).executeOnExecutor(executor);
    }

    /**
     * Shows a confirm dialog on the given context; only the positive button passes the ids and
     * callback on to its listener.
     */
    public void confirmRemoveContact(Context context, final String puid, final String tuid, final TaskCallback callback) {
        new CustomDialog(context).setMessage(ResourceStrings.getString(R.string.comment__delete_message))
                .setNegativeButton(ResourceStrings.getString(R.string.comment_cancle), new NoOpDialogListener(this))
                .setPositiveButton(ResourceStrings.getString(R.string.comment_sure), new FetchUserInfoClickListener(this, puid, tuid, callback)).show();

    }

    /**
     * Needs at least one of uid or puid. The follow state is cleared first, then the first contact
     * matching either id is removed from the list, an event is posted and a task is scheduled for
     * that person.
     */
    public void removeContactLocal(String uid, String puid) {
        if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(puid)) {
            AttentionManager.getInstance(context).updateFollowState(uid, puid, false);//从已关注列表中删除
            for (int i = 0; i < contacts.size(); i++) {
                ContactPersonInfo p = contacts.get(i);
                // A contact matches when a non-empty puid equals its puid, or a non-empty uid
                // equals its uid; an empty id never matches.
                if (!(!TextUtils.isEmpty(puid) && TextUtils.equals(puid, p.getPuid()))
                        && !(!TextUtils.isEmpty(uid) && TextUtils.equals(uid, p.getUid()))) {
                    continue;
                }
                contacts.remove(i);
                EventBus.getDefault().post(new ContactsChangedEvent());
                new AddContactTask(this, p).executeOnExecutor(executor);
                // Only the first match is removed, so index shifts after the removal do not
                // matter.
                break;
            }
        }
    }

    public void fetchUserInfo(String puid, String tuid, TaskCallback callback) {
        String url = ApiUrls.getUserInfoUrl(context, puid, tuid);
        new ApiLoaderTask<>(context, url, String.class, new ContactSaveCallback(this, callback, puid, tuid)).executeOnExecutor(executor);
    }

    /**
     * The puid argument is compared with each contact's uid. When it is found in memory, only the
     * flag changes. Otherwise the person comes from the DAO, or is a new entry with just that uid,
     * and goes through addContactLocally.
     */
    public void setEachother(String puid, boolean val) {
        if (!TextUtils.isEmpty(puid)) {
            for (int i = 0; i < contacts.size(); i++) {
                ContactPersonInfo person = contacts.get(i);
                if (TextUtils.equals(person.getUid(), puid)) {
                    // true is stored as 1 and false as 0, the same values getRelationByUid reads.
                    person.setEachother(val ? 1 : 0);
                    return;
                }
            }
            ContactPersonInfo person = contactDao.getByUid(puid);
            if (person == null) {
                person = new ContactPersonInfo();
                person.setUid(puid);
            }
            person.setEachother(val ? 1 : 0);
            addContactLocally(person);
        }
    }

    /**
     * 添加本地好友
     */
    private void addContactLocally(ContactPersonInfo person) {
        // Appends without a duplicate check, marks the person followed, posts a change event and
        // schedules a task for that person.
        contacts.add(person);
        AttentionManager.getInstance(context).updateFollowState(person.getUid(), person.getPuid(), true);
        EventBus.getDefault().post(new ContactsChangedEvent());
        new RemoveContactTask(this, person).executeOnExecutor(executor);
    }

    /**
     * Marks a uid as topped: the first matching contact not yet topped gets topsign 1 and the
     * current time. If no such contact is found, a new entry holding only the uid and topsign 1 is
     * appended.
     */
    public void addAttention(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            if (null == contacts) getContactsOrFetch(null);

            for (ContactPersonInfo p : contacts) {
                if (!TextUtils.equals(uid, p.getUid())) continue;
                // An already topped match does not end the search; the scan moves on to later
                // entries.
                if (1 == p.getTopsign()) continue;

                p.setAttentionTime(System.currentTimeMillis());
                p.setTopsign(1);
                return;
            }

            ContactPersonInfo person = new ContactPersonInfo();
            person.setUid(uid);
            person.setTopsign(1);
            contacts.add(person);
        }
    }

    /**
     * Clears topsign on the first contact with this uid and leaves the others unchanged.
     */
    public void untopContact(final String uid) {
        if (!TextUtils.isEmpty(uid)) {
            if (null == contacts) getContactsOrFetch(null);

            for (ContactPersonInfo p : contacts) {
                if (!TextUtils.equals(uid, p.getUid())) continue;
                p.setTopsign(0);
                break;
            }
        }
    }

    /**
     * Builds its dialog on the stored application context, unlike confirmRemoveContact, which
     * takes a context from the caller.
     */
    public void confirmDeleteContact(String puid, String tuid, TaskCallback callback) {
        new CustomDialog(context).setMessage("确定要删除吗？").setNegativeButton("取消", new NoopClickListener(this))
                .setPositiveButton("确定", new FetchUserInfoRetryListener(this, puid, tuid, callback)).show();
    }

    /**
     * Adds each new person not already present according to equals. People added earlier in the
     * same call are then in the list, so duplicates inside newContacts are dropped too.
     */
    public void addContacts(List<ContactPersonInfo> newContacts) {
        for (ContactPersonInfo p : newContacts) {
            boolean add = true;
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).equals(p)) {
                    add = false;
                }
            }
            if (add) {
                contacts.add(p);
            }
        }
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up here. A
     * null list is stored as well; deleteContacts runs only for non-null input and gets its own
     * copy.
     */
    public void setContactsAndNotify(List<ContactPersonInfo> newContacts) {
        contacts = newContacts;
        EventBus.getDefault().post(new ContactsChangedEvent());
        if (contacts != null) {
            List<ContactPersonInfo> list = new ArrayList<ContactPersonInfo>(contacts);
            deleteContacts(list);
        }
    }

    public void syncContacts() {
        new ContactsLoadTask(this).executeOnExecutor(executor);
    }

    public void cancelAttention(String tuid) {
        new ClearUnreadTask(this, tuid).executeOnExecutor(executor);
    }

    /**
     * Returns only when both uid and gid are empty, or when there is nobody to move. uid is used
     * only in that check.
     */
    public void moveContactsToGroup(String uid, String gid, List<ContactPersonInfo> persons, final TaskCallback callback) {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(gid)) return;
        if (persons.isEmpty()) return;
        String url = ApiUrls.getMoveToGroupUrl();
        // Reads the current account without checking for logout, so this needs a signed-in user.
        String tuid = AccountManager.getInstance().getCurrentAccount().getUid();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tid", tuid));
        params.add(new BasicNameValuePair("puid", puid));
        params.add(new BasicNameValuePair("gid", gid));
        StringBuilder sbPuids = new StringBuilder();
        StringBuilder sbTuids = new StringBuilder();
        // People with a puid go into puids and the rest into tids by uid, each followed by a
        // comma. Example: puids p1 and p2 plus uid u3 give puids "p1,p2," and tids "u3,".
        for (ContactPersonInfo person : persons) {
            if (!TextUtils.isEmpty(person.getPuid())) {
                sbPuids.append(person.getPuid());
                sbPuids.append(",");
            } else {
                sbTuids.append(person.getUid());
                sbTuids.append(",");
            }
        }
        params.add(new BasicNameValuePair("puids", sbPuids.toString()));
        params.add(new BasicNameValuePair("tids", sbTuids.toString()));
        new FlowerFetchTask<>(context, url, params, ContactPersonInfo.class, new LoadGroupsTask(this, callback)).executeOnExecutor(executor);
    }

    /**
     * For every membership that matches a moved person by gid and puid, any existing membership of
     * that puid in the target gid is removed first, then the matched entry is moved to gid. This
     * keeps one entry per puid in the target group. Counts are refreshed afterwards.
     */
    private void moveMembersToGroup(List<ContactPersonInfo> persons, int gid) {
        for (ContactPersonInfo person : persons) {
            for (int j = 0; j < groupMembers.size(); j++) {
                ContactPersonInfo p = groupMembers.get(j);
                if (person.getGid() == p.getGid() && TextUtils.equals(person.getPuid(), p.getPuid())) {
                    ContactPersonInfo p0 = findGroupMember(person.getPuid(), gid);
                    if (p0 != null)
                        groupMembers.remove(p0);
                    p.setGid(gid);
                }
            }
        }
        refreshGroupCounts();
    }

    /**
     * Starts both tasks at once and does not wait for either; the callback is passed only to the
     * member fetch.
     */
    public void refreshAll(TaskCallback callback) {
        syncContacts();
        fetchGroupMembers(callback);
    }


    /**
     * A refresh asks for page 1; otherwise the next page after contactPage's current one, e.g.
     * current page 3 requests page 4, with 20 per page.
     */
    public void fetchContactPage(final TaskCallback callback, boolean isRefresh) {
        int nextPage = 1;
        if (!isRefresh) {
            nextPage = contactPage.getPage() + 1;
        }
        String url = ApiUrls.getFollowersUrl(0, -1, nextPage, PAGE_SIZE);
        new FlowerFetchTask<>(context, url, ContactPersonInfo.class, new ContactPageFetchTask(this, callback, isRefresh)).executeOnExecutor(executor);
    }

    public void fetchContactByIds(String puid, String tuid, String ids, TaskCallback callback) {
        String url = ApiUrls.getContactInfoUrl(context, puid, tuid, ids);
        new FlowerFetchTask<>(context, url, ContactPersonInfo.class, new ContactByIdTask(this, callback, puid)).executeOnExecutor(executor);
    }

    public static boolean setContactsLoaded(boolean contactsLoaded) {
        ContactManager.contactsLoaded = contactsLoaded;
        return contactsLoaded;
    }

    public static boolean setAttentionLoaded(boolean attentionLoaded) {
        ContactManager.attentionLoaded = attentionLoaded;
        return attentionLoaded;
    }

    public static boolean setGroupsLoading(boolean groupsLoading) {
        ContactManager.groupsLoading = groupsLoading;
        return groupsLoading;
    }

    /**
     * With groups cached, the callback gets a result with code 1 that holds a copy of the list,
     * and no request is sent. Otherwise the server fetch runs with its result wrapped in
     * CachedGroupsTask.
     */
    public void fetchGroups(TaskCallback callback) {
        if (groups != null && !groups.isEmpty()) {
            if (callback != null) {
                TDataList<PersonGroup> result = new TDataList<PersonGroup>();
                result.setResult(1);
                TList<PersonGroup> dataList = new TList<PersonGroup>();
                dataList.setList(new ArrayList<PersonGroup>(groups));
                result.setData(dataList);
                callback.onPostExecute(result);
            }
            return;
        }
        fetchGroupsFromServer(new CachedGroupsTask(this, callback));
    }

    /**
     * Does nothing while a group fetch is running. Otherwise it asks for page 1 with a page size
     * of 9999, which in effect requests all groups, and starts a member fetch with no callback
     * alongside.
     */
    public void fetchGroupsFromServer(TaskCallback callback) {
        if (groupsLoading) return;
        groupsLoading = true;
        String url = ApiUrls.getGroupListUrl(context, "1", "9999");
        new FlowerFetchTask<>(context, url, PersonGroup.class, new RefreshContactsCallback(this, callback)).executeOnExecutor(executor);
        fetchGroupMembersFromServer(null);
    }

    /**
     * Shares the groupsLoading guard with fetchGroupsFromServer but does not fetch members.
     */
    public void refreshGroupsFromServer(TaskCallback callback) {
        if (groupsLoading) return;
        groupsLoading = true;
        String url = ApiUrls.getGroupListUrl(context, "1", "9999");
        new FlowerFetchTask<>(context, url, PersonGroup.class, new RefreshFriendsTask(this, callback)).executeOnExecutor(executor);
    }

    /**
     * This request has no loading guard, so repeated calls each send one.
     */
    public void fetchGroupMembersFromServer(TaskCallback callback) {
        String url = ApiUrls.getGroupMemberListUrl(context, "1", "9999");
        new FlowerFetchTask<>(context, url, ContactPersonInfo.class, new RefreshGroupsTask(this, callback)).executeOnExecutor(executor);
    }

    public void fetchGroupMembers(TaskCallback callback) {
        new CacheClearTask(this, callback).executeOnExecutor(executor);
    }

    /**
     * Removes every membership of the gid; i is stepped back after each removal so the next entry,
     * which moves into slot i, is still checked. Counts are not recomputed here; only the save
     * task runs.
     */
    public void removeMembersOfGroup(String gid) {
        if (TextUtils.isEmpty(gid)) return;
        for (int i = 0; i < groupMembers.size(); i++) {
            ContactPersonInfo p = groupMembers.get(i);
            if (!gid.equals(p.getGid() + "")) {
                continue;
            }
            groupMembers.remove(i);
            i--;
        }
        persistContacts();
    }


    /**
     * Returns without a request for empty persons, tuid or gid. puids are joined with a trailing
     * comma, e.g. "p1,p2,", and an empty string fills the third id argument of the URL.
     */
    public void addMembersToGroup(String tuid, String gid, List<ContactPersonInfo> persons, TaskCallback callback) {
        if (persons == null || persons.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(tuid) || TextUtils.isEmpty(gid)) {
            return;
        }
        String puids = "";
        for (ContactPersonInfo p : persons) {
            puids += p.getPuid() + ",";
        }
        String url = ApiUrls.getAddGroupMembersUrl(context, tuid, gid, "", puids);
        new ApiLoaderTask<>(context, url, String.class, new UpdateMembersGroupTask(this, callback, persons, gid)).executeOnExecutor(executor);
    }

    /**
     * People with gid 0 are skipped. Others are added unless a membership already matches them by
     * equals and gid. Group counts are then recomputed, which also schedules a save.
     */
    public void addGroupMembers(List<ContactPersonInfo> persons) {
        for (ContactPersonInfo p : persons) {
            if (p.getGid() == 0) {
                continue;
            }
            boolean add = true;
            for (int i = 0; i < groupMembers.size(); i++) {
                ContactPersonInfo p1 = groupMembers.get(i);
                if (p1.equals(p) && p.getGid() == p1.getGid()) {
                    add = false;
                }
            }
            if (add) {
                groupMembers.add(p);
            }
        }
        refreshGroupCounts();
    }

    /**
     * Confirm dialog on the caller's context; the positive listener gets the uid, groups and
     * callback.
     */
    public void confirmDeleteGroup(Context context, String uid, List<PersonGroup> groups, TaskCallback callback) {
        new CustomDialog(context).setMessage(ResourceStrings.getString(R.string.comment__delete_message2))
                .setNegativeButton(ResourceStrings.getString(R.string.comment_cancle), new EmptyDialogClickListener(this))
                .setPositiveButton(ResourceStrings.getString(R.string.pcenter_contents_button_hint2), new GroupListConfirmListener(this, uid, groups, callback)).show();
    }

    /**
     * Uses the stored context for both the dialog and its text; the literal texts are used only
     * when that context is null.
     */
    public void showCreateGroupDialog(TaskCallback callback) {
        EditDialog dialog = new EditDialog(context);
        dialog.setTitleText(context != null ? context.getString(R.string.pcenter_new_grrop) : "新建分组");
        dialog.setCancelButton(context != null ? context.getString(R.string.comment_cancle) : "取消", new CloseDialogListener(this, dialog));
        dialog.setOkButton(context != null ? context.getString(R.string.comment_sure) : "确定", new SubmitDialogListener(this, dialog, callback));
        dialog.show();
    }

    /**
     * The dialog is built on the given context, but its texts come from the stored context.
     */
    public void showCreateGroupDialogFor(Context context, TaskCallback callback) {
        EditDialog dialog = new EditDialog(context);
        dialog.setTitleText(this.context != null ? this.context.getString(R.string.pcenter_new_grrop) : "新建分组");
        dialog.setCancelButton(this.context != null ? this.context.getString(R.string.comment_cancle) : "取消", new DismissDialogListener(this, dialog));
        dialog.setOkButton(this.context != null ? this.context.getString(R.string.comment_sure) : "确定", new OwnerConfirmListener(this, dialog, callback));
        dialog.show();
    }

    /**
     * Sends nothing for an empty name. Without a network it shows a toast and returns, so the
     * callback is not called.
     */
    public void createGroup(String name, TaskCallback callback) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils2.showText(context, "亲，请检查你的网络连接…");
            return;
        }
        String url = ApiUrls.getCreateGroupUrl(context, name);
        new ApiLoaderTask<>(context, url, PersonGroup.class, new OwnerResultCallback(this, callback)).executeOnExecutor(executor);
    }

    /**
     * New groups go to the front of the in-memory list and are also written to the group DAO.
     */
    public void addGroup(PersonGroup g) {
        groups.add(0, g);
        groupDao.insert(g);
    }

    public void showRenameGroupDialog(String gid, TaskCallback callback) {
        EditDialog dialog = new EditDialog(context);
        dialog.setTitleText("修改分组");
        dialog.setCancelButton("取消", new DismissDialogListener2(this, dialog));
        dialog.setOkButton("确定", new SelectedItemDialogListener(this, dialog, gid, callback));
        dialog.show();
    }

    /**
     * Renames the first group whose id matches as text, in memory and in the DAO; a missing id
     * does nothing.
     */
    public void renameGroup(String groupId, String name) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        for (PersonGroup g : groups) {
            if (!groupId.equals(g.getId() + "")) {
                continue;
            }
            g.setName(name);
            groupDao.update(g);
            break;
        }
    }

    /**
     * Sends a request when puid is non-empty or groups is non-empty. Group ids are sent as a JSON
     * array string, e.g. ids 3 and 7 give "[3,7]"; null entries are skipped. Without groups, an
     * empty string is sent.
     */
    public void updateGroupsOfContact(String puid, List<PersonGroup> groups, TaskCallback callback) {
        if (!TextUtils.isEmpty(puid) || (groups != null && !groups.isEmpty())) {
            String groupIds = "";
            if (groups != null && !groups.isEmpty()) {
                JSONArray labelArr = new JSONArray();
                for (int i = 0; i < groups.size(); i++) {
                    PersonGroup g = groups.get(i);
                    if (g != null) {
                        labelArr.put(g.getId());
                    }
                }
                groupIds = NBSJSONArrayInstrumentation.toString(labelArr);
            }
            String url = ApiUrls.getUpdateContactGroupsUrl(context, puid, groupIds);
            new ApiLoaderTask<>(context, url, String.class, new GroupRemoveCallback(this, callback, puid, groups)).executeOnExecutor(executor);
        }
    }

    /**
     * Sends nothing if the new order is empty or its size differs from the current group list.
     */
    public void saveGroupOrder(List<PersonGroup> sortedGroups, TaskCallback callback) {
        if (sortedGroups == null || sortedGroups.isEmpty()) {
            return;
        }
        int size = groups.size();
        if (size != sortedGroups.size()) {
            return;
        }
        // 去掉首尾位置未变的分组，只提交中间顺序变化的部分
        List<PersonGroup> changed = new ArrayList<>(sortedGroups);
        for (int i = 0; i < size; i++) {
            PersonGroup g = groups.get(i);
            PersonGroup g1 = sortedGroups.get(i);
            if (g.getId() != g1.getId()) {
                break;
            }
            changed.remove(g1);
        }
        // Scans back from the end; entries that already went in the first loop are simply not
        // found again by remove.
        for (; size > 0; size--) {
            int i = size - 1;
            PersonGroup g = groups.get(i);
            PersonGroup g1 = sortedGroups.get(i);
            if (g.getId() != g1.getId()) {
                break;
            }
            changed.remove(g1);
        }
        String ids = "";
        for (PersonGroup g : changed) {
            ids = ids + g.getId() + ",";
        }
        // When nothing changed, the callback gets null directly, but only while the context is not
        // destroyed.
        if (TextUtils.isEmpty(ids)) {
            if (callback != null && !ImageLoader.isDestroyed(context)) {
                callback.onPostExecute(null);
            }
            return;
        }
        String url = ApiUrls.getSortGroupsUrl(context, ids);
        new ApiLoaderTask<>(context, url, String.class, new GroupsReplaceTask(this, callback, sortedGroups)).executeOnExecutor(executor);
    }

    /**
     * Removes the first group with this id from memory and schedules a task for it; memberships of
     * that group are left as they are.
     */
    public void removeGroup(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            PersonGroup g = groups.get(i);
            if (!gid.equals(g.getId() + "")) {
                continue;
            }
            groups.remove(g);
            new DeleteGroupTask(this, g).executeOnExecutor(executor);
            break;
        }
    }

    public void confirmDeleteGroups(String uid, List<PersonGroup> groups, TaskCallback callback) {
        new CustomDialog(context).setMessage("确定要删除吗？").setNegativeButton("取消", new EmptyDialogListener(this))
                .setPositiveButton("确定", new GroupNameConfirmListener(this, uid, groups, callback)).show();
    }

    /**
     * The tids field is always sent empty; members are listed only by puid, each followed by a
     * comma.
     */
    public void removeMembersFromGroup(String gid, List<ContactPersonInfo> persons, TaskCallback callback) {
        if (TextUtils.isEmpty(gid)) return;
        String url = ApiUrls.getRemoveFromGroupUrl();
        String tuid = AccountManager.getInstance().getCurrentAccount().getUid();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tid", tuid));
        params.add(new BasicNameValuePair("puid", puid));
        params.add(new BasicNameValuePair("gid", gid));
        String ids1 = "";
        String ids2 = "";
        params.add(new BasicNameValuePair("tids", ids2));
        for (ContactPersonInfo person : persons) {
            ids1 = ids1 + person.getPuid() + ",";
        }
        params.add(new BasicNameValuePair("puids", ids1));
        new FlowerFetchTask<>(context, url, params, String.class, new GroupPersonsCallback(this, callback, persons)).executeOnExecutor(executor);
    }

    public void confirmRemoveFromGroup(String gid, List<ContactPersonInfo> persons, TaskCallback callback) {
        new CustomDialog(context).setMessage("确定要删除吗？").setNegativeButton("取消", new EmptyClickListener(this))
                .setPositiveButton("确定", new ConfirmGroupDeleteListener(this, gid, persons, callback)).show();
    }

    /**
     * Removes memberships equal to a given person with the same gid, then recounts. After a
     * removal the loop does not step back, so the entry that moves into that slot is not checked
     * in the same pass.
     */
    public void removeGroupMembers(List<ContactPersonInfo> persons) {
        for (ContactPersonInfo p : persons) {
            for (int i = 0; i < groupMembers.size(); i++) {
                ContactPersonInfo p1 = groupMembers.get(i);
                if (!p1.equals(p) || p1.getGid() != p.getGid()) {
                    continue;
                }
                groupMembers.remove(i);
            }
        }
        refreshGroupCounts();
    }

    /**
     * Removes every membership with this uid across all groups, stepping i back after each
     * removal, then recounts.
     */
    public void removeMemberByUid(String tuid) {
        if (TextUtils.isEmpty(tuid)) {
            return;
        }
        for (int i = 0; i < groupMembers.size(); i++) {
            ContactPersonInfo p = groupMembers.get(i);
            if (TextUtils.equals(tuid, p.getUid())) {
                groupMembers.remove(i);
                i--;
            }
        }
        refreshGroupCounts();
    }

    /**
     * Sets each group's cnt to the number of memberships with its id, so a group with no members
     * gets 0. The loop is groups times members. It ends by scheduling a save.
     */
    public void refreshGroupCounts() {
        for (PersonGroup g : groups) {
            int count = 0;
            for (ContactPersonInfo p : groupMembers) {
                if (p.getGid() == g.getId()) {
                    count++;
                }
            }
            g.setCnt(count);
        }
        persistContacts();
    }

    public void addContactsToAttention(List<ContactPersonInfo> persons) {
        new DisableCacheTask(this, persons).executeOnExecutor(executor);
    }

    public void deleteContacts(List<ContactPersonInfo> persons) {
        new EnableCacheTask(this, persons).executeOnExecutor(executor);
    }

    public void persistContacts() {
        new SaveContactsTask(this).executeOnExecutor(executor);
    }

    public void confirmRemoveMembers(Context context, String gid, List<ContactPersonInfo> persons, TaskCallback callback) {
        new CustomDialog(context).setMessage(ResourceStrings.getString(R.string.comment__delete_message3))
                .setNegativeButton(ResourceStrings.getString(R.string.comment_cancle), new EmptyDialogListener2(this))
                .setPositiveButton(ResourceStrings.getString(R.string.pcenter_contents_button_hint2), new ConfirmPersonDeleteListener(this, gid, persons, callback)).show();
    }

    public static boolean isContactsLoaded() {
        return contactsLoaded;
    }

    public void deleteGroups(List<PersonGroup> persons) {
        new ClearCacheTask(this, persons).executeOnExecutor(executor);
    }

    /**
     * Falls back to key when no display name is found for the uid.
     */
    public String getNameOrDefault(String uid, String key) {
        String name = getDisplayNameByUid(uid);
        return TextUtils.isEmpty(name) ? key : name;
    }

    /**
     * Passes its uid argument to the puid-based lookup.
     */
    public String getNameByUid(String uid, String key) {
        String name = getDisplayNameByPuid(uid);
        return TextUtils.isEmpty(name) ? key : name;
    }

    /**
     * Returns an empty string for the signed-in user's own uid; an unloaded list starts a fetch
     * with no callback.
     */
    public String getDisplayNameByUid(String uid) {
        if (!AccountManager.getInstance().isLoggedOut() && TextUtils.equals(uid, AccountManager.getInstance().getCurrentAccount().getUid()))
            return "";

        if (!contactsLoaded) getContactsOrFetch(null);
        if (TextUtils.isEmpty(uid)) return "";

        return "";
    }

    public String getDisplayNameByPuid(String puid) {
        if (!AccountManager.getInstance().isLoggedOut() && TextUtils.equals(puid, AccountManager.getInstance().getCurrentAccount().getPuid()))
            return "";

        if (!contactsLoaded) getContactsOrFetch(null);
        if (TextUtils.isEmpty(puid)) return "";

        return "";
    }

    /**
     * Joins the names of at most two group ids; a third id adds "..." and stops, and an empty id
     * stops early. Example: ids 3, 5, 7 give "Name3、Name5...". An id with no group adds nothing,
     * but the separator is still added.
     */
    public String getGroupNames(String[] arr) {
        String gnames = "";
        List<PersonGroup> groups = copyGroups();
        for (int i = 0; i < arr.length; i++) {
            if (TextUtils.isEmpty(arr[i])) {
                break;
            }
            if (i == 1) {
                gnames += "、";
            }
            if (i >= 2) {
                gnames += "...";
                break;
            }
            for (PersonGroup g : groups) {
                if ((g.getId() + "").equals(arr[i])) {
                    gnames += g.getName();
                    break;
                }
            }
        }
        return gnames;
    }

    /**
     * Names of the groups listed in arr, then the names in mylabel, each followed by "、". The last
     * character is dropped at the end, so names A and B give "A、B". An empty id in arr ends the
     * arr part.
     */
    public String buildGroupNames(String[] arr, List<Group> mylabel) {
        String label = "";
        List<PersonGroup> groups = copyGroups();
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (TextUtils.isEmpty(arr[i])) {
                    break;
                }
                for (PersonGroup g : groups) {
                    if ((g.getId() + "").equals(arr[i])) {
                        label += g.getName() + "、";
                        break;
                    }
                }
            }
        }

        if (mylabel != null && !mylabel.isEmpty()) {
            for (Group l : mylabel) {
                label += l.getName() + "、";
            }
        }

        // Removes the trailing separator only when at least one name was added.
        if (!TextUtils.isEmpty(label) && label.contains("、")) {
            label = label.substring(0, label.length() - 1);
        }
        return label;
    }

    /**
     * Returns the name of the first group with this numeric id, or an empty string when none
     * matches.
     */
    public String getGroupName(int gid) {
        String name = "";
        for (PersonGroup g : groups) {
            if (g.getId() == gid) {
                name = g.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Type 1 reads the followed-contacts list, and starts a fetch first if it is not loaded. Any
     * other type reads the paged list. Either way, entries with an empty name are left out of the
     * new list.
     */
    public List<ContactPersonInfo> getContactsByType(int type) {
        List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
        if (type == 1) {
            if (!contactsLoaded) getContactsOrFetch(null);
            for (int i = 0; i < contacts.size(); i++) {
                ContactPersonInfo p = contacts.get(i);
                if (TextUtils.isEmpty(p.getName())) {
                    continue;
                }
                persons.add(p);
            }
        } else {
            for (int i = 0; i < contactPage.getList().size(); i++) {
                ContactPersonInfo p = contactPage.getList().get(i);
                if (TextUtils.isEmpty(p.getName())) {
                    continue;
                }
                persons.add(p);
            }
        }
        return persons;
    }
}
