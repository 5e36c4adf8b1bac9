/*
 * Shows one message category's profiles in a pull-to-refresh list, backed by a local store and by
 * paged network loads. On creation it reads the category from the fragment arguments. It shows a
 * login prompt when the category needs login and the user is logged out; otherwise it fills the
 * list from local data and then starts a refresh. RefreshHandler takes load results as messages,
 * upserts them into the store, and then either replaces or extends the shown list depending on the
 * refreshing flag. Tapping a profile clears its unread count and hands the profile to a
 * MessageRouter to open.
 */
package app.message.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;
import app.message.prefs.PreferenceStore;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageCategory;
import com.elnoren.mobile.messagecenter.MessageCenterActivity;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.widget.ExtListView;
import com.elnoren.study.account.AccountManager;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;

public class MessageListFragment extends RoboFragment {

    public static final String TAG = "r";

    public static final int MESSAGE_REQUEST_CODE = 0xff01;

    /**
     * Base of a per-category preference key. The category id is appended, so each category keeps
     * its own last-refresh time; for example, category 7 uses
     * message_center_last_refresh_time_category_id_7.
     */
    public static final String LAST_REFRESH_TIME_KEY = "message_center_last_refresh_time";

    /**
     * Passed to the message-list URL builder in requestPage, alongside the caller's skip and
     * limit.
     */
    public static final int PAGE_SIZE = 20;

    @Inject
    @Named("uniqueId")
    public String uniqueId;
    public Handler handler;
    public MessageSubmitTask messageDao;
    public MessageCategory category;
    public int selectedPosition;
    public MediaPlayerListener adapter;
    public ExtListView listView;
    public MessageRouter router;
    public Activity activity;


    public Button loginButton;
    public View mContainer;

    /**
     * True while the current load is a pull-to-refresh. RefreshHandler then replaces the list with
     * the received page instead of appending it, records the refresh time and clears the flag.
     */
    public boolean refreshing;

    public int page = 1;


    /**
     * Backing list shared with the adapter. It is changed in place with clear and addAll, followed
     * by notifyDataSetChanged, so the adapter must keep this same list instance.
     */
    public List<MessageProfile> profiles;
    /**
     * Id of the profile whose tap is being handled; a tap on an equal id is ignored.
     */
    public String selectedProfileId;
    public View unloginView;

