/*
 * Lists the subjects of one folder level in a swipe list with a search header, toolbar buttons, a
 * popup menu and per-row swipe actions. The level is found in onCreateView from the "folderKey"
 * argument through ResourceManager.findResource; if that folder already has children
 * onActivityCreated shows them at once, otherwise it asks ResourceManager to refresh channels.
 * refreshSubjectList rebuilds mResources, the list given to the adapter, with topped items first,
 * and updates title, buttons and the empty tip. Three of the five callback objects are registered
 * with ResourceManager in onAttach and removed in onDestroy; opening a subfolder starts another
 * container activity for this fragment class.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.resource.cache.db.ChannelDao;
import app.search.BaseFragment;
import app.webapp.listeners.WebAppFragmentRegistry;
import app.widget.TextMenuPopup;
import ui.popup.GsonHelper;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResSubjectAdapter;
import com.elnoren.mobile.main.ui.MySubDataSearchActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubjectFolderCreatorActivity;
import com.elnoren.mobile.resource.SubjectListEditorActivity;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表
 */
public class SubjectListFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, ResSubjectAdapter.ActionListener {

    /**
     * Argument key for the folder to show; openFolder puts it into the extras of a new container
     * activity naming this fragment, and onCreateView reads it back.
     */
    private static final String KEY_FOLDER = "folderKey";

    public static final int VIEW_MODE_NORMAL = 0;
    public static final int VIEW_MODE_EDIT = 1;
    public static final int VIEW_MODE_MOVE = 2;

    public static final int OPERATION_EDIT = 1;
    public static final int OPERATION_MOVE = 2;

    /**
     * Request codes matched in onActivityResult to tell a finished folder creation from a finished
     * folder edit.
     */
    public static final int REQUEST_CREATE_FOLDER = 0x9060;
    public static final int REQUEST_EDIT_FOLDER = 0x9061;

    /**
     * When the "from" argument equals this value, updateTitle shows the createsubject title
     * instead of mine_createsubject.
     */
    public static final String FROM_PROTOCOL = "protocol";
    public static String sTag;
    public int currentMode = VIEW_MODE_NORMAL;
    public Button mBackButton;
    public Button mMenuButton;
    public TextView mTitleView;
    public Button mRightButton;
    public SearchBar mSearchBar;
    public SwipeListView mSubjectListView;
    public ResSubjectAdapter mSubjectAdapter;
    public View mProgressView;

    /**
     * Opens every tapped item that onItemClick does not treat as a folder.
     */
    public FolderHelper mActionHelper = new FolderHelper();

    /**
     * Rows shown by the list; initView hands this list to ResSubjectAdapter, and
     * refreshSubjectList clears and refills it in place before notifyDataSetChanged.
     */
    public List<Resource> mResources = new ArrayList<>();
    public TextMenuPopup mPopupMenu = new TextMenuPopup();

    /**
     * Folder whose children are listed; stays null when no folderKey argument was given or the key
     * was not found, and a null parent marks the top level.
     */
    public Resource mCurrentFolder;
    public View mReloadView;
    /**
     * Resource passed to the last onDelete call, read back through getSelectedResource.
     */
    public Resource mSelectedResource;
    /**
     * When arguments exist but lack "from", Bundle.getString gives null, so this becomes null
     * rather than empty.
     */
    public String mFrom = "";

    /**
     * Key of mCurrentFolder as found in onCreateView; left empty when no folder was found.
     */
    public String mFolderKey = "";

    public Activity mActivity;
    public TextView mMessageTipView;

    /**
     * ChannelDao through which onActivityResult saves a renamed folder.
     */
    public ChannelDao mResourceManager;

    public static SubjectListFragment newInstance() {
        return new SubjectListFragment();
    }

    /**
     * Each callback object here is built with this fragment; the first, second and fourth are
     * registered in onAttach, mMoveTargetListener is installed as ResourceManager's source by
     * onDelete, and mTopSignListener is passed to the calls made in onTop.
     */
    public ResourceManager.StateCallback mDataChangeListener = new LoadStateListener(this);

