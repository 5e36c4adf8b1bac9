/*
 * Shows another user's subscribed resources in a swipe list, with a praise toggle, a forward
 * button, an optional reward footer and a search entry. onCreateView reads uid, puid, name and
 * talentData from the arguments. On first inflation it starts the subscribe-info request, builds
 * the views and adapter, then asks the shared FolderManager for praise status. Both the
 * subscribe-info and praise requests run through LoaderManager with ResultLoaderCallbacks: each
 * DataLoader hands its raw reply to onCompleteInBackground for parsing, then onLoadFinished
 * destroys the loader and routes by id to the UI handlers. The praiseCount and praised fields
 * carry state from parsing to those handlers. Static accessors expose fields and private methods
 * to callback classes in the same package.
 */
package app.resource.folder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.core.base.BaseFragment;
import app.search.BaseFragment2;
import app.base.ContainerFragment;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceCollector;
import app.resource.ui.ResourceUtils2;
import app.core.mobile.resource.flower.FlowerDataLoader;
import app.flower.detail.RatioCalculator;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.mobile.torvilin.ViewReward;
import com.elnoren.mobile.resource.AttStudyRoom;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.TalentData;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.mobile.resource.ui.SearchHisSubscripeActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OtherSubscribeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DataLoader.OnCompleteListener {
    /**
     * These ids tell the two request kinds apart in onCompleteInBackground and handleLoadResult.
     * Each id is destroyed before initLoader, so every request starts a new loader.
     */
    public static final int LOADER_ID_SUBSCRIBE_DATA = 0x8032; // 他人订阅的数据
    public static final int LOADER_ID_PRAISE = 0x8033;  //点赞

    public SwipeListView listView;

    public View waitView;

    public Button backButton;

    public TextView titleView; // 要显示订阅者的名字

    public TextView praiseCountView; // 点赞次数

    public SearchBar searchBar; // 搜索栏

    public MyAndFriendsAdapter adapter;

    /**
     * Taken from FolderManager.getInstance() in initAdapter, given a ResourceLoadCallback there,
     * and cleared in onDestroyView.
     */
    public FolderManager praiseTask;

    public Activity activity;

    public FlowerDataLoader resourceLoader;

    public String uid;

    public String puid;

    public String userName;

    public TorviLinParam torviLinParam;

    public View praiseLayout;

    public Button praiseButton; // 点赞按钮

    /**
     * Set from the server's msg.count in parseSubscribeResult, then moved by one after each
     * successful praise or cancel in onPraiseResult.
     */
    public int praiseCount;

    /**
     * Decides both the icon and which URL onPraiseClick calls: true leads to the cancel URL, false
     * to the praise URL.
     */
    public boolean praised; //是否点过赞

    public Button forwardButton; // 转发按钮

    /**
     * Recreated empty in initAdapter. It is passed to FolderShelfFragment and read through
     * getFlowerData by callback classes.
     */
    public ArrayList<SubFlowerData> flowerData;

    /**
     * Every resource of the other user. It is copied into the folder page's arguments, filtered by
     * filterByFolderIds and passed to ResourceCollector.
     */
    public List<Resource> totalResources; //他人订阅的所有资源

    /**
     * This list instance is handed to the adapter in initAdapter, so the list view draws whatever
     * is put into it.
     */
    public List<Resource> displayedResources; //显示资源

    public Button subscribeAllButton; // 收藏全部按钮
    public ViewReward rewardView;

    public TalentData talentData;

    public static final int DEFAULT_REQUEST_CODE = 0x3F3C;
    public static final int REQUEST_CODE_SEARCH_HISTORY = 0xFF60;

    public static final String REFRESH_TALENT_ACTION = "com.elnoren.mobile.resource.ui.refresh.talent";

    public OtherSubscribeFragment() {
        praiseCount = 0;
        praised = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens only for an OK result from the search-history screen whose "args"
        // bundle has "dataChange" true. The adapter then redraws from its current list.
        if (requestCode == REQUEST_CODE_SEARCH_HISTORY && resultCode == Activity.RESULT_OK) {
            Bundle args = data.getBundleExtra("args");
            if (args != null) {
                boolean dataChanged = args.getBoolean("dataChange");
                if (dataChanged) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The navigator is set only when the parent is a BaseFragment2. Otherwise it stays null,
        // and onItemClick falls back to a ContainerFragment parent.
        if (getParentFragment() instanceof BaseFragment2) {
            fragmentNavigator = (BaseFragment2) getParentFragment();
        }
        // A new FlowerDataLoader is built on every attach and later given to the adapter and to
        // loadFlowerData.
        resourceLoader = new FlowerDataLoader(this.activity);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps repeated too quickly are dropped. The instrumentation exit call is made before
        // returning, so every enter call is matched.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Dispatch compares the clicked view with each stored control. A view that matches none of
        // them falls through with no action.
        if (v.equals(backButton)) {
            getActivity().onBackPressed();
        } else if (v == searchBar) {
            openSearchHistory();
        } else if (v == subscribeAllButton) {
            showSubscribeAllDialog();
        } else if (v == praiseButton) {
            onPraiseClick();
        } else if (v == forwardButton) {
            forwardStudyRoom(); // 开始转发转发
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 转给朋友
    private void forwardStudyRoom() {
        // Builds a SourceData of type 22 carrying an AttStudyRoom with the uid and puid from the
        // arguments and the display name. With no arguments, nothing is forwarded.
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(22);
        if (getArguments() == null) {
            return;
        }
        String forwardUid = getArguments().getString("uid");
        String forwardPuid = getArguments().getString("puid");
        AttStudyRoom attStudyRoom = new AttStudyRoom();
        attStudyRoom.setUid(forwardUid);
        attStudyRoom.setpUid(forwardPuid);
        attStudyRoom.setUserName(userName);
        sourceData.setAttStudyRoom(attStudyRoom);

        ForwardHelper.forward(activity, sourceData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Header and footer views were added with no data, so their positions give a non-Resource
        // item and are ignored here.
        Object obj = parent.getItemAtPosition(position);
        if (!(obj instanceof Resource)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Resource resource = (Resource) obj;
        // Resources whose cataid equals this string open as a folder page inside the app. Any
        // other resource is fetched from its resource URL and handled by ResourceActionCallback.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            // On the shelf tab (a ContainerFragment) the folder page is put on the tab's own stack.
            if (fragmentNavigator != null || getParentFragment() instanceof ContainerFragment) {
                Fragment fragment = new FolderShelfFragment();
                Bundle args = new Bundle();
                args.putParcelable("folder", ResourceUtils2.toFolderInfo(resource));
                // putParcelableArrayList needs an ArrayList, so the totals are copied into one. A
                // null total gives an empty list.
                ArrayList<Resource> results = new ArrayList<Resource>();
                if (totalResources != null)
                    results.addAll(totalResources);
                args.putParcelableArrayList("totalResource", results);
                if (flowerData != null) {
                    args.putParcelableArrayList("totalFlowerData", flowerData);
                } else {
                    // A null flowerData is replaced in the field itself, so the folder page and
                    // later reads share this empty list.
                    flowerData = new ArrayList<SubFlowerData>();
                    args.putParcelableArrayList("totalFlowerData", flowerData);
                }
                // The folder page is opened read-only as another user's subscription. isCurUser
                // still tells it whether the account owns these arguments.
                args.putBoolean("isCanOperate", false);
                args.putBoolean("isHisSubscripe", true);
                args.putBoolean("isCurUser", isCurrentUser());
                fragment.setArguments(args);
                // The navigator is preferred over the container. When neither exists, the outer
                // check means the click does nothing.
                if (fragmentNavigator != null) {
                    fragmentNavigator.push(fragment);
                } else {
                    ((ContainerFragment) getParentFragment()).addChildFragment(fragment, true);
                }
            }
        } else {
            String apiUrl = ApiUrls.getResourceUrl(resource.getKey(), resource.getCataid());
            // The loader helper fetches the resource's URL and passes the reply and the clicked
            // resource to ResourceActionCallback.
            DataLoaderHelper loaderHelper = new DataLoaderHelper(activity, getLoaderManager(), apiUrl);
            loaderHelper.setListener(new ResourceActionCallback(this, resource));
            loaderHelper.load();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once. Later calls reuse getView(), but the argument fields are
        // read again every time.
        View view = getView();
        // 他人订阅的数据的查询条件
        uid = getArguments().getString("uid");
        puid = getArguments().getString("puid");
        userName = getArguments().getString("name");
        talentData = getArguments().getParcelable("talentData");
        if (view == null) {
            view = inflater.inflate(R.layout.subsription_data_other, container, false);
            // This request finishes later in onLoadFinished, which touches praiseLayout and
            // praiseButton, so those views must be built by then. loadPraiseStatus runs after
            // initAdapter because praiseTask is only assigned there.
            loadSubscribeData();
            initViews(inflater, view);
            initAdapter();
            loadPraiseStatus();
        }
        // A reused view may still sit in its old container. It is detached so the caller can
        // attach it again without an error.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (praiseTask != null) {
            praiseTask.clear();
        }
        // The RatioCalculator singleton is cleared with the view, as is the shared FolderManager.
        RatioCalculator.getInstance().clear();
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // DataLoader calls this with the raw reply. An empty reply skips parsing, so the status
        // reaching handleLoadResult is whatever DataLoader set.
        if(StringUtils3.isEmpty(result.getRawData())){
            return;
        }
        switch (loaderId) {
            case LOADER_ID_SUBSCRIBE_DATA:
                parseSubscribeResult(result);
                break;
            case LOADER_ID_PRAISE:
                parseResult(context, loaderId, result);
                break;

        }
    }

    private class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Each loader gets the bundle holding "apiUrl". It reports back to the fragment, so
            // parsing happens in onCompleteInBackground before onLoadFinished.
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(OtherSubscribeFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The finished loader is destroyed first. A later initLoader with the same id then
            // starts a new request instead of redelivering this result.
            getLoaderManager().destroyLoader(loader.getId());
            handleLoadResult(loader.getId(), data);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }


    /**
     * 加载他人订阅数据
     */
    private void loadSubscribeData() {
        // When puid is present the request uses puid with type 2; otherwise it uses uid with type
        // 1. For example, an empty puid and uid "42" give getSubscribeInfoUrl("42", 1).
        int type = StringUtils3.isEmpty(puid) ? 1 : 2;
        getLoaderManager().destroyLoader(LOADER_ID_SUBSCRIBE_DATA);
        Bundle args = new Bundle();
        args.putString("apiUrl", type == 2 ? ApiUrls.getSubscribeInfoUrl(puid, 2) : ApiUrls.getSubscribeInfoUrl(uid, 1));
        getLoaderManager().initLoader(LOADER_ID_SUBSCRIBE_DATA, args, new ResultLoaderCallbacks());
    }

    /**
     * 解析他人订阅数据
     */
    private void parseSubscribeResult(Result result) {
        String jSONString = result.getRawData();
        try {
            JSONObject jo = NBSJSONObjectInstrumentation.init(jSONString);
            // result 1 sets the praise count and flag from msg and marks status 1. Any other value
            // copies errorMsg and marks status 0. A JSON error is only printed, and the status is
            // left unchanged.
            if (jo.optInt("result") == 1) {
                JSONObject msgO = jo.optJSONObject("msg");
                praiseCount = msgO.optInt("count");
                praised = msgO.optBoolean("praised");
                result.setStatus(1);
            } else {
                result.setMessage(jo.optString("errorMsg"));
                result.setStatus(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread from onLoadFinished and picks the handler by loader id.
     */
    private void handleLoadResult(int loaderId, Result result) {
        switch (loaderId) {
            case LOADER_ID_SUBSCRIBE_DATA:
                onSubscribeResult(result);
                break;
            case LOADER_ID_PRAISE:
                onPraiseResult(result);
                break;
        }
    }

    private void onSubscribeResult(Result result) {
        if (result.getStatus() == 1) {
            praiseLayout.setVisibility(View.VISIBLE);
            forwardButton.setVisibility(View.VISIBLE);
            // A count above zero is shown and capped in text: 9999 shows "9999" and 10000 shows
            // "9999+". The praised flag picks only the icon. A count of zero or less hides the
            // number and shows the unpraised icon.
            if (praiseCount > 0) {
                praiseCountView.setVisibility(View.VISIBLE);
                if (praised) { //判断是否点过赞
                    praiseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.group_praised), null, null, null);
                    if (praiseCount <= 9999) {
                        praiseCountView.setText(praiseCount + "");
                    } else {
                        praiseCountView.setText("9999+");
                    }
                } else {
                    praiseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.group_unpraise), null, null, null);
                    if (praiseCount <= 9999) {
                        praiseCountView.setText(praiseCount + "");
                    } else {
                        praiseCountView.setText("9999+");
                    }
                }
            } else {
                praiseCountView.setVisibility(View.GONE);
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.group_unpraise), null, null, null);
            }
        } else {
            // On failure only the server's message is shown, and the praise and forward controls
            // keep their layout visibility.
            ToastUtils2.show(activity, result.getMessage());
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(LayoutInflater inflater, View rootView) {
        // This must run first, because rewardView is created there and used a few lines below.
        initRewardView();
        listView = (SwipeListView) rootView.findViewById(R.id.listView);
        if (AppConfig.showReward) {// 允许显示红包
            rewardView.initView();
            listView.addFooterView(rewardView);
        }
        listView.setFooterDividersEnabled(false);
        titleView = (TextView) rootView.findViewById(R.id.tvAppTitle);
        String titleStr = "";
        if (!StringUtils3.isEmpty(userName)) {
            String to = getString(R.string.common_show_title);
            // The title is the name plus two strings. Only the first userName.length() characters
            // are coloured, and the title listens for layout and taps. For example, a five-letter
            // name colours characters 0 to 4.
            titleStr = userName + getActivity().getString(R.string.bookCollections_some) + to;
            String uid = getArguments().getString("uid");
            String puid = getArguments().getString("puid");
            SpannableString spannableString = new SpannableString(titleStr);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setSingleLine(false);
            titleView.setText(spannableString);
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this, spannableString));
            titleView.setOnClickListener(new OpenLinkListener(this, uid, puid));
        } else {
            // With no name, a generic title is used without colouring or a click handler.
            titleView.setText(getString(R.string.bookCollections_hisCollection) + getString(R.string.common_show_title));
        }
        waitView = rootView.findViewById(R.id.pbWait);
        backButton = (Button) rootView.findViewById(R.id.btnMy);
        backButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.fanzhou.R.drawable.navigation_img_back), null, null, null);
        backButton.setOnClickListener(this);

        praiseLayout = rootView.findViewById(R.id.rl_praise);
        praiseButton = (Button) rootView.findViewById(R.id.btnPraise);
        praiseButton.setOnClickListener(this);
        praiseCountView = (TextView) rootView.findViewById(R.id.tv_praise_count);

        forwardButton = (Button) rootView.findViewById(R.id.btnForward);
        forwardButton.setOnClickListener(this);

        subscribeAllButton = (Button) rootView.findViewById(R.id.btnSubscriAll);
        subscribeAllButton.setOnClickListener(this);
        if (isCurrentUser()) {
            subscribeAllButton.setVisibility(View.GONE);
        } else {
            subscribeAllButton.setVisibility(View.GONE);
        }

        // Two headers are added, the notice first and then the search bar. Both shift list
        // positions, which is why onItemClick reads items through getItemAtPosition.
        TextView goneToast = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_suject_num_tip, null);
        goneToast.setText(R.string.his_subscrip_data_gone);
        goneToast.setVisibility(View.VISIBLE);
        listView.addHeaderView(goneToast);

        searchBar = new SearchBar(activity);
        searchBar.setSearchText(com.fanzhou.R.string.elnoren_finding);
        searchBar.setOnClickListener(this);
        listView.addHeaderView(searchBar);

        listView.setLoadMoreEnabled(false);// 关闭 下来加载更多功能
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        // Long-press is switched off so it does not clash with swiping and pulling the list.
        listView.setOpenLongClickMod(false); // 关闭长按事件，防止滑动listview与下拉刷新冲突
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化红包打赏相关信息
     */
    private void initRewardView() {
        // Fills the reward parameters with this user's name and uid as the sid. The reward view is
        // then given uid, puid, 10 and these parameters, with a RewardListener for its events.
        torviLinParam = new TorviLinParam();
        torviLinParam.setAppid("1");
        torviLinParam.setName(userName);
        torviLinParam.setDiscription(getString(R.string.subscrip_reward));
        torviLinParam.setStype("6");
        torviLinParam.setSid(uid);
        rewardView = new ViewReward(activity);
        rewardView.setData(uid, puid, 10, torviLinParam);
        rewardView.setOnRewardListener(new RewardListener(this));
    }

    private void initAdapter() {
        // Fresh lists are made each time the view is built. The adapter is bound to
        // displayedResources, and sourceHelper gets the navigator, which may be null.
        totalResources = new ArrayList<Resource>();
        displayedResources = new ArrayList<Resource>();
        flowerData = new ArrayList<SubFlowerData>();
        sourceHelper.setNavigator(fragmentNavigator);
        adapter = new MyAndFriendsAdapter(activity, displayedResources);
        adapter.setOtherUser(true);
        adapter.setOwnerCheck(new OwnerCheckCondition(this));
        adapter.setRequestStatusTask(new RequestStatusTask(this));
        adapter.setHideOptions(true);
        adapter.setFolderActionListener(adapterListener);
        adapter.setFlowerDataLoader(resourceLoader);
        listView.setAdapter(adapter);

        // The FolderManager singleton gets this fragment's callback. Another screen that sets its
        // own callback on the same instance would replace it.
        praiseTask = FolderManager.getInstance();
        praiseTask.setCallback(new ResourceLoadCallback(this));
    }

    /**
     * 去搜索我的订阅
     */
    private void openSearchHistory() {
        if (getArguments() == null) {
            return;
        }
        // The target screen receives uid and puid inside an "args" bundle, with its search button
        // hidden. It is started for result with REQUEST_CODE_SEARCH_HISTORY.
        String uid = getArguments().getString("uid");
        String puid = getArguments().getString("puid");
        Intent intent = new Intent(activity, SearchHisSubscripeActivity.class);
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("puid", puid);
        intent.putExtra("args", b);
        intent.putExtra("isShowSearchButton", false);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH_HISTORY);
    }

    /**
     * 收藏全部
     */
    private void showSubscribeAllDialog() {
        // Collection runs only when the host is a FragmentActivity, and it passes every resource
        // in totalResources with a ProgressCallback.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            new ResourceCollector().collectResources(getActivity(), totalResources, new ProgressCallback(OtherSubscribeFragment.this));
        }
    }

    private void parseResult(Context context, int loaderId, Result result) {
        // DataParser sets the result's status and message from the praise reply. onPraiseResult
        // reads them afterwards.
        DataParser.parseResultStatus(context, result);
    }

    private void onPraiseResult(Result result) {
        // The button was disabled in onPraiseClick to block repeat taps; any reply turns it back
        // on.
        praiseButton.setEnabled(true);
        String message = result.getMessage();
        praiseLayout.setVisibility(View.VISIBLE);
        if (result.getStatus() == 1) {
            // A successful cancel lowers the count and hides it at zero or below. For example,
            // count 1 and praised true give count 0, a hidden number and praised false.
            // talentData, when present, gets the new state.
            if (praised) {
                praiseCount--;
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.group_unpraise), null, null, null);
                praiseCountView.setVisibility(View.VISIBLE);
                if (praiseCount <= 0) {
                    praiseCountView.setVisibility(View.GONE);
                } else {
                    if (praiseCount <= 9999) {
                        praiseCountView.setText(praiseCount + "");
                    } else {
                        praiseCountView.setText("9999+");
                    }
                }
                praised = false;
                if (talentData != null) {
                    talentData.setPraised(0);
                    talentData.setPraiseCnt(praiseCount);
                }
            } else {
                // A successful praise raises the count and shows the praised icon. The text cap
                // here is below 9999: 9998 becomes 9999 and shows "9999+".
                praiseCount++;
                if (praiseCount > 0) {
                    praiseCountView.setVisibility(View.VISIBLE);
                    praiseButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.group_praised), null, null, null);
                }
                if (praiseCount < 9999) {
                    praiseCountView.setText(praiseCount + "");
                } else {
                    praiseCountView.setText("9999+");
                }

                praised = true;
                if (talentData != null) {
                    talentData.setPraised(1);
                    talentData.setPraiseCnt(praiseCount);
                }
            }
            // The server message is shown whether the toggle succeeded or not.
            ToastUtils2.show(activity, message);
        } else {
            ToastUtils2.show(activity, message);
        }

    }

    /**
     * 用来点赞
     */
    private void onPraiseClick() {
        if (getArguments() == null) {
            return;
        }
        String uid = getArguments().getString("uid");
        String puid = getArguments().getString("puid");
        // The URL depends on two choices: praised selects cancel or praise, and a present puid
        // selects puid with type 2 over uid with type 1.
        int type = !StringUtils3.isEmpty(puid) ? 2 : 1;
        praiseButton.setEnabled(false);
        // The old loader is destroyed so initLoader sends a new request instead of returning the
        // last result.
        getLoaderManager().destroyLoader(LOADER_ID_PRAISE);
        Bundle args = new Bundle();
        args.putString("apiUrl", praised ? (type == 2 ? ApiUrls.getCancelPraiseUrl(puid, 2) : ApiUrls.getCancelPraiseUrl(uid, 1)) : (type == 2 ? ApiUrls.getPraiseUrl(
                puid, 2) : ApiUrls.getPraiseUrl(uid, 1)));
        getLoaderManager().initLoader(LOADER_ID_PRAISE, args, new ResultLoaderCallbacks());
    }


    /**
     * 从list中根据cfid筛选资源
     */
    private ArrayList<Resource> filterByFolderIds(long... cfids) {
        // Keeps resources whose cfid matches any given id, in totalResources order. Repeated ids
        // never add a resource twice. For example, ids {3, 7} keep a resource with cfid 7 once; no
        // ids give an empty list.
        ArrayList<Resource> result = new ArrayList<Resource>();
        for (Resource res : totalResources) {
            boolean flag = false;
            for (int i = 0; i < cfids.length; i++) {
                if (res.getCfid() == cfids[i]) {
                    flag = true;
                }
            }
            if (flag) {
                result.add(res);
            }
        }
        return result;
    }

    private boolean isCurrentUser() {
        if (getArguments() == null) {
            return false;
        }
        String uid = getArguments().getString("uid");
        String puid = getArguments().getString("puid");
        // True when either the uid matches the account uid or the puid matches the account puid.
        // With no arguments the result is false.
        if (StringUtils3.isEqual(uid, AccountManager.getInstance().getAccount().getUid())
                || StringUtils3.isEqual(puid, AccountManager.getInstance().getAccount().getPuid())) {
            return true;
        }
        return false;
    }

    private void loadPraiseStatus() {
        // With neither id there is nothing to ask for, so no request is made.
        if (StringUtils3.isEmpty(uid) && StringUtils3.isEmpty(puid)) {
            return;
        }
        praiseTask.loadFromServer(uid, puid, activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardView != null) {
            // The reward footer is refreshed each time the page resumes, if it was built.
            rewardView.refresh();
        }
    }

    /**
     * 按资源key匹配献花数据
     */
    private ArrayList<SubFlowerData> matchFlowerData(List<Resource> resultsForFlowerData) {
        // Returns null when flowerData is null. Otherwise, for each resource in order, it adds
        // every flower entry with the same key, so repeated keys add repeated entries.
        ArrayList<SubFlowerData> list = null;
        if (flowerData == null) {
            return list;
        }
        list = new ArrayList<SubFlowerData>();
        for (int i = 0; i < resultsForFlowerData.size(); i++) {
            for (int k = 0; k < flowerData.size(); k++) {
                if (resultsForFlowerData.get(i).getKey().equals(flowerData.get(k).getKey()))
                    list.add(flowerData.get(k));
            }
        }
        return list;
    }

    private void loadFlowerData(List<Resource> totalResources) {
        // Null or empty input makes no request. flowerData is made non-null before
        // SubFlowerCallback can fill it.
        if (totalResources == null || totalResources.isEmpty()) {
            return;
        }
        if (flowerData == null) {
            flowerData = new ArrayList<SubFlowerData>();
        }
        resourceLoader.load(totalResources, new SubFlowerCallback(this));
    }

    // 供同包回调类访问
    public static ArrayList getFlowerData(OtherSubscribeFragment fragment) {
        return fragment.flowerData;
    }

    public static Context getHostContext(OtherSubscribeFragment fragment) {
        return fragment.activity;
    }

    public static MyAndFriendsAdapter getAdapter(OtherSubscribeFragment fragment) {
        return fragment.adapter;
    }

    public static List getDisplayedResources(OtherSubscribeFragment fragment) {
        return fragment.displayedResources;
    }

    public static ViewReward getRewardView(OtherSubscribeFragment fragment) {
        return fragment.rewardView;
    }

    public static View getWaitView(OtherSubscribeFragment fragment) {
        return fragment.waitView;
    }

    public static Button getSubscribeAllButton(OtherSubscribeFragment fragment) {
        return fragment.subscribeAllButton;
    }

    public static FolderHelper getSourceHelper(OtherSubscribeFragment fragment) {
        return fragment.sourceHelper;
    }

    public static TextView getTitleView(OtherSubscribeFragment fragment) {
        return fragment.titleView;
    }

    public static String getUid(OtherSubscribeFragment fragment) {
        return fragment.uid;
    }

    public static Activity getHostActivity(OtherSubscribeFragment fragment) {
        return fragment.activity;
    }

    public static TorviLinParam getTorviLinParam(OtherSubscribeFragment fragment) {
        return fragment.torviLinParam;
    }

    public static FolderManager getPraiseTask(OtherSubscribeFragment fragment) {
        return fragment.praiseTask;
    }

    public static List getTotalResources(OtherSubscribeFragment fragment) {
        return fragment.totalResources;
    }

    public static void loadFlowerData(OtherSubscribeFragment fragment, List list) {
        fragment.loadFlowerData(list);
    }

    /**
     * Lets a callback class send the subscribe-info request again through the same
     * destroy-then-init path.
     */
    public static void loadSubscribeData(OtherSubscribeFragment fragment) {
        fragment.loadSubscribeData();
    }

    public static void handleLoadResult(OtherSubscribeFragment fragment, int loaderId, Result result) {
        fragment.handleLoadResult(loaderId, result);
    }

    /**
     * Converts the array to the varargs call; an empty array gives an empty list.
     */
    public static ArrayList filterByFolderIds(OtherSubscribeFragment fragment, long[] cfids) {
        return fragment.filterByFolderIds(cfids);
    }

    /**
     * Built with the fragment; initAdapter gives it the navigator.
     */
    public FolderHelper sourceHelper = new FolderHelper();
    /** The container page that shows the folders opened from here; null when this page stands alone. */
    public BaseFragment2 fragmentNavigator;

    // 资源点击事件
    public MyAndFriendsAdapter.FolderActionListener adapterListener = new ResourceItemListener(this);

    public static String getUserId(OtherSubscribeFragment fragment) {
        return fragment.uid;
    }
}