    /**
     * Reads views from mContainer, so it can only run after onCreateView. The list starts with
     * pull-to-refresh on and load-more off until a page shows that more items remain.
     */
    private void initViews() {

        unloginView = mContainer.findViewById(R.id.unloginView);
        loginButton = (Button) mContainer.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new PlayerManager(this));
        listView = (ExtListView) mContainer.findViewById(R.id.elvMessage);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnScrollListener(new ChatNotifier(this));
        listView.setListViewListener(new LiveSession(this));
    }

    private void refreshMessageCenter() {
        MessageCenterActivity a = getMessageCenterActivity();
        if (a == null) {
            return;
        }
        a.refreshMessages();
    }

    /**
     * Replaces the shown list with the profiles stored for this category and the signed-in uid.
     * When the store has none, the current list is kept as it is. Load-more is switched off in
     * either case, because local data is treated as the complete set.
     */
    private void loadLocalProfiles() {
        String uid = getCurrentUid();
        List<MessageProfile> tmp = messageDao.getProfiles(category.getId(), uid);
        if (tmp != null && !tmp.isEmpty()) {
            for (MessageProfile profile : tmp) {
                // Attaches this fragment's category to each stored profile, so
                // MessageRouter.openProfile can fall back to it when the store has no matching
                // category.
                profile.setCategory(category);
            }
            profiles.clear();
            profiles.addAll(tmp);
            adapter.notifyDataSetChanged();
        }
        listView.setPullLoadEnable(false);
    }

    private void notifyMessageCenter() {
        MessageCenterActivity a = getMessageCenterActivity();
        if (a == null) {
            return;
        }
        a.onMessageOpen();
    }

    /**
     * Creates the list and adapter, shows the stored profiles at once, and then calls startRefresh
     * on the list, so cached items are visible before any network result arrives.
     */
    private void initAdapter() {
        profiles = new ArrayList<>();
        adapter = new MediaPlayerListener(getActivity(), profiles);
        listView.setAdapter(adapter);
        loadLocalProfiles();
        listView.startRefresh();
    }

    /**
     * Ignores null or empty ids; otherwise the request runs on a newly started thread.
     */
    private void loadProfilesInBackground(final String profileId) {
        if (StringUtils3.isEmpty(profileId)) {
            return;
        }
        new Thread(new ProfileRequestRunnable(this, profileId)).start();
    }


    /**
     * Static entry points that forward to the private instance methods, so code outside this class
     * that holds a fragment reference can start a page load or build a page URL.
     */
    public static void loadPage(MessageListFragment fragment, int page) {
        fragment.loadPageInBackground(page);
    }

    public static String requestPage(MessageListFragment fragment, int skip, int limit) throws Exception {
        return fragment.requestPage(skip, limit);
    }

    /**
     * Hides the login prompt so it can't cover the list, then runs the page request on a new
     * thread.
     */
    private void loadPageInBackground(final int page) {
        mContainer.findViewById(R.id.unloginView).setVisibility(View.GONE);
        new Thread(new PageRequestRunnable(this, page)).start();
    }


    /**
     * Created in onActivityCreated with no looper argument, so it binds to the main thread, and
     * all list and adapter updates here run on the UI thread.
     */
    private class RefreshHandler extends Handler {

        public static final int WHAT_LOAD_SUCCESS = 1;
        public static final int WHAT_LOAD_ERROR = 2;

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A detached fragment has no activity, so the message is dropped and no views are
            // touched and no toasts are shown.
            FragmentActivity a = getActivity();
            if (a == null) {
                return;
            }
            List<MessageProfile> profiles = null;
            switch (msg.what) {
                case WHAT_LOAD_SUCCESS:
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setPullRefreshEnable(true);
                    profiles = (List<MessageProfile>) msg.obj;
                    if (profiles != null && !profiles.isEmpty()) {
                        // Upserts each received profile, keyed by id and uid, so that a later
                        // loadLocalProfiles sees the new data.
                        for (MessageProfile profile : profiles) {
                            if (messageDao.getProfile(profile.getId(), profile.getUid()) != null) {
                                messageDao.updateProfile(profile);
                            } else {
                                messageDao.insertProfile(profile);
                            }
                        }
                    }
                    if (refreshing) {
                        setLastRefreshTime(System.currentTimeMillis());
                        refreshing = false;
                        if (profiles != null && !profiles.isEmpty()) {
                            // The total count carried by the first item is used as the server-side
                            // total. Example: a refresh returns 20 of 45, so 20 < 45 replaces the
                            // list and enables load-more. A refresh returning all 12 of 12
                            // disables load-more and shows the store's copy instead.
                            if (profiles.size() < profiles.get(0).getTotalCount()) {
                                MessageListFragment.this.profiles.clear();
                                MessageListFragment.this.profiles.addAll(profiles);
                                adapter.notifyDataSetChanged();
                                listView.setPullLoadEnable(true);//自定义可以加载更多

                            } else {
                                listView.setPullLoadEnable(false);
                                loadLocalProfiles();
                            }
                        }

                    } else {

                        if (profiles != null && !profiles.isEmpty()) {
                            // Example: 20 shown plus 20 received gives 40 < 45, so the page is
                            // appended and load-more stays on. The next page of 5 gives 45, which
                            // is not below 45, so load-more turns off and the list is rebuilt from
                            // the store, which by then holds every upserted profile. An empty
                            // shown list also takes the rebuild path.
                            int count = MessageListFragment.this.profiles.size() + profiles.size();
                            if (MessageListFragment.this.profiles.size() > 0 && count < MessageListFragment.this.profiles.get(0).getTotalCount()) {
                                MessageListFragment.this.profiles.addAll(profiles);
                                adapter.notifyDataSetChanged();
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                                loadLocalProfiles();
                            }
                        } else {
                            // An empty or missing page ends paging and falls back to the stored
                            // profiles.
                            listView.setPullLoadEnable(false);
                            loadLocalProfiles();
                        }
                    }
                    break;

                // On error only the refresh and load-more indicators stop; the list and the
                // refreshing flag stay as they were. msg.obj, when set, must be a String.
                case WHAT_LOAD_ERROR:
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    if (msg.obj != null) {
                        Toast.makeText(a, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void setLastRefreshTime(long time) {
        PreferenceStore.putLong(getActivity(), LAST_REFRESH_TIME_KEY + "_category_id_" + category.getId(), time);
    }

    /**
     * Returns the stored value for this category's key; describeLastRefresh reads zero or below as
     * never refreshed.
     */
    private long getLastRefreshTime() {
        return PreferenceStore.getLong(getActivity(), LAST_REFRESH_TIME_KEY + "_category_id_" + category.getId());
    }

    /**
     * Sorts the age of the last refresh into buckets: under 2 minutes is just now, under an hour
     * is whole minutes, under a day is whole hours with a separate one-hour text, and anything
     * older is whole days. Example: 5,400,000 ms (90 minutes) gives hour = 1 and the one-hour
     * string; 259,200,000 ms gives 3 plus the days-ago text.
     */
    private String describeLastRefresh() {
        long lastRefreshTime = getLastRefreshTime();
        if (lastRefreshTime <= 0) {
            return "未加载";
        }
        long now = System.currentTimeMillis();
        long zoomIn = now - lastRefreshTime;
        if (zoomIn < 120000)
            return getString(R.string.pcenter_replyme_Justnow);
        else if (zoomIn < 3600000)
            return (int) (zoomIn / (60 * 1000)) + getString(R.string.pcenter_replyme_minutesago);
        else if (zoomIn < 86400000) {
            int hour = (int) (zoomIn / (60 * 60 * 1000));
            if (hour == 1)
                return hour + getString(R.string.comment_hrs_agaio);
            return hour + getString(R.string.pcenter_replyme_hoursago);
        } else
            return (int) (zoomIn / (24 * 60 * 60 * 1000)) + "天前";
    }

    /**
     * A plain cast: it returns null when the fragment is detached and throws ClassCastException
     * for any other host type.
     */
    private MessageCenterActivity getMessageCenterActivity() {
        return (MessageCenterActivity) getActivity();
    }

    private String getCurrentUid() {
        return AccountManager.getInstance().getAccount().getUid();
    }

    /**
     * The store, handler and category are set before initViews and initAdapter because those read
     * them. When the category needs login and the user is logged out, this returns before the
     * router is created, and onResume builds the router on a later resume once the user is logged
     * in.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new RefreshHandler();
        messageDao = new MessageSubmitTask(getActivity());
        // The creator of the fragment must put a MessageCategory under the key category; the
        // following lines dereference it.
        category = (MessageCategory) getArguments().getSerializable("category");
        initViews();
        if (category.getNeedLogin() == 1 && AccountManager.getInstance().isLoggedOut()) {
            unloginView.setVisibility(View.VISIBLE);
            return;
        } else {
            // The adapter outlives a recreated view, so it is reattached with the saved position
            // instead of being reloaded. Load-more is then restored from the same
            // shown-versus-total comparison that RefreshHandler uses.
            if (adapter == null) {
                initAdapter();
            } else {
                listView.setAdapter(adapter);
                listView.setSelection(selectedPosition);
                if (profiles.size() > 0) {
                    if (profiles.size() < profiles.get(0).getTotalCount()) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                }
            }
        }


        router = new MessageRouter(getMessageCenterActivity());
        router.setListener(new FloatContainerView(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = inflater.inflate(R.layout.fragment_message_list, container, false);
        return mContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (category == null) return;
        if (category.getNeedLogin() == 1 && AccountManager.getInstance().isLoggedOut()) {
            unloginView.setVisibility(View.VISIBLE);
        } else {
            if (adapter == null) {
                initAdapter();
            }
            if (router == null) {
                router = new MessageRouter(getMessageCenterActivity());
                router.setListener(new FloatContainerView(this));
            }
        }
    }

    public void logout() {
        AccountManager.getInstance().logout();
    }

    /**
     * Builds the list URL; it does not fetch anything. It returns null when the application has no
     * first-launch time yet, so callers must handle a null URL.
     */
    private String requestPage(int skip, int limit) throws Exception {
        AppApplication application = (AppApplication) getActivity().getApplication();
        long countTime = application.getFirstLaunchTime();
        if (countTime <= 0) return null;
        return ApiUrls.getMessageListUrl(getActivity(), skip, uniqueId, countTime, limit, PAGE_SIZE);
    }


    /**
     * Each return path pairs the instrumentation enter call with its exit call.
     */
    @NBSInstrumented
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Rows whose item isn't a MessageProfile are ignored.
            if (!MessageProfile.class.isInstance(parent.getItemAtPosition(position))) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            MessageProfile profile = (MessageProfile) parent.getItemAtPosition(position);
            if (profile.getId() == selectedProfileId) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            selectedProfileId = profile.getId();
            loadProfilesInBackground(profile.getId());
            // Clears the unread count both in memory and in the store before opening, so the count
            // stays cleared after a reload from local data.
            if (profile.getUnread() != 0) {
                profile.setUnread(0);
                messageDao.updateProfile(profile);
                adapter.notifyDataSetChanged();
            }
            int typeId = profile.getTypeid();
            // Types 1 to 8 go to MessageRouter. Any other type, including 9 and 10, which
            // dispatchBody also handles, only gets a toast here. Both branches reset
            // selectedProfileId, so the same profile can be tapped again.
            switch (typeId) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    notifyMessageCenter();
                    router.openProfile(profile);
                    selectedProfileId = null;
                    break;
                default:
                    selectedProfileId = null;
                    Toast.makeText(getActivity(), "亲，此类信息(TYPE_ID = " + typeId + ")暂且无法打开", Toast.LENGTH_SHORT).show();
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }

    }


}
