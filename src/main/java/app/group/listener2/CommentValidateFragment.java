/*
 * Shows a paged, pull-to-refresh list of validation messages, or of follow messages when the
 * arguments carry FROM_ATTACHMENT, and handles the actions taken on them. loadValidateList starts
 * loader 0 for the current page. listCallback parses the reply and either replaces the shared
 * lists (page 1) or appends to them, then requests flower data for the senders and, for follow
 * messages, each sender's follow state through an AsyncTask. Accept/reject, delete and clear-all
 * each run on their own loader id (1, 2, 3); each id is destroyed before it is started again and
 * again when its result arrives. Separate listener classes take the fragment and reach its private
 * state and methods through the static bridge methods at the end of the class.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import ui.popup.GsonHelper;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.config.ApiCallbackHost;
import app.api.urls.ApiUrls;
import app.chat.group.LiveChatLauncher;
import app.flower.detail.FlowerManager;
import app.group.reply.LabelCount;
import app.search.BaseFragment;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;
import com.elnoren.mobile.group.ResponseResult;
import com.elnoren.mobile.group.bean.AttactionBase;
import com.elnoren.mobile.group.bean.AttactionItem;
import com.elnoren.mobile.group.bean.CateBean;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.elnoren.mobile.group.bean.ValudateBean;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.CommentValidateMsgActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.widget.PullToRefreshListView;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lists below are the adapter's backing data, so every change to them has to be followed by
 * notifyDataSetChanged before the screen shows it.
 */
@NBSInstrumented
public class CommentValidateFragment extends BaseFragment implements View.OnClickListener, FlowerListFragment {

    public static final String VALUATE_FROM_KEY = "from_valuate";
    /**
     * Shared with the adapter and exposed through getFlowerList and getUserFlowers; the flower
     * loader callback built in submitValidate is given this fragment.
     */
    public ArrayList<UserFlower> userFlowers = new ArrayList<UserFlower>();
    public ViewTopicListFooter footer;
    public PullToRefreshListView listView;
    public TextView emptyText;
    public TextView readCountView;
    public CommentAdapter adapter;
    public View headerDivider;
    public Button clearButton;

    public TextView titleView;
    public View reloadView, loadingView, backButton, loadingView2;
    /**
     * The same instance is passed to CommentAdapter in initPage, so it is only ever cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<CommentValudateBean> validateMsgs = new ArrayList<>();
    /**
     * Also handed to the adapter by reference; page 1 clears it and every page appends the reply's
     * category list.
     */
    public ArrayList<CateBean> cateList = new ArrayList<>();
    public FlowerManager validateManager;
    /**
     * Page of the last reply, starting at 1; loadValidateList requests this value, setPage and
     * increasePage change it before a load, and page 1 replaces the lists instead of appending.
     */
    public int page = 1;
    /**
     * Total pages reported by the server; the footer offers more while pageCount is greater than
     * page.
     */
    public int pageCount = 1;
    public Activity activity;
    /**
     * Obtained in onAttach. Loader ids used here: 0 list, 1 validate action, 2 delete, 3 clear
     * all.
     */
    public LoaderManager mLoaderManager;
    /**
     * Follow state for the senders of follow messages, appended by AttentionListTask and searched
     * by puid in findAttentionItem.
     */
    public List<AttactionItem> attentionItems = new ArrayList<>();

    // 过来的来源, FROM_VALIDATE_MSG--从验证消息页面过来的， FROM_ATTACHMENT--从我的关注消息页面过来,type
    public int fromType = FROM_VALIDATE_MSG;
    public static final String FROM_KEY = "from";
    public static final int FROM_VALIDATE_MSG = 0;
    public static final int FROM_ATTACHMENT = 1;

    /** 未读的关注消息条数 */
    public int unReadAttachCount = 0;


    //运算的状态
    public static final int STATE_NONE = 0;
    /**
     * These values are sent as the action in responseValidate, mapped in handleValidateAction and
     * stored as message status; ValidateActionCallback also handles an action of -1.
     */
    public static final int STATE_ACCEPTED = 1;
    public static final int STATE_REJECTED = 2;
    public static final int STATE_IGNORED = 3;
    public static final int STATE_BLOCKED = 4;

    /**
     * While true, the scroll listener in bindListeners skips its base class's onScroll; helper
     * classes change it through setLoading.
     */
    public boolean loading = false;

    // 打开个人信息页面的请求码
    public static final int REQUEST_EDIT_MSG = 0xff11;
    // 打开添加好友的请求码
    public static final int REQUEST_VALIDATE_FRIEND = 0xff12;
    // 打开"我的关注"的请求
    public static final int REQUEST_CLEAR_ATTACH = 0xff13;

    /**
     * The no-argument constructor binds it to the looper of the thread that creates the fragment;
     * it is handed out through getHandler.
     */
    public Handler handler = new Handler();