    public ResourceManager.StringCallback mResourceListener = new LoadListener(this);

    public ResourceManager.ResourceSource mMoveTargetListener = new ResourceListProvider(this);

    public ResourceManager.ResourceListener mFolderListener = new CatalogEditListener(this);

    public ResourceManager.ResourceOperationCallback mTopSignListener = new TopSignListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view, so the layout root's own layout parameters are not
        // applied at this point.
        View view = inflater.inflate(R.layout.activity_res_suject, null);
        mResourceManager = new ChannelDao(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFrom = bundle.getString("from");

            // Only resources with cataid "100000017" are searched for the key; a missing or empty
            // key leaves mCurrentFolder null.
            String folderKey = bundle.getString(KEY_FOLDER);
            if (!StringUtils3.isEmpty(folderKey)) {
                mCurrentFolder = ResourceManager.getInstance().findResource("100000017", folderKey);

            }
            if (mCurrentFolder != null) {
                mFolderKey = mCurrentFolder.getKey();
            }
        }

        // initView must run first, because it assigns mMessageTipView and mRightButton, which the
        // logged-out branch hides.
        initView(view);
        if (AccountManager.getInstance().isLoggedOut()){
            mMessageTipView.setVisibility(View.GONE);
            mRightButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Registers three listeners with the ResourceManager singleton; onDestroy removes these same
     * three objects.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = getActivity();

        ResourceManager.getInstance().addStateCallback(mDataChangeListener);

        ResourceManager.getInstance().addStringCallback(mResourceListener);

        ResourceManager.getInstance().addListener(mFolderListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A folder that already holds children is shown at once from memory; a missing folder or
        // one with no children triggers syncSubjects instead.
        if (mCurrentFolder != null && mCurrentFolder.getSubResource() != null
                && !mCurrentFolder.getSubResource().isEmpty()) {
            refreshSubjectList(mCurrentFolder);
        }else {
            syncSubjects();
        }
    }

    /**
     * Undoes the three registrations made in onAttach before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        ResourceManager.getInstance().removeStateCallback(mDataChangeListener);
        ResourceManager.getInstance().removeStringCallback(mResourceListener);
        ResourceManager.getInstance().removeListener(mFolderListener);
        super.onDestroy();
    }

    /**
     * Accessors for the listeners and callbacks taken out of this class.
     */
    public static View getProgressView(SubjectListFragment fragment) {
        return fragment.mProgressView;
    }

    public static View getReloadView(SubjectListFragment fragment) {
        return fragment.mReloadView;
    }

    public static Button getRightButton(SubjectListFragment fragment) {
        return fragment.mRightButton;
    }

    public static Resource getCurrentFolder(SubjectListFragment fragment) {
        return fragment.mCurrentFolder;
    }

    public static Resource getSelectedResource(SubjectListFragment fragment) {
        return fragment.mSelectedResource;
    }

    public static List<Resource> getResources(SubjectListFragment fragment) {
        return fragment.mResources;
    }

    public static TextMenuPopup getPopupMenu(SubjectListFragment fragment) {
        return fragment.mPopupMenu;
    }

    public static SwipeListView getListView(SubjectListFragment fragment) {
        return fragment.mSubjectListView;
    }

    public static Activity getHostActivity(SubjectListFragment fragment) {
        return fragment.mActivity;
    }

    public static String getFrom(SubjectListFragment fragment) {
        return fragment.mFrom;
    }

    public static void accessStartListEditor(SubjectListFragment fragment) {
        fragment.openListEditor();
    }

    public static void accessRefreshResources(SubjectListFragment fragment, Resource folder) {
        fragment.refreshSubjectList(folder);
    }

    public static void accessLoadSubjects(SubjectListFragment fragment) {
        fragment.loadSubjects();
    }

    public static void accessTransferResource(SubjectListFragment fragment, Resource resource) {
        fragment.transferResource(resource);
    }

    public static void accessOpenSubjectMarket(SubjectListFragment fragment) {
        fragment.openSubjectMarket();
    }

    public static void accessMoveResource(SubjectListFragment fragment, Resource resource) {
        fragment.moveResource(resource);
    }

    public static void accessCreateSubject(SubjectListFragment fragment) {
        fragment.createSubject();
    }

    public static void accessCreateFolderSubject(SubjectListFragment fragment) {
        fragment.createFolderSubject();
    }

    /**
     * Asks ResourceManager to refresh channels with the flag set to true; loadSubjects below calls
     * loadResources instead.
     */
    private void syncSubjects() {
        ResourceManager.getInstance().refreshChannels(getActivity(), true);
    }

    private void loadSubjects() {
        ResourceManager.getInstance().loadResources(getActivity());
    }

    private void initView(View view) {
        mBackButton = (Button) view.findViewById(R.id.btnLeft);
        mBackButton.setOnClickListener(this);

        mTitleView = (TextView) view.findViewById(R.id.tvTitle);
        // mFrom is already set by onCreateView at this point, so the title matches the launch
        // source.
        updateTitle();

        mMenuButton = (Button) view.findViewById(R.id.btnRight2);
        mMenuButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);
        mMenuButton.setOnClickListener(this);
        mMenuButton.setVisibility(View.VISIBLE);

        mRightButton = (Button) view.findViewById(R.id.btnRight);
        mRightButton.setOnClickListener(this);
        mRightButton.setVisibility(View.VISIBLE);

        mSubjectListView = (SwipeListView) view.findViewById(R.id.lv_subject);
        mSubjectListView.setSwipeMode(SwipeListView.DEFAULT_SWIPE_MODE);
        mSubjectListView.setOpenOnLongPress(false);
        mSubjectListView.setOnItemClickListener(this);
        mSubjectListView.setOnItemLongClickListener(new FolderLongClickListener(this));
        // Headers are added before setAdapter, which ListView has required on older platform
        // versions.
        initSearchHeader();
        mSubjectAdapter = new ResSubjectAdapter(getActivity(), mResources);
        mSubjectAdapter.setListener(this);
        mSubjectListView.setAdapter(mSubjectAdapter);

        mProgressView = view.findViewById(R.id.pbWait);
        mProgressView.setVisibility(View.GONE);

        mReloadView = view.findViewById(com.fanzhou.R.id.reload);
        mReloadView.setVisibility(View.GONE);
        // Without arguments (as from newInstance) the toolbar is shown, as with toolBar 1.
        Bundle args = getArguments();
        int toolbarType = args != null ? args.getInt("toolBar", 1) : 1;
        // Only toolBar 2 hides the toolbar; 1 and every other value show it.
        if (toolbarType == 2) {
            // 隐藏toolbar
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        }
        mMessageTipView = (TextView) view.findViewById(R.id.tv_message_tip);
        mMessageTipView.setVisibility(View.GONE);

    }


