package app.core.main.group.topiclist;

import android.app.Activity;
import app.group.listener2.AvatarPickerFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils;
import app.common.util.ToastUtils2;
import app.widget.TextMenuPopup;
import app.common.dialog.CustomDialog;
import app.contacts.ContactManager;
import app.core.main.ApiUrls;
import app.core.main.choice.ChoiceHost;
import app.group.reply.GroupChangeNotifier;
import app.group.topic.ui.FolderKeys;
import app.live.ui.LiveStatusManager2;
import app.core.main.notice.NoticeSource;
import app.core.net.api.urls.WebApiUrls;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupPraise;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.ui.GroupInfoActivity;
import com.elnoren.mobile.group.ui.GroupMissionActivity;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.group.ui.ViewTopicListHead;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

@NBSInstrumented
public class TopicListFragment2 extends AvatarPickerFragment implements ChoiceHost {
    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";
    public static String MENU_FORWARD = "转发";

    public static final int TYPE_ALL = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int STATE_LOADING = 2;
    public static final int TYPE_PINNED = 3;
    public static final int STATE_LOADED = 4;
    public static final int LIST_TYPE_NOTICE = 5;
    public static final int LIST_TYPE_SIGN_IN = 7;
    public static final int TYPE_OTHER = 8;
    public static final int TYPE_FOLDER = 9;
    public static final int TYPE_FOLDER_ITEM = 10;
    public static final int REQUEST_GROUP_EDIT = 65185;
    public static final int REQUEST_DELETE = 65026;
    public static final int REQUEST_GROUP_INFO_DETAIL = 65027;
    /**
     * This shares the value 9 with TYPE_FOLDER, so the two constants cannot be told apart by
     * value.
     */
    public static final int LIST_TYPE_FOLDER = 9;

    public Activity activity;
    public LiveStatusManager2 topicHelper;
    public Bundle arguments;
    public Group group;
    public boolean groupLoaded;
    public View emptyView;
    public View listContainer;
    public Button leftButton;
    public View bottomBar;
    public TextView titleView;
    public Button forwardButton;
    public CourseGroupClassItem courseClassItem;
    public Button createButton;
    public View dividerView;
    public ViewTopicListFooter listFooterView;
    public ListFooter listFooter;
    public PullToRefreshListView topicListView;
    public PopupWindow popupWindow;
    public TopicSubListAdapter topicAdapter;
    public View contentView2;
    public boolean needRefresh;
    public boolean needLoadGroupTopicList;
    public RelativeLayout bottomLayout;//可滚动内容为空时，底部显示的内容
    public ImageView emptyImage;//无内容显示
    public TextView emptyText;//无内容显示文字
    public String searchKeyword;
    public GroupPraise groupPraise;
    public int listType;
    public View groupHeadView;
    public LinearLayout headerContainer;
    //当前组的权限标识
    public OperationAuth operationAuth;
    public ImageView groupHeadImage;
    public View loadingView;
    public ImageView folderIcon;
    public RelativeLayout forwardLayout;
    public RelativeLayout bottomLayout2;
    public LinearLayout extraLayout;
    public LoaderManager mLoaderManager;
    public ImageView noteIcon;
    public TextView noteCountView;
    public ImageView emptyIcon;
    public TextView emptyLabel;
    public ViewTopicListHead topicListHead;
    public ContactManager contactManager;
    public TopicFolder currentFolder2;
    public ArrayList<Topic> topics = new ArrayList<Topic>();
    public ArrayList<Topic> filteredTopics = new ArrayList<Topic>();
    public List<Topic> allTopics2 = new ArrayList<Topic>();
    public List<String> topicIds = new ArrayList<String>();
    /**
     * The pinned display mode is used until something changes it.
     */
    public int displayMode = TYPE_PINNED;
    public RefreshHandler handler = new RefreshHandler();
    public boolean hideRight = false;
    public ArrayList<TopicFolder> folders = new ArrayList<TopicFolder>();
    public int folderCount2 = 0;
    public ArrayList<Topic> needFlushTopics = new ArrayList<Topic>();
    /**
     * Paging marker for the next request. An empty string means the first page.
     */
    public String lastMarker = "";