    /**
     * Three request codes: the profile page can return a changed message and follow flag, the
     * add-friend page a plain OK, and the follow-message page nothing that is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_MSG) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                Bundle bundle = data.getBundleExtra("args");
                if (bundle != null) {
                    CommentValudateBean validMsg = bundle.getParcelable("changeMsg");
                    boolean isMsgChange = bundle.getBoolean("isMsgChange", false);
                    boolean isMyAttent = bundle.getBoolean("isMyAttent", false);

                    if (validMsg != null) {
                        // The changed status is copied onto the message with the same id and
                        // cataid, and the method returns at once, so in that case the follow
                        // update and notifyDataSetChanged below do not run.
                        if (isMsgChange) {
                            for (CommentValudateBean msg : validateMsgs) {
                                if (validMsg.getId() == msg.getId() && validMsg.getCataid() == msg.getCataid()) {
                                    msg.setStatus(validMsg.getStatus());
                                    return;
                                }
                            }
                        }

                        // Sender ids are ints while AttactionItem.puid is compared as a string,
                        // hence the conversion.
                        AttactionItem attactionItem = findAttentionItem(validMsg.getSender() + "");
                        if (attactionItem != null) {
                            attactionItem.setFollowedByMe(isMyAttent);
                            // The state is a function of both follow flags, so it is recomputed
                            // after followed-by-me changes.
                            refreshFollowState(attactionItem);
                        }

                        adapter.notifyDataSetChanged();
                    }

                }


            }
        } else if (requestCode == REQUEST_VALIDATE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                // Any OK from the add-friend page resets the adapter and redraws; no extras are
                // read.
                adapter.reset();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CLEAR_ATTACH) {
            if (fromType == FROM_VALIDATE_MSG) { // 点击从"我的关注"进入清除未读数
                // markAllRead uses unReadAttachCount as its bound, so the count is zeroed only
                // after the messages are marked read.
                setUnreadBadge(0);
                markAllRead(1); // 标记为已读
                unReadAttachCount = 0;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mLoaderManager = getLoaderManager();
    }

    @Override
    public void onClick(View v) {
        // The right title button only opens a confirmation dialog; its OK button gets a
        // ConfirmClickListener2 built on this fragment, and the cancel button has no listener.
        switch (v.getId()) {
            case R.id.btnLeft:
                activity.finish();
                break;
            case R.id.viewReload:
                // Reuses the current page value, so after a failed first load the retry asks for
                // page 1 again.
                loadValidateList();
                break;
            case R.id.btnRight:
                CustomDialog dialog = new CustomDialog(activity);
                if (fromType == FROM_VALIDATE_MSG) {
                    dialog.setMessageText(activity.getString(R.string.validate_cleanall_content));
                } else {
                    dialog.setMessageText(activity.getString(R.string.validate_cleanall_attachment_content));
                }
                dialog.setOkButton(activity.getString(R.string.comment_clear), new ConfirmClickListener2(this)).setCancelButton(activity.getString(R.string.comment_cancle), null);
                dialog.show();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initPage needs the views found by initView and creates the adapter,
        // and bindListeners calls adapter.setItemListener, so it must come last.
        View v = inflater.inflate(R.layout.fragment_commentvalidate, null);
        initView(v);
        initPage();
        bindListeners();
        return v;
    }

    private void initPage() {
        // Without arguments the fragment stays in validation-message mode with an unread follow
        // count of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromType = bundle.getInt(FROM_KEY, FROM_VALIDATE_MSG);
            if (fromType == FROM_ATTACHMENT) {
                // Only the follow page takes the unread count from the arguments; the validation
                // page learns it from its first-page reply.
                unReadAttachCount = bundle.getInt("unReadAttachCount");
            }
        }

        if (fromType == FROM_ATTACHMENT) {
            titleView.setText(getString(R.string.menu_book_room_newfollews));
            emptyText.setText("当前还没有关注信息哦");
        } else {
            titleView.setText(activity.getString(R.string.menu_book_room_validateinfo));
            emptyText.setText(getString(R.string.validate_listview_shownothing));
        }


        clearButton.setVisibility(View.VISIBLE);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setText(activity.getString(R.string.validate_cleanall));
        clearButton.setTextColor(Color.parseColor("#0099FF"));
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.VISIBLE);

        validateManager = FlowerManager.getInstance();
        // The adapter receives the fragment's own lists, so it sees every later clear and addAll.
        adapter = new CommentAdapter(validateMsgs, cateList, userFlowers, getActivity(), attentionItems);
        adapter.setFromType(fromType);
        listView.prepareRefresh();
        addAttachHeader();
        footer.setEndText(activity.getResources().getString(R.string.list_end));
        listView.addFooterView(footer);
        listView.setAdapter(adapter);

        // Registered here for LabelCount events and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // page is still 1 here, so this first load shows the full loading view.
        loadValidateList();

    }

    /**
     * 添加关注消息头部
     */
    private void addAttachHeader() {
        // The header is inflated in both modes so readCountView and headerDivider are never null
        // after this; it is added to the list only on the validation page, and a click goes to an
        // ActionClickListener2 built on this fragment.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.view_valudate_attachhead, null);
        readCountView = (TextView) headerView.findViewById(R.id.tvReadCount);
        headerDivider = headerView.findViewById(R.id.headerBottomDevider);
        readCountView.setVisibility(View.GONE);
        headerView.setOnClickListener(new ActionClickListener2(this));
        if (fromType == FROM_VALIDATE_MSG) {
            listView.addHeaderView(headerView);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        reloadView.setOnClickListener(this);
        listView.setOnRefreshListener(new TopicListRefreshListener(this));
        footer.setTopicListFooterListener(new TopicListLoadMoreListener(this));
        // Scroll events reach the base listener only while no load is running, so whatever it does
        // on scroll is skipped during a load.
        listView.setOnScrollListener(new ListScrollListener2(this) {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        adapter.setItemListener(new ValidateItemListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView reports id -1 for header and footer rows, so those taps are ignored, as
                // is a position equal to the message count.
                if (id == -1 || position == validateMsgs.size()) {
                    return;
                }
                int pos;
                if (validateMsgs.size() != 0) {
                    // header view的存在
                    pos = (int) id;
                } else {
                    pos = (int) id - listView.getHeaderViewsCount();
                }
                adapter.getItem(pos);
                // The shared CommentItemClickListener receives the raw position and id, not the
                // pos computed above.
                itemClickListener.onItemClick(adapterView, view, position, id);
            }
        });
    }

    /**
     * Always returns false; in listCallback a last page with messages therefore ends with
     * setLoadState(false, true), and DeleteMsgCallback never changes the footer.
     */
    public boolean hasMoreData() {
        return false;
    }

    private LoaderManager.LoaderCallbacks<TData<Object>> listCallback = new LoaderManager.LoaderCallbacks<TData<Object>>() {

        @Override
        public Loader<TData<Object>> onCreateLoader(int id, Bundle args) {
            // Only loader id 0 is served by this callback; loadValidateList always starts it with
            // a bundle holding the page URL.
            if (id == 0) {
                return new DepDataLoader<>(activity, args, Object.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<Object>> loader, final TData<Object> data) {
            // initLoader reuses an existing loader with the same id and redelivers its old result,
            // so loader 0 is destroyed at once to let the next page build a new one.
            mLoaderManager.destroyLoader(0);
            loadingView.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            footer.stopLoading();
            if (data.getResult() == 1) {
                String json = data.getJson();
                try {
                    JSONObject jsobj = new JSONObject(json);
                    // The payload sits under "data"; a missing key throws JSONException, which is
                    // caught below, leaving the lists and footer as they were.
                    String dataJson = jsobj.getString("data");
                    ValudateBean validateBean = GsonHelper.getGson().fromJson(dataJson, ValudateBean.class);

                    if (validateBean != null) {
                        page = validateBean.getPage();
                        pageCount = validateBean.getPageCount();
                        // page is taken from the reply, not from the request, so the server
                        // decides whether this is a replacing first page.
                        if (page == 1) {
                            validateMsgs.clear();
                            cateList.clear();
                            if (fromType == FROM_VALIDATE_MSG) {
                                setUnreadBadge(validateBean.getNewFollowMsgCount());
                                unReadAttachCount = validateBean.getNewFollowMsgCount();
                            }

                        }
                        validateMsgs.addAll(validateBean.getList());
                        if (fromType == FROM_ATTACHMENT && unReadAttachCount != 0) {
                            // Runs after addAll so the rows exist; with an unread count of 3 and
                            // 20 loaded messages, rows 0 to 2 get isread 0. It runs on every page
                            // load and always counts from the first row.
                            markAllRead(0);  // 从关注页面进入
                        }
                        cateList.addAll(validateBean.getCataList());
                        // Passes the whole accumulated list, not just this page, to the flower
                        // request.
                        submitValidate(validateMsgs);
                        // 获取当前验证消息中的user，查询他们的被关注的数量
                        if (fromType == FROM_ATTACHMENT) {
                            // Only this page's messages are looked up, and the results are
                            // appended to attentionItems.
                            loadAttentionAsync(validateBean.getList());
                        }
                        refreshEmptyState();
                    }

                    // Example: page 2 of 5 gives setLoadState(true, false); page 5 of 5 with
                    // messages gives setLoadState(false, true); an empty list gives
                    // setLoadState(false, false).
                    if (pageCount > page) {
                        footer.setLoadState(true, false);
                    } else {
                        if (validateMsgs == null || validateMsgs.size() == 0) {
                            footer.setLoadState(false, false);
                        } else {
                            if (hasMoreData()) {
                                footer.setLoadState(false, false);
                            } else {
                                footer.setLoadState(false, true);
                            }
                        }
                    }

                    // The pull indicator is stopped only after a reply that parsed as JSON.
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // On failure the server's error text is shown and the reload view lets the user
                // retry the same page.
                ToastUtils2.showText(activity, data.getErrorMsg());
                reloadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<Object>> loader) {
        }

    };

    /**
     * Both helpers are built once with this fragment and use it through the static bridges below.
     */
    public ApiCallbackHost.AdapterListener adapterListener = new TopicDataCallback(this);
    public AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);

    /**
     * The uid is passed as a string; the message is attached unless its msgtype is 3, and the
     * result comes back to the REQUEST_EDIT_MSG branch of onActivityResult.
     */
    private void openLoginInfo(int uid, CommentValudateBean validateMsg) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        String puid = uid + "";
        intent.putExtra("puid", puid);
        if (validateMsg != null && validateMsg.getMsgtype() != 3) {
            intent.putExtra("validMsg", validateMsg);
        }
        startActivityForResult(intent, REQUEST_EDIT_MSG);
    }



    private void openChatGroup (CommentValudateBean validateMsg) {
        Intent intent = new Intent(activity, JoinChatMiddleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("chatGroupId", validateMsg.getGid());
        bundle.putString("chatGroupName", validateMsg.getGname());
        // Logos are copied into an ArrayList because Bundle.putStringArrayList only takes that
        // type; a null or empty list adds no pictures.
        if (validateMsg.getLogos() != null && !validateMsg.getLogos().isEmpty()) {
            ArrayList<String> picList = new ArrayList<String>(validateMsg.getLogos());
            bundle.putStringArrayList("picList", picList);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openJoinedChat(CommentValudateBean validateMsg) {
        // Opens the chat only when the chat SDK's local group manager knows this group id;
        // otherwise the tap does nothing.
        if (EMClient.getInstance().groupManager().getGroup(validateMsg.getGid()) != null) {
            LiveChatLauncher.launch(activity, validateMsg.getGid(), true, null);
        }
    }

    /**
     * Removes the first message with the same id, whatever its cataid.
     */
    private void removeValidateMsg(CommentValudateBean validateMsg) {
        for(int i=0;i<validateMsgs.size();i++){
            if(validateMsgs.get(i).getId()==validateMsg.getId()){
                validateMsgs.remove(i);
                return;
            }
        }

    }

    /**
     * Runs loader id 2 for one delete request and remembers which message to drop when it
     * succeeds.
     */
    private class DeleteMsgCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            if (id == 2) {
                return new DepDataLoader<ResponseResult>(activity, args, ResponseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, final TData<ResponseResult> data) {
            loadingView2.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(2);
            int result = data.getResult();
            if (result == 1) {
                // List.remove(Object) uses the bean's equals, so it removes the instance this
                // callback was given or one equal to it.
                validateMsgs.remove(validateMsg);
                refreshEmptyState();
                ToastUtils2.showText(activity, data.getMsg());
                if (hasMoreData()) {
                    footer.setLoadState(false, false);
                }
            } else {
                String msg = data.getErrorMsg();
                // A fixed message is shown when the server sends no error text.
                if (StringUtils3.isEmpty(msg)) {
                    msg = "删除失败";
                }
                ToastUtils2.showText(activity, msg);
            }
            adapter.notifyDataSetChanged();
        }

        public CommentValudateBean validateMsg;

        public DeleteMsgCallback(CommentValudateBean validateMsg) {
            this.validateMsg = validateMsg;
        }

        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {
        }

    }

    /**
     * Greys the text and drops the click listener; only initPage sets the listener again.
     */
    private void disableClearButton() {
        clearButton.setTextColor(activity.getResources()
                .getColor(R.color.open_course_gray));
        clearButton.setOnClickListener(null);
    }

    private void openCourseRunnableStart(final CommentValudateBean validateMsg) {
        // Each call starts a new plain thread running an OpenCourseRunnable built on this fragment
        // and the message.
        new Thread(new OpenCourseRunnable(this, validateMsg)).start();
    }

    private void validateMsgRunnableStart(CommentValudateBean validateMsg) {
        // Each call starts a new plain thread running a CourseLaunchTask built on this fragment
        // and the message.
        new Thread(new CourseLaunchTask(this, validateMsg)).start();
    }

    private void responseValidate(CommentValudateBean validateMsg, int action) {
        // Loader 1 is destroyed first so initLoader below builds a new loader for this message's
        // URL.
        mLoaderManager.destroyLoader(1);
        loadingView2.setVisibility(View.VISIBLE);

        String url;
        // Both the message id and the action are sent as strings in the URL.
        url = ApiUrls.getValidateActionUrl(getActivity(), validateMsg.getId() + "", action + "");


        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        mLoaderManager.initLoader(1, bundle, new ValidateActionCallback(validateMsg, action));
    }

    private void deleteValidateMsg(CommentValudateBean validateMsg) {
        mLoaderManager.destroyLoader(2);
        loadingView2.setVisibility(View.VISIBLE);
        String url;
        // The type list sent with the delete depends on the mode: "2,3,4" for validation messages
        // and "5" for follow messages.
        if (fromType == FROM_VALIDATE_MSG) {
            url = ApiUrls.getDeleteMsgUrl(activity, validateMsg.getId() + "", "2,3,4");
        } else {
            url = ApiUrls.getDeleteMsgUrl(activity, validateMsg.getId() + "", "5");
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mLoaderManager.initLoader(2, bundle, new DeleteMsgCallback(validateMsg));
    }

    private void requestClearAll() {
        // Same pattern as the other actions: loader 3 is dropped, the overlay is shown, and a
        // fresh loader is started with the mode's type list.
        mLoaderManager.destroyLoader(3);
        loadingView2.setVisibility(View.VISIBLE);
        String url;
        if (fromType == FROM_VALIDATE_MSG) {
            url = ApiUrls.getClearAllUrl(activity, "2,3,4");
        } else {
            url = ApiUrls.getClearAllUrl(activity, "5");
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mLoaderManager.initLoader(3, bundle, new ClearAllCallback());
    }

    /**
     * Rejected and ignored open the add-friend page with isRefuse true, accepted and blocked with
     * false; any other action, such as STATE_NONE or -1, does nothing.
     */
    private void handleValidateAction(CommentValudateBean validateMsg, int action) {
        switch (action) {
            case STATE_ACCEPTED:
                openFriendValidate(validateMsg.getSender() + "", false);
                break;
            case STATE_REJECTED:
            case STATE_IGNORED:
                openFriendValidate(validateMsg.getSender() + "", true);
                break;
            case STATE_BLOCKED:
                openFriendValidate(validateMsg.getSender() + "", false);
                break;
        }
    }

    /**
     * 打开添加好友页面
     *
     * @param puid
     * @param isRefuse true:好友申请被拒绝或忽略 false:好友申请被接受
     */
    private void openFriendValidate(final String puid, boolean isRefuse) {
        ValidateFriendActivity.startForResult(activity, REQUEST_VALIDATE_FRIEND, puid, isRefuse);
    }

    /**
     * Collects distinct sender ids (the name gids is kept) into a comma list. A message counts
     * when its msgtype is 0 to 3 or its cataid is 1 or 4. Example: (msgtype 0, sender 7), (msgtype
     * 2, sender 7), (msgtype 5, cataid 2, sender 9), (msgtype 1, sender 4) gives "7,4".
     */
    private String buildGroupIds(List<CommentValudateBean> validateMsgs) {
        String gids = "";
        int valudateSize = 0;
        if (validateMsgs == null || validateMsgs.isEmpty()) {
            return gids;
        } else {
            valudateSize = validateMsgs.size();
        }
        List<Integer> senders = new ArrayList<Integer>();
        for (int i = 0; i < valudateSize; i++) {
            int msgtype = validateMsgs.get(i).getMsgtype();
            boolean isAdd = false;
            int sender = 0;
            if (validateMsgs.get(i).getCataid() == 1) {
                sender = validateMsgs.get(i).getSender();
            }
            if (validateMsgs.get(i).getCataid() == 4) {
                sender = validateMsgs.get(i).getSender();
            }
            if (msgtype == 0
                    || msgtype == 2
                    || msgtype == 3
                    || validateMsgs.get(i).getCataid() == 1
                    || validateMsgs.get(i).getCataid() == 4
                    || msgtype == 1) {
                if (msgtype == 0
                        || msgtype == 2) {
                    sender = validateMsgs.get(i).getSender();
                } else if (msgtype == 3
                        || msgtype == 1) {
                    sender = validateMsgs.get(i).getSender();
                }
            } else {
                // Messages outside those types set isAdd early, so they skip the duplicate check
                // and are never collected.
                isAdd = true;
            }
            if (!isAdd) {
                for (int j = 0; j < senders.size(); j++) {
                    if (sender == senders.get(j)) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    senders.add(sender);
                }
            }
        }
        for (int i = 0; i < senders.size(); i++) {
            gids = gids + senders.get(i) + ",";
        }
        if (!StringUtils3.isEmpty(gids)) {
            // Drops the trailing comma; an empty list or no matching message returns "" and
            // submitValidate stops there.
            gids = gids.substring(0, gids.length() - 1);
        }
        return gids;
    }


    /**
     * Linear search on the puid string; the first match wins, which matters because attentionItems
     * can gain duplicates across page loads.
     */
    private AttactionItem findAttentionItem(String puid) {

        for (AttactionItem item : attentionItems) {
            if(item.getPuid().equals(puid)) {
                return item;
            }
        }
        return null;
    }

    private void refreshFollowState(AttactionItem item) {
        boolean isMyFollower = item.isMyFollower();
        boolean isFollowedByMe = item.isFollowedByMe();

        // State codes from the two flags: both true gives 3, follower only gives 1, followed by me
        // only gives 2, neither gives 4.
        if (isMyFollower && isFollowedByMe) {
            item.setState(3);
        } else if (isMyFollower && !isFollowedByMe) {
            item.setState(1);
        } else if (isFollowedByMe && !isMyFollower) {
            item.setState(2);
        } else {
            item.setState(4);
        }
    }

    /**
     * Sets each item's state in place and returns the same list, which may be null or empty.
     */
    private List addAttentionItems(List<AttactionItem> list) {
        if(list == null || list.isEmpty()) {
            return list;
        }
        for(AttactionItem item : list) {
            refreshFollowState(item);
        }
        return list;
    }

    /**
     * Fetches and parses follow state off the main thread. A failure bean (result 0, empty data)
     * is prepared first and returned on every early exit or parse error, so each return path
     * yields a non-null bean with non-null data.
     */
    private class AttentionListTask extends AsyncTask<String, Void, AttactionBase> {
        @Override
        public AttactionBase doInBackground(String... params) {
            AttactionBase allBean = new AttactionBase();
            allBean.setResult(0);
            allBean.setErrorMsg("访问网络出错！！");
            allBean.setData(new ArrayList<AttactionItem>());
            try {
                if (params.length != 1) {
                    return  allBean;
                }
                String urlString = params[0];
                if (urlString.isEmpty()) {
                    allBean.setErrorMsg("url为空");
                    return allBean;
                }
                String response = NetworkUtils2.getContent(urlString);
                if(StringUtils3.isEmpty(response)) {
                    allBean.setErrorMsg("服务端返回结果为空!!");
                    return allBean;
                }
                AttactionBase temp = GsonHelper.getGson().fromJson(response, AttactionBase.class);
                if (temp != null) {
                    List<AttactionItem> data = temp.getData();
                    if (data != null && !data.isEmpty()) {
                        // States are computed on the background thread, so the items are complete
                        // before they reach the shared list.
                        addAttentionItems(data);
                        temp.setData(data);
                    } else {
                        temp.setData(new ArrayList<AttactionItem>());
                    }
                    return temp;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return allBean;
        }

        @Override
        public void onPostExecute(AttactionBase result) {
            super.onPostExecute(result);
            // When isFinishing() is true the result is dropped and no view or list is touched.
            if (isFinishing()) {
                return;
            }
            if (result.getResult() == 1) {
                List<AttactionItem> data = result.getData();
                // Items are appended, never replaced, so repeated loads keep adding entries.
                attentionItems.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils2.showText(getActivity(), result.getErrorMsg());
            }
        }

    }

    /**
     * Does nothing when the page has no cataid 5 messages; otherwise queries their follow state
     * for the current account's uid.
     */
    private void loadAttentionAsync(List<CommentValudateBean> validateMsgs) {
        String senderIds = buildSenderIds(validateMsgs);
        if (StringUtils3.isBlank(senderIds)) {
            return;
        }
        String url = ApiUrls.getAttentionUrl(senderIds, AccountManager.getInstance().getCurrentAccount().getUid());
        new AttentionListTask().execute(url);
    }

    /**
     * Joins the distinct senders of cataid 5 messages with commas, in first-seen order. Example:
     * senders 3, 8, 3 give "3,8"; a single sender gives "3" with no comma.
     */
    private String buildSenderIds(List<CommentValudateBean> validList) {
        if (validList == null || validList.isEmpty()) {
            return "";
        }
        StringBuilder idsBuilder = new StringBuilder();
        List<Integer> senders = new ArrayList<Integer>();
        for (int i = 0; i < validList.size(); i++) {
            CommentValudateBean validateBean = validList.get(i);
            if (validateBean.getCataid() == 5) {
                int sender = validateBean.getSender();
                if (!senders.contains(sender)) {
                    senders.add(sender);
                }
            }
        }

        if (senders.size() > 1) {
            for (int i = 0; i < senders.size() - 1; i++) {
                idsBuilder.append(senders.get(i) + ",");
            }
            idsBuilder.append(senders.get(senders.size() - 1));
        } else if (senders.size() == 1){
            idsBuilder.append(senders.get(0));
        }

        return idsBuilder.toString();
    }

    private void submitValidate(List<CommentValudateBean> validateMsgs) {
        // No flower request when logged out or when buildGroupIds finds no sender; otherwise
        // FlowerManager runs it on this fragment's loader manager and reports to a
        // UserFlowerLoadCallback.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        String gids = buildGroupIds(validateMsgs);
        if (StringUtils3.isEmpty(gids)) {
            return;
        }
        validateManager.startUserFlowerLoader(activity, mLoaderManager, AccountManager.getInstance().getCurrentAccount().getUid(), "", gids, new UserFlowerLoadCallback(this));
    }


    /**
     * 更新数字角标的显示
     *
     * @param readCount
     */
    private void setUnreadBadge(int readCount) {
        // readCountView is set in addAttachHeader; before initPage runs it is null and the call is
        // ignored.
        if (readCountView == null) return;
        if (0 == readCount) {
            readCountView.setVisibility(View.GONE);
        } else {
            readCountView.setVisibility(View.VISIBLE);
            // Example: 12000 shows "9999+", 9999 shows "9999", 0 hides the badge.
            String count = readCount > 9999 ? "9999+" : (readCount + "");
            readCountView.setText(count);
        }
    }

    /**
     * 标记消息为已读，调用这个方法的时候validateMsgs应该已经有数据了
     * 自行保证
     *
     * @param read//已读为1//未读为0
     */
    private void markAllRead(int read) {
        // Bound is the smaller of the unread count and the list size; with 25 unread and 20
        // loaded, rows 0 to 19 are marked, and the first rows are the ones treated as unread.
        int len = unReadAttachCount > validateMsgs.size() ? validateMsgs.size() : unReadAttachCount;
        for (int i = 0; i < len; i++) {
            validateMsgs.get(i).setIsread(read);
        }
    }

    /**
     * 标记验证消息为已读
     *
     * @param msg
     */
    private void markMsgRead(CommentValudateBean msg) {
        // Matches by id, so it also updates a list entry that is a different object from msg; only
        // the first match is changed.
        for (CommentValudateBean ret : validateMsgs) {
            if (ret.getId() == msg.getId()) {
                ret.setIsread(1);
                break;
            }
        }

    }

    /**
     * Runs loader id 1 for one accept/reject request and keeps the message and action for the
     * reply.
     */
    private class ValidateActionCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {
        public ValidateActionCallback(CommentValudateBean validateMsg,
                                      int action) {
            this.validateMsg = validateMsg;
            this.action = action;
        }

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            if (id == 1) {
                return new DepDataLoader<ResponseResult>(activity, args, ResponseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, final TData<ResponseResult> data) {
            loadingView2.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(1);
            int result = data.getResult();
            if (result == 1) {
                //已经回复过消息，更新消息状态
                validateMsg.setIsread(1);
                markMsgRead(validateMsg);
                ToastUtils2.showText(activity, data.getMsg());
                // Only an accept also syncs the group list; action -1 stores status -1, and every
                // other successful action leaves the status as it was.
                if (action == STATE_ACCEPTED) {
                    validateMsg.setStatus(STATE_ACCEPTED);
                    GroupManager.getInstance(activity).refreshGroups(getActivity(), GroupManager.LoadMode.SYNC);
                } else if (action == -1) {
                    validateMsg.setStatus(-1);
                }
            } else if (result == 3) {
                // Result 3 marks the message ignored and, for cataid 4, removes it from the list
                // by id.
                validateMsg.setStatus(STATE_IGNORED);
                if(validateMsg.getCataid()==4){
                    removeValidateMsg(validateMsg);
                }
            } else {
                String msg = data.getErrorMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "加载失败";
                }
                ToastUtils2.showText(activity, msg);
            }
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {

        }

        public CommentValudateBean validateMsg;
        public int action;
    }

    public View titleBar;

    /**
     * Views are looked up inside the title bar for the title-bar buttons; the footer is created
     * here with setLoadState(false, false) and added to the list in initPage.
     */
    private void initView(View v) {
        titleBar = v.findViewById(R.id.titleBar);
        backButton = titleBar.findViewById(R.id.btnLeft);
        clearButton = (Button) titleBar.findViewById(R.id.btnRight);
        titleView = (TextView) titleBar.findViewById(R.id.tvTitle);
        listView = (PullToRefreshListView) v.findViewById(R.id.listview);
        loadingView = v.findViewById(R.id.viewLoading);
        loadingView2 = v.findViewById(R.id.viewLoading2);
        reloadView = v.findViewById(R.id.viewReload);
        footer = new ViewTopicListFooter(getActivity());
        footer.setLoadState(false, false);
        emptyText = (TextView) v.findViewById(R.id.tvShowNoting);
    }

    /**
     * initPage reads FROM_KEY and "unReadAttachCount" from these arguments.
     */
    public static CommentValidateFragment newInstance(Bundle bundle) {
        CommentValidateFragment fragment = new CommentValidateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the empty text and hides the header divider when the list is empty; the non-empty
     * branch does not restore the clear button.
     */
    private void refreshEmptyState() {
        if (validateMsgs.size() == 0) {
            disableClearButton();
            emptyText.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            headerDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs loader id 3; on success the local list is emptied, the clear button disabled, and the
     * footer set with setLoadState(false, false).
     */
    private class ClearAllCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            if (id == 3) {
                return new DepDataLoader<ResponseResult>(activity, args, ResponseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, final TData<ResponseResult> data) {
            loadingView2.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(3);
            int result = data.getResult();
            if (result == 1) {
                validateMsgs.clear();
                disableClearButton();
                ToastUtils2.showText(activity, data.getMsg());
                footer.setLoadState(false, false);
            } else {
                String msg = data.getErrorMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "清除失败";
                }
                ToastUtils2.showText(activity, msg);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {
        }

    }

    /**
     * Static bridges like this let the helper listener classes call private methods of the
     * fragment they were built on.
     */
    public static void openValidateMsgPage(CommentValidateFragment fragment) {
        fragment.openValidateMsgPage();
    }

    public static void requestClearAll(CommentValidateFragment fragment) {
        fragment.requestClearAll();
    }

    /**
     * Opens the same list in follow mode inside CommentValidateMsgActivity, passing the current
     * unread count; on return the REQUEST_CLEAR_ATTACH branch clears the badge.
     */
    private void openValidateMsgPage() {
        Intent intent = new Intent(getActivity(), CommentValidateMsgActivity.class);
        Bundle args = new Bundle();
        args.putInt(FROM_KEY, FROM_ATTACHMENT);
        args.putInt("unReadAttachCount", unReadAttachCount);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_CLEAR_ATTACH);
    }

    /**
     * Requests 20 items per page; only page 1 shows the full loading view, later pages rely on the
     * footer. The type list is "2,3,4,6" for validation messages and "5" for follow messages.
     */
    public void loadValidateList() {
        mLoaderManager.destroyLoader(0);
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        reloadView.setVisibility(View.GONE);
        String url = "";
        if (fromType == FROM_VALIDATE_MSG) {
            url = ApiUrls.getValidateListUrl(getActivity(), page, 20, "2,3,4,6", "1");
        } else if (fromType == FROM_ATTACHMENT) {
            url = ApiUrls.getValidateListUrl(getActivity(), page, 20, "5", "1");
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mLoaderManager.initLoader(0, bundle, listCallback);
    }


    /**
     * LabelCount is reused here: its name carries a message id as a string and its count the new
     * status; every message with that id is updated.
     */
    @Subscribe
    public void updateValidateMsg(LabelCount labelCount) {
        String name = labelCount.getName();
        int status = labelCount.getCount();

        for (CommentValudateBean validMsg : validateMsgs) {
            if (("" + validMsg.getId()).equals(name)) {
                validMsg.setStatus(status);
            }
        }

        // EventBus delivers on the posting thread by default, so the redraw is posted as an
        // AdapterRefreshTask on a view's queue, which runs it on the UI thread.
        loadingView.post(new AdapterRefreshTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initPage, so the destroyed fragment stops receiving
        // LabelCount events.
        EventBus.getDefault().unregister(this);
    }

    public static ViewTopicListFooter getFooter(CommentValidateFragment fragment) {
        return fragment.footer;
    }

    public static CommentAdapter getAdapter(CommentValidateFragment fragment) {
        return fragment.adapter;
    }

    public static Activity getHostActivity(CommentValidateFragment fragment) {
        return fragment.activity;
    }

    public static void openLoginInfo(CommentValidateFragment fragment, int uid, CommentValudateBean validateMsg) {
        fragment.openLoginInfo(uid, validateMsg);
    }

    /** A course message of a student's course opens the course from a background lookup. */
    public static void ignoreInBackground(CommentValidateFragment fragment, CommentValudateBean validateMsg) {
        fragment.openCourseRunnableStart(validateMsg);
    }

    /** A course message of a teacher's course opens the course from a background lookup. */
    public static void acceptInBackground(CommentValidateFragment fragment, CommentValudateBean validateMsg) {
        fragment.validateMsgRunnableStart(validateMsg);
    }

    /** A group message opens the group's page, where it can be joined. */
    public static void openGroupInfo(CommentValidateFragment fragment, CommentValudateBean validateMsg) {
        fragment.openChatGroup(validateMsg);
    }

    /**
     * Does the same as openGroupInfo.
     */
    public static void openChatGroup(CommentValidateFragment fragment, CommentValudateBean validateMsg) {
        fragment.openChatGroup(validateMsg);
    }

    public static void openJoinedChat(CommentValidateFragment fragment, CommentValudateBean validateMsg) {
        fragment.openJoinedChat(validateMsg);
    }

    public static void responseValidate(CommentValidateFragment fragment, CommentValudateBean validateMsg, int action) {
        fragment.responseValidate(validateMsg, action);
    }

    public static void handleValidateAction(CommentValidateFragment fragment, CommentValudateBean validateMsg, int action) {
        fragment.handleValidateAction(validateMsg, action);
    }

    /**
     * Starts the same CourseLaunchTask thread as acceptInBackground.
     */
    public static void startValidateMsg(CommentValidateFragment fragment, CommentValudateBean validateMsg) {
        fragment.validateMsgRunnableStart(validateMsg);
    }

    public static void markMsgRead(CommentValidateFragment fragment, CommentValudateBean msg) {
        fragment.markMsgRead(msg);
    }

    public static Handler getHandler(CommentValidateFragment fragment) {
        return fragment.handler;
    }

    /**
     * Part of FlowerListFragment; returns the live list that the flower callback fills, not a
     * copy.
     */
    @Override
    public List<UserFlower> getFlowerList() {
        return userFlowers;
    }

    /**
     * The adapter returned here is the one the list view uses, so notifying it redraws the visible
     * rows.
     */
    @Override
    public BaseAdapter getFlowerAdapter() {
        return adapter;
    }

    public static ArrayList<UserFlower> getUserFlowers(CommentValidateFragment fragment) {
        return fragment.userFlowers;
    }

    /**
     * These two let helper classes read and set the flag that pauses the scroll listener during a
     * load.
     */
    public static boolean isLoading(CommentValidateFragment owner) {
        return owner.loading;
    }

    public static void setLoading(CommentValidateFragment owner, boolean loading) {
        owner.loading = loading;
    }

    /**
     * Setting 1 makes the next loadValidateList replace the lists instead of appending.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setUnReadAttachCount(int count) {
        this.unReadAttachCount = count;
    }

    public static int getTotalPage(CommentValidateFragment owner) {
        return owner.pageCount;
    }

    public static int getCurrentPage(CommentValidateFragment owner) {
        return owner.page;
    }

    /**
     * Bumps the page by one; the next loadValidateList asks for it, and the reply's page value
     * then overwrites it.
     */
    public static void increasePage(CommentValidateFragment owner) {
        owner.page++;
    }

    public static ApiCallbackHost.AdapterListener getAdapterListener(CommentValidateFragment owner) {
        return owner.adapterListener;
    }
}