    /**
     * The search bar is always the first header; the subscription label after it is added only at
     * root level, so mCurrentFolder must already be resolved when this runs.
     */
    private void initSearchHeader() {
        mSearchBar = new SearchBar(getActivity());
        mSearchBar.setSearchText(com.fanzhou.R.string.elnoren_finding);
        mSearchBar.setOnClickListener(this);
        mSubjectListView.addHeaderView(mSearchBar);
        if (isRootLevel()) {
            LabelHeader labelHeader = new LabelHeader(getContext());
            labelHeader.setIcon(R.drawable.ic_resource_bookmark);
            labelHeader.showIcon();
            labelHeader.setLabel(getString(R.string.subscrip_res_center));
            labelHeader.setLabelTextColor(0xFF0099FF);
            labelHeader.setOnClickListener(new ToolbarAddClickListener(this));
            mSubjectListView.addHeaderView(labelHeader);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeated taps are dropped before any navigation starts.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Positions that have no Resource behind them give null and are ignored.
        Resource resource = (Resource) parent.getItemAtPosition(position);
        if (resource == null) return;
        // Items with cataid "100000017" open as a new nested level and are logged to analytics as
        // openFolder; every other item is opened through mActionHelper.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            openFolder(resource);
            MobclickAgent.onEvent(getContext(), "openFolder");
        } else {
            mActionHelper.openResource(getContext(), this, resource);
        }
    }