    public TopicSubListAdapter.TopicActionListener subItemListener = new TopicActionListener2(this);
    public TopicSubListAdapter.FolderActionListener subActionListener = new TopicFolderActionListener(this);
    public TopicSubListAdapter.TopicEventListener subEventListener = new TopicAdapterCallback(this);

    private void loadTopics() {
        // A group without an id has no topic list, so nothing is loaded and the current views stay
        // as they are.
        if (StringUtils.isEmpty(group.getId())) {
            return;
        }
        // 屏幕宽度减去 36dp 后取一半
        int screenWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(activity, 36.0F)) / 2;
        // Loader 1 is destroyed first because initLoader would otherwise reuse the running loader
        // and ignore the new apiUrl.
        getLoaderManager().destroyLoader(1);
        Bundle params = new Bundle();
        // A refresh clears the paging marker so the request starts again from the first page of 20
        // instead of appending.
        if (needRefresh) {
            lastMarker = "";
        }

        // Only the search list (TYPE_NORMAL) sends a keyword. Every other list clears it so an old
        // search does not filter the group or folder list.
        if (listType != TYPE_NORMAL) {
            searchKeyword = "";
        }
        String apiUrl;
        // With no current folder an empty folder id is sent, which requests the group's top-level
        // list.
        String fId = currentFolder2 == null ? "" : currentFolder2.getId() + "";
        // The folder-item URL needs currentFolder2, so this list type may only be used once a
        // folder is set.
        if (listType == TYPE_FOLDER_ITEM) {
            String folderUuid = currentFolder2.getFolder_uuid();
            apiUrl = ApiUrls.getFolderTopicListUrl(group.getBbsid(), AccountManager.getInstance().getCurrentAccount().getPuid(), searchKeyword, screenWidth, lastMarker, 20, folderUuid, FolderKeys.selectKey(courseClassItem, 1));
        } else {
            apiUrl = ApiUrls.getTopicListUrl(group.getBbsid(), AccountManager.getInstance().getCurrentAccount().getPuid(), searchKeyword, screenWidth, lastMarker, 20, fId, FolderKeys.selectKey(courseClassItem, 1));
        }
        params.putString("apiUrl", apiUrl);
        // The empty tip and reload views are hidden while the request runs. The loader callbacks
        // decide which one to show again.
        bottomLayout.setVisibility(View.GONE);
        contentView2.setVisibility(View.GONE);
        contentView2.setOnClickListener(null);
        getLoaderManager().initLoader(1, params, new TopicLoaderCallbacks());

    }

    /**
     * Static accessors like this let the separate listener classes reach the fragment's fields and
     * methods.
     */
    public static TextView getTitleView(TopicListFragment2 fragment) {
        return fragment.titleView;
    }

    private void openRankPage() {
        String url = group.getRankUrl();
        // A group without a rank URL opens nothing.
        if (!StringUtils.isEmpty(url)) {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setUseClientTool(0);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
        }
    }

    public static boolean isGroupLoaded(TopicListFragment2 fragment) {
        return fragment.groupLoaded;
    }

    private void openBookDetail() {
        String cpi;
        String path;
        try {
            // Book info comes from the group's sinfo JSON. optString gives an empty string for a
            // missing key. Any parse error is caught and printed, and no page is opened.
            JSONObject json = NBSJSONObjectInstrumentation.init(group.getSinfo());
            cpi = json.optString("dxid");
            path = json.optString("d");
            Intent intent = new Intent();
            intent.putExtra(BookDetailActivity.KEY_FROM, 7);
            intent.putExtra(BookDetailActivity.KEY_DXID, cpi);
            intent.putExtra(BookDetailActivity.KEY_D, path);
            intent.setClass(activity, BookDetailActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callLoadGroupDetail(TopicListFragment2 fragment) {
        fragment.loadGroupDetail();
    }

    private void openMissionPage() {
        Intent intent = new Intent(getActivity(), GroupMissionActivity.class);
        intent.putExtra("groupInfo", group);
        startActivity(intent);
    }

    public static ImageView getFolderIcon(TopicListFragment2 fragment) {
        return fragment.folderIcon;
    }

    /**
     * 打开群聊资料编辑的界面
     */
    private void openProfileEditor() {
        Intent intent = new Intent(activity, GroupProfileEditorActivity.class);
        Bundle bundle = new Bundle();
        // Request code 65451 must fit in 16 bits, because fragment requests keep only the lower 16
        // bits of the code. The same limit applies to the other request codes here.
        bundle.putParcelable("group", group);
        intent.putExtras(bundle);
        startActivityForResult(intent, 65451);

    }

    private void initView(View view) {
        folderIcon = (ImageView) view.findViewById(R.id.to_top);
        folderIcon.setOnClickListener(new ClickListener());
        emptyView = view.findViewById(R.id.parentView);
        listContainer = view.findViewById(R.id.viewTitleBar);
        listContainer.setOnClickListener(new ClickListener());

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(new ClickListener());

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.addTextChangedListener(new TextSizeWatcher(this));
        titleView.setMaxLines(2);
        forwardButton = (Button) view.findViewById(R.id.btnRight);

        forwardButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);

        forwardButton.setOnClickListener(new ClickListener());
        forwardButton.setVisibility(View.GONE);

        createButton = (Button) view.findViewById(R.id.btnRight2);
        createButton.setOnClickListener(new ClickListener());
        createButton.setVisibility(View.GONE);
        if (listType == TYPE_NORMAL) {
            //搜索
            titleView.setText(searchKeyword);

            listContainer.setVisibility(View.GONE);
        } else {
            // Without a folder the group name goes through showAvatarViewer. Inside a folder the
            // title is the folder name.
            if (group != null && !StringUtils.isBlank(group.getName())) {
                if (currentFolder2 == null) {
                    showAvatarViewer(group.getName());
                } else {
                    titleView.setText(currentFolder2.getName());
                }
            }
        }
        topicListView = (PullToRefreshListView) view.findViewById(R.id.lvTopic);
        topicListView.init();
        groupHeadView = View.inflate(activity, R.layout.head_topiclist_img, null);
        headerContainer = (LinearLayout) groupHeadView.findViewById(R.id.llContainer);
        // The header views must be added before setAdapter below, because older ListView versions
        // reject addHeaderView once an adapter is set.
        groupHeadImage = (ImageView) groupHeadView.findViewById(R.id.ivGroupHead);
        // Search results get no divider, group header or pull-to-refresh. A folder list keeps the
        // divider but not the group header.
        if (listType != TYPE_NORMAL) {
            topicListView.addHeaderView(dividerView);
            if (currentFolder2 == null) {
                topicListView.addHeaderView(groupHeadView);
            }
            topicListView.setOnRefreshListener(new RefreshListener());
        }

        contentView2 = view.findViewById(R.id.viewReload);
        contentView2.setVisibility(View.GONE);
        contentView2.setOnClickListener(new ClickListener());
        topicAdapter = new TopicSubListAdapter(activity, allTopics2, topics, folders, contactManager, topicHelper, topicIds);
        topicAdapter.setGroup(group);

        topicAdapter.setTopicActionListener(subItemListener);
        topicAdapter.setFolderListener(subActionListener);
        topicAdapter.setTopicListener(subEventListener);
        topicListView.setAdapter(topicAdapter);
        listFooter = new ListFooter(getActivity());
        topicListView.addFooterView(listFooter);
        updateFooter(false, false);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_no_list_tip);
        emptyImage = (ImageView) view.findViewById(R.id.iv_no_data_tip);
        emptyText = (TextView) view.findViewById(R.id.tv_no_data_tip);
        if (listType == TYPE_NORMAL) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setText(getString(com.fanzhou.R.string.common_no_search_result));
        }
        loadingView = view.findViewById(R.id.pbWait);
        loadingView.setVisibility(View.GONE);
        bottomBar = view.findViewById(R.id.enterLoadding);
        bottomBar.setVisibility(View.VISIBLE);
        updateLastUpdateTime();
        // loadGroupDetail runs only after the adapter, footer and empty views exist, because its
        // results update them.
        loadGroupDetail();
        bindListeners();
    }

    public static ListFooter getListFooter(TopicListFragment2 fragment) {
        return fragment.listFooter;
    }

    private void showMoreMenu() {

        List<String> items = buildMenuOptions();
        TextMenuPopup menu = new TextMenuPopup();
        menu.setItems(activity, items);
        // 53 is Gravity.TOP | Gravity.RIGHT (48 | 5), which anchors the menu to the right edge of
        // the button.
        menu.showAtAnchor(forwardButton, 53);
        menu.setItemSelectListener(new ReplyCallbackAdapter(this, menu));
    }

    public static PopupWindow getPopupWindow(TopicListFragment2 fragment) {
        return fragment.popupWindow;
    }

    /**
     * 切换点赞状态
     */
    private synchronized void togglePraise() {
        if (StringUtils.isEmpty(group.getId())) {
            return;
        }

        if (null == groupPraise) {
            ToastUtils2.showShort(activity, "接口中还没有加点赞的数据噢");
            return;
        }

        // This stops any pending topic load on loader 1, so a late list result cannot come in
        // during the praise request.
        mLoaderManager.destroyLoader(1);
        loadingView.setVisibility(View.VISIBLE);
        // 未点赞时点赞，已点赞时取消
        int mode = groupPraise.getIsPraise() == 0 ? 1 : -1;
        String url = ApiUrls.getGroupPraiseUrl(group.getId(), AccountManager.getInstance().getCurrentAccount().getUid(), mode, 0);

        // Other screens are told the group changed before the request finishes.
        // NotifyFrom.TOPICLIST marks the source.
        GroupChangeNotifier.getInstance().notifyChanged(true, NotifyFrom.TOPICLIST);

        Bundle params = new Bundle();
        params.putString("url", url);
        // The praise request uses its own loader id so it does not collide with the topic loader's
        // id 1.
        mLoaderManager.initLoader(65330, params, new PraiseGroupCallback());
    }

    public static void callRefreshTopicList(TopicListFragment2 fragment) {
        fragment.refreshTopicList();
    }

    private void broadcastGroupSupermarket() {
        Intent broadcast = new Intent();
        broadcast.setAction("com.elnoren.mobile.webapp.ui.WebAppGroupSupermaketFragment");
        activity.sendBroadcast(broadcast);
    }

    public static void callUpdateTopics(TopicListFragment2 fragment) {
        fragment.updateTopics();
    }

    private void broadcastMapViewer() {
        Intent broadcast = new Intent();
        broadcast.setAction("com.elnoren.mobile.webapp.ui.MapWebAppViewerActivity");
        activity.sendBroadcast(broadcast);
    }

    public static void callRefresh(TopicListFragment2 fragment) {
        fragment.refresh();
    }

    private void showJoinConsentDialog() {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessage("此群聊需要被邀请人同意才能加入,确定发送群聊？");
        customDialog.setPositiveButton("确定", new DialogDismissListener2(this))
                .setNegativeButton("取消", null).show();
    }

    public static TopicListFragment2 newInstance(Bundle args) {
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public static void callBeforeBack(TopicListFragment2 fragment) {
        fragment.beforeBack();
    }

    private void updateMoreButton() {
        // hideRight overrides all other rules and keeps the button hidden.
        if (hideRight) {
            forwardButton.setVisibility(View.GONE);
        } else {
            if (isGroupJoined()) {
                if (canAddMember(group)) {
                    List<String> items = buildMenuOptions();
                    // When the only menu entry is forward, the button shows the share icon and
                    // acts directly instead of opening a one-item menu.
                    if (items.size() == 1 && StringUtils.isEqual(items.get(0), MENU_FORWARD)) {
                        forwardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shared, 0, 0, 0);
                        forwardButton.setOnClickListener(new TopicActionClickListener2(this));
                        forwardButton.setVisibility(View.VISIBLE);
                    } else {
                        forwardButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);

                        forwardButton.setOnClickListener(new ReplyClickListener5(this));
                        // The menu button is shown only when there is at least one option to list.
                        if (!items.isEmpty())
                            forwardButton.setVisibility(View.VISIBLE);
                        else {
                            forwardButton.setVisibility(View.GONE);
                        }
                    }
                } else if (isDepartmentGroup(group) || isAllEmpty()) {
                    forwardButton.setVisibility(View.GONE);
                } else {
                    forwardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shared, 0, 0, 0);
                    forwardButton.setOnClickListener(new ReplyClickListener6(this));
                    forwardButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-members see the share button unless isAllEmpty is true.
                if (isAllEmpty()) {
                    forwardButton.setVisibility(View.GONE);
                } else {
                    forwardButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shared, 0, 0, 0);
                    forwardButton.setOnClickListener(new ActionClickListener5(this));
                    forwardButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static TopicSubListAdapter getTopicAdapter(TopicListFragment2 fragment) {
        return fragment.topicAdapter;
    }

    private void updateNewTopicButton() {
        if (isGroupJoined()) {
            createButton.setText("");
            createButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_topic, 0, 0, 0);
            // Resource 0 removes the button background so only the icon shows.
            createButton.setBackgroundResource(0);
            // The new-topic button needs both membership and an add permission of exactly 1. A
            // missing operationAuth counts as no permission.
            if (operationAuth != null && operationAuth.getAdd() == 1) {
                createButton.setVisibility(View.VISIBLE);
                createButton.setOnClickListener(new NewTopicClickListener(this));
            } else {
                createButton.setVisibility(View.GONE);
            }
        } else {
            createButton.setVisibility(View.GONE);
        }
    }

    public static void callOnShareClicked(TopicListFragment2 fragment) {
        fragment.onShareClicked();
    }

    private void updateGroupHead() {
        // The header image shows only when showPic is 1 and there is at least one image. Otherwise
        // the whole header container is hidden.
        if (group.getShowPic() == 1) {
            List<String> list = group.getIntroduceImgList();
            if (list != null && !list.isEmpty()) {
                int screenWidth = DisplayUtils.getScreenWidth(getActivity());
                // 头图高度按 72:25 的宽高比计算
                int imgHeight = screenWidth * 25 / 72;

                // Only the first introduce image is shown, even when the list holds more.
                String url = list.get(0);
                ImageLoader.resizeUrl(url, screenWidth, imgHeight, 2);
                ImageLoader.load(getActivity(), url, groupHeadImage);
                ViewGroup.LayoutParams lp = groupHeadImage.getLayoutParams();
                lp.height = imgHeight;
                groupHeadImage.setLayoutParams(lp);
                groupHeadImage.setOnClickListener(new SingleImageClickListener(this, url));
                // Long press is attached only when the group permission allows changing the
                // picture.
                if (group.getGroupAuth().getModifyShowPic() == 1) {
                    groupHeadImage.setOnLongClickListener(new TextLongClickListener(this, url));
                }
                headerContainer.setVisibility(View.VISIBLE);

            } else {
                headerContainer.setVisibility(View.GONE);
            }

        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    public static void callOnForwardClicked(TopicListFragment2 fragment) {
        fragment.onForwardClicked();
    }

    private void refreshButtons() {
        updateMoreButton();
        updateNewTopicButton();
    }

    public static void callOnMenuClicked(TopicListFragment2 fragment) {
        fragment.onMenuClicked();
    }

    private void updateEmptyText() {
        if (group == null) {
            return;
        }
        // The "write one" link is offered only to members who may add topics. Everyone else sees
        // plain text.
        if (isGroupJoined() && canAddTopic()) {
            String raw = getString(R.string.topiclist_nothing);
            String append = getString(R.string.topiclist_nothing_wirte);
            // The clickable part is found by text, so topiclist_nothing_wirte must appear inside
            // topiclist_nothing in every locale. If it does not, start is -1 and setSpan throws.
            int start = raw.indexOf(append);
            SpannableString text = new SpannableString(raw);
            text.setSpan(new LoginRequiredSpan(this), start, start + append.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyText.setText(text);
            // LinkMovementMethod is needed for the span's click to reach the TextView.
            emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            emptyText.setText("没有话题");
        }
    }

    public static void callShowMoreMenu(TopicListFragment2 fragment) {
        fragment.showMoreMenu();
    }

    private void showShareConfirmDialog() {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessage("分享后可能会被非本小组人员查看和分享，确定分享吗？");
        customDialog.setPositiveButton(R.string.comment_done, new ShareConfirmListener(this))
                .setNegativeButton(R.string.comment_cancle, null);
        customDialog.show();
    }

    public static String getSearchKeyword(TopicListFragment2 fragment) {
        return fragment.searchKeyword;
    }

    private void openCreateNotice() {
        SelPersonInfo info = new SelPersonInfo();
        ArrayList list = new ArrayList<>();
        // The notice receiver list holds only this group.
        list.add(group);
        info.list_group.addAll(list);
        Intent intent = new Intent(getActivity(), CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", info);
        // The receiver is fixed to this group, so the notice screen must not let the user change
        // it.
        intent.putExtra("canChangeReceiver", false);
        intent.putExtra(NoticeSource.KEY, NoticeSource.GROUP);
        // The tag ties the notice draft to this group by its id.
        intent.putExtra("tag", "circleId" + group.getId());
        startActivityForResult(intent, 36928);
    }

    public static void callLoadTopics(TopicListFragment2 fragment) {
        fragment.loadTopics();
    }

    private void openGroupWebPage() {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(String.format(WebApiUrls.getGroupUrlFormat(), group.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(),
                AccountManager.getInstance().getCurrentAccount().getUid(), 17));
        params.setUseClientTool(1);
        params.setToolbarType(2);
        Intent intent = new Intent(getActivity(), WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    public static void callScrollToTop(TopicListFragment2 fragment) {
        fragment.scrollToTop();
    }

    private void scrollToTop() {
        ListView view = topicListView;
        if (view != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int lastVisiblePosition = topicListView.getLastVisiblePosition();
            // Already at the top, so there is nothing to do and the folder icon is left as it is.
            if (firstVisiblePosition == 0) {
                return;
            }
            // Long lists first jump to row 10 so the delayed scroll in ScrollToTopRunnable only
            // has to cover a short distance.
            if (lastVisiblePosition > 10) {
                topicListView.setSelection(10);
            }
            // The 20ms delay lets the jump be laid out before the runnable scrolls the rest of the
            // way.
            topicListView.postDelayed(new ScrollToTopRunnable(this), 20L);
            if (folderIcon.getVisibility() == View.VISIBLE) {
                folderIcon.setVisibility(View.GONE);
            }
        }
    }

    public static void callOnNewTopicClicked(TopicListFragment2 fragment) {
        fragment.onNewTopicClicked();
    }

    private void openGroupInfo() {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        Bundle args = new Bundle();
        // GroupInfoActivity takes the group under "group" here, but under "groupInfo" in
        // openGroupInfoDetail. Both use REQUEST_DELETE as the result code.
        args.putParcelable("group", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_DELETE);
    }

    public static View getContentView2(TopicListFragment2 fragment) {
        return fragment.contentView2;
    }

    private void openGroupInfoDetail() {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_DELETE);
    }

    public static PullToRefreshListView getTopicListView(TopicListFragment2 fragment) {
        return fragment.topicListView;
    }

}