    @Override
    public void onClick(View v) {
        // Views are told apart by id; the search bar is created in code, so it is compared against
        // its own getId().
        int id = v.getId();
        if (id == R.id.btnLeft) {
            getActivity().onBackPressed();
        } else if (id == R.id.btnRight2) {
            // 编辑专辑，文件夹，创建文件夹
            showPopupMenu(mMenuButton);
        } else if (id == mSearchBar.getId()) {
            openResourceSearch();
        } else if (id == R.id.btnRight) {
            // At root level the right button opens the same popup as the menu button; inside a
            // folder it shares that folder instead.
            if (isRootLevel()) {
                showPopupMenu(mRightButton);
            } else {
                shareSubject();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Starts CreateSubjectActivity for a channel folder; inside a folder its cfid is added as the
     * "folderId" extra in string form, so a cfid of 12 is sent as "12".
     */
    private void createSubject() {
        Intent intent = new Intent(getActivity(), CreateSubjectActivity.class);
        intent.putExtra("type", CreateSubjectActivity.TYPE_CHANNEL_FOLDER);
        if (mCurrentFolder != null) {
            intent.putExtra("folderId", ResourceUtils.getFolderInfo(mCurrentFolder).getCfid() + "");
        }
        mActivity.startActivity(intent);
    }


    /**
     * Opens the subscription market page in WebAppViewerActivity, building the URL from the
     * current account's fid and passing title and viewer options through WebViewerParams.
     */
    private void openSubjectMarket() {
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(getString(R.string.subscrip_res_center));
        String url = ApiUrls.circleMarketUrl("专题市场", AccountManager.getInstance().getCurrentAccount().getFid());
        params.setUrl(url);
        params.setShowCloseBtnOnForwardPage(0);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void createFolderSubject() {
        // Without a current folder there is no parent cfid, so nothing happens.
        if (mCurrentFolder == null) return;
        long parentFolderId = ResourceUtils.getFolderInfo(mCurrentFolder).getCfid();
        // The request is started from the host activity with REQUEST_CREATE_FOLDER.
        SubjectFolderCreatorActivity.startForResult(getActivity(), parentFolderId, REQUEST_CREATE_FOLDER);

    }

    /**
     * Opens the list editor with operation 0 for the current folder; mCurrentFolder must be
     * non-null here.
     */
    private void openListEditor() {
        Intent intent = new Intent(getActivity(), SubjectListEditorActivity.class);
        intent.putExtra("operation", 0);
        intent.putExtra("folderKey", mCurrentFolder.getKey());
        startActivity(intent);
    }

    private void showPopupMenu(View anchor) {
        // The menu has three or four entries: create resource, batch edit, then create folder
        // subject only when a current folder exists with a cfid other than -1, then create folder.
        // At a level with cfid -1 the list is create resource, batch edit, create folder, so
        // create folder sits at index 2 instead of 3.
        List<String> menus = new ArrayList<>();
        menus.add(getString(R.string.create_resource));
        menus.add(getString(com.fanzhou.R.string.common_batch_edit));
        if (mCurrentFolder != null && ResourceUtils.getFolderInfo(mCurrentFolder).getCfid() != -1) {
            menus.add(getString(R.string.create_folder_subject));
        }
        menus.add(getString(R.string.create_folder));
        mPopupMenu.setItems(getActivity(), menus);

        // At root level the menu is placed at the anchor's right top; deeper levels use the middle
        // background and pass offsets of 10dp and 64dp, converted to pixels for the screen
        // density.
        boolean root = isRootLevel();
        if (root) {
            mPopupMenu.showAtAnchor(anchor, Gravity.RIGHT | Gravity.TOP);
        } else {
            mPopupMenu.setMenuBackground(mActivity, com.fanzhou.R.drawable.bg_popup_mid);
            int xOffset = DisplayUtils.dp2px(mActivity, 10.0f);
            int yOffset = DisplayUtils.dp2px(mActivity, 64.0f);
            mPopupMenu.showAtOffset(anchor, Gravity.RIGHT | Gravity.TOP, xOffset, yOffset);
        }
        // FolderMenuCallback receives the selection; it is set after the menu is shown.
        mPopupMenu.setItemSelectListener(new FolderMenuCallback(this));

    }


    private void editFolder(Resource folderResource) {
        // The parent id comes from the folder being shown, while key, id and name come from the
        // folder being edited.
        long parentFolderId = ResourceUtils.getFolderInfo(mCurrentFolder).getCfid();
        Intent intent = new Intent(getActivity(), SubjectFolderCreatorActivity.class);
        intent.putExtra("folderKey", folderResource.getKey());
        intent.putExtra("folderId", ResourceUtils.getFolderInfo(folderResource).getCfid());
        intent.putExtra("folderName", ResourceUtils.getFolderInfo(folderResource).getFolderName());
        intent.putExtra("parentFolderId", parentFolderId);
        intent.putExtra("operation", OPERATION_EDIT);
        // The result comes back to onActivityResult under REQUEST_EDIT_FOLDER; the swiped row is
        // closed right after launching.
        startActivityForResult(intent, REQUEST_EDIT_FOLDER);
        mSubjectListView.closeOpenedItems();
    }

    private void updateHeaderView() {
        // A level with a parent shows the folder name, a share icon on the right button and the
        // menu button; the top level uses updateTitle, an add icon and hides the menu button. This
        // checks only the parent, while isRootLevel also counts cfid -1 as root.
        if (mCurrentFolder != null && mCurrentFolder.getParent() != null) {
            mTitleView.setText(ResourceUtils.getFolderInfo(mCurrentFolder).getFolderName());
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.group_shared, 0, 0, 0);
            mRightButton.setVisibility(View.VISIBLE);
            mMenuButton.setVisibility(View.VISIBLE);
        } else {
            updateTitle();
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
            mRightButton.setVisibility(View.VISIBLE);
            mMenuButton.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        if (StringUtils3.isEqual(mFrom, FROM_PROTOCOL)) {
            mTitleView.setText(R.string.createsubject);
        } else {
            mTitleView.setText(R.string.mine_createsubject);
        }
    }

    private void refreshSubjectList(Resource resource) {
        // The folder is looked up again by cataid and key so the list uses the instance
        // ResourceManager returns; if that fails, or no folder was given and none is set, the
        // manager's current resource is used.
        if (resource != null) {
            mCurrentFolder = ResourceManager.getInstance().findResource(resource.getCataid(), resource.getKey());
        }
        if (mCurrentFolder == null) {
            mCurrentFolder = ResourceManager.getInstance().getCurrentResource();
        }
        mResources.clear();
        // Two passes put topped items first and keep order within each group: children A, B, C, D
        // with topsign 0, 1, 0, 1 become B, D, A, C.
        List<Resource> top = new ArrayList<>();
        for (Resource res : mCurrentFolder.getSubResource()) {
            if (res.getTopsign() == 1) {
                top.add(res);
            }
        }
        for (Resource res : mCurrentFolder.getSubResource()) {
            if (res.getTopsign() != 1) {
                top.add(res);
            }
        }
        mResources.addAll(top);
        mSubjectAdapter.notifyDataSetChanged();
        updateHeaderView();
        // The empty tip wording depends on level: subject_no_data at the top,
        // subjectfolder_no_data inside a folder.
        if (mCurrentFolder.getParent() == null) {
            if (mResources.isEmpty()) {
                mMessageTipView.setText(R.string.subject_no_data);
                mMessageTipView.setVisibility(View.VISIBLE);
            } else {
                mMessageTipView.setVisibility(View.GONE);
            }
        } else {
            if (mResources.isEmpty()) {
                mMessageTipView.setText(R.string.subjectfolder_no_data);
                mMessageTipView.setVisibility(View.VISIBLE);
            } else {
                mMessageTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only folderKey is put into the extras; no toolBar or from value is added.
     */
    private void openFolder(Resource folder) {
        Intent intent = new Intent(getActivity(), SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SubjectListFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOLDER, folder.getKey());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void openResourceSearch() {
        Intent intent = new Intent(getActivity(), MySubDataSearchActivity.class);
        startActivity(intent);
    }

    /**
     * True when no folder is known, the folder has no parent, or its folder info carries cfid -1.
     */
    private boolean isRootLevel() {
        return mCurrentFolder == null || mCurrentFolder.getParent() == null
                || ResourceUtils.getFolderInfo(mCurrentFolder).getCfid() == -1;
    }


    /**
     * Stores the resource, installs mMoveTargetListener as ResourceManager's source, and opens
     * SubjectListEditorActivity with operation 1 and moveMethod 1 but no folder key; the opened
     * swipe row is then closed.
     */
    @Override
    public void onDelete(Resource resource) {
        mSelectedResource = resource;
        ResourceManager.getInstance().setSource(mMoveTargetListener);
        Intent intent = new Intent(getActivity(), SubjectListEditorActivity.class);
        intent.putExtra("operation", 1);
        intent.putExtra("moveMethod", 1);
        startActivity(intent);
        mSubjectListView.closeOpenedItems();
    }

    /**
     * Only items with cataid "100000017" respond, by opening the folder editor; other items are
     * left unchanged.
     */
    @Override
    public void onMove(Resource resource) {
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            editFolder(resource);
        }
    }

    /**
     * Topsign 0 goes to updateResource and topsign 1 to addResource, both on the current folder
     * with mTopSignListener; any other topsign does nothing.
     */
    @Override
    public void onTop(Resource resource) {
        if (resource.getTopsign() == 0) {
            ResourceManager.getInstance().updateResource(mActivity, mCurrentFolder, resource, mTopSignListener);
        } else if (resource.getTopsign() == 1) {
            ResourceManager.getInstance().addResource(mActivity, mCurrentFolder, resource, mTopSignListener);
        }
    }

    /**
     * Shows a delete confirmation: items with cataid "100000017" get the folder message for a
     * non-empty or an empty folder, every other item gets subject_delete_tip. Cancel goes to
     * ConfirmDialogListener3 and delete to ResourceDeleteConfirmListener for this resource.
     */
    @Override
    public void onRename(Resource resource) {
        String tip = getString(R.string.subject_delete_tip);
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")
                    && resource.getSubResource() != null && !resource.getSubResource().isEmpty()) {
                tip = getString(R.string.comment_delete_folder_nonempty_message);
            } else {
                tip = getString(R.string.comment_delete_folder_empty_message);
            }
        }

        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(tip);
        dialog.setCancelButton(getString(R.string.comment_cancle), new ConfirmDialogListener3(this, dialog));
        dialog.setOkButton(getString(R.string.common_delete), new ResourceDeleteConfirmListener(this, resource));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A created folder only triggers a refresh of all registered web app fragments; an edited
        // folder also renames the matching entry locally.
        if (requestCode == REQUEST_CREATE_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                WebAppFragmentRegistry.getInstance().refreshAll();
            }
        } else if (requestCode == REQUEST_EDIT_FOLDER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                WebAppFragmentRegistry.getInstance().refreshAll();
                String folderKey = data.getStringExtra("folderKey");
                String folderName = data.getStringExtra("folderName");
                // The first folder in mResources whose key matches gets the new name written into
                // its FolderInfo, which is serialized back as its content JSON.
                for (Resource resource : mResources) {
                    if (!StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                        continue;
                    }
                    if (StringUtils3.isEqual(resource.getKey(), folderKey)) {
                        FolderInfo folderInfo = (FolderInfo) resource.getContents();
                        folderInfo.setFolderName(folderName);
                        Gson gson = GsonHelper.getGson();
                        resource.setContent(gson.toJson(folderInfo));
                        break;
                    }
                }
                mSubjectAdapter.notifyDataSetChanged();
                // The same rename is applied to the matching child of mCurrentFolder, and only
                // that one is saved through mResourceManager.
                for (Resource resource : mCurrentFolder.getSubResource()) {
                    if (!StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                        continue;
                    }
                    if (StringUtils3.isEqual(resource.getKey(), folderKey)) {
                        FolderInfo folderInfo = (FolderInfo) resource.getContents();
                        folderInfo.setFolderName(folderName);
                        Gson gson = GsonHelper.getGson();
                        resource.setContent(gson.toJson(folderInfo));
                        mResourceManager.update(resource);
                        break;
                    }
                }
            }
        }
    }

    private void transferResource(Resource res) {
        // runActionOnResources takes a list, so the single resource is wrapped in one; the third
        // argument is passed as null.
        List<Resource> resources = new ArrayList<>();
        resources.add(res);
        ResourceCenter.initForAccount(getContext()).runActionOnResources(
                mActivity, resources, null);
    }

    private void moveResource(Resource res) {
        // Unpublishes the resource through ResourceManager, with a ResourceRemoveCallback built on
        // this fragment receiving the outcome.
        ResourceRemoveCallback callback = new ResourceRemoveCallback(this);
        ResourceManager.getInstance().unpublishResource(getActivity(), res, callback);
    }

    private boolean canDeleteResource(Resource res) {
        if (StringUtils3.isEqual(res.getCataid(), "100000017")
                && res.getSubResource() != null && !res.getSubResource().isEmpty()) {
            final CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setTitleText("提示");
            dialog.setMessageText("文件夹中存在内容不允许删除");
            dialog.setOkButtonRes(R.string.ok, null);
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * Reached from the right button only below root, where isRootLevel being false guarantees
     * mCurrentFolder is non-null. A fresh Resource copies the folder's fields for forwarding.
     */
    private void shareSubject() {
        Resource res = new Resource();
        res.setCataid(mCurrentFolder.getCataid());
        res.setKey(mCurrentFolder.getKey());
        res.setContent(mCurrentFolder.getContent());
        res.setCataName(mCurrentFolder.getCataName());
        res.setTopsign(mCurrentFolder.getTopsign());
        res.setOwner(mCurrentFolder.getOwner());
        res.setUnitId(mCurrentFolder.getUnitId());
        res.setCfid(mCurrentFolder.getCfid());
        res.setId(mCurrentFolder.getId());
        res.setOrder(mCurrentFolder.getOrder());

        SourceData data = new SourceData();
        data.setSourceType(37);
        data.setResource(res);

        // The owner uid is attached as the user only when it is non-empty; otherwise the forward
        // carries no user.
        Account user = new Account();
        user.setUid(res.getOwner());
        if (!StringUtils3.isEmpty(user.getUid())) {
            data.setUser(user);
        }
        ForwardHelper.forward(getContext(), data);
    }

    /**
     * Starts the list at its default level with no launch source.
     */
    public static void startSubjectActivity(Context context){
        startSubjectActivityWithFrom(context, null);
    }

    /**
     * Opens this fragment in SwipeBackFragmentContainerActivity with toolBar 1, a value initView
     * treats as showing the toolbar, and with the given launch source, which updateTitle compares
     * with FROM_PROTOCOL.
     */
    public static void startSubjectActivityWithFrom(Context context, String from) {
        Intent intent = new Intent(context, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SubjectListFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt("toolBar", 1);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
