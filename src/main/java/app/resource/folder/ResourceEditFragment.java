/*
 * Fragment for editing one folder's resource list: users check rows to delete or move them, or
 * drag a block of rows and confirm the new order. onCreate reads folderId and editMode from the
 * arguments. onCreateView inflates and binds the views once, and onActivityCreated attaches the
 * adapter and starts the load through ResourceCache. The checked rows live in selectedResources
 * and the dragged block in selectedStart/selectedEnd. External listeners reach both through the
 * static accessors. Sort and delete requests run as DataLoaders under two fixed loader ids, and
 * each finished loader is destroyed so the next request builds a new one.
 */
package app.resource.folder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.cover.base.BaseFragment2;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.AddSubjectDialogLauncher;
import app.resource.ui.FolderCache;
import app.resource.ui.FolderShareManager;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;
import app.mobile.main.record.time.TimeRecorder;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.SortResource;
import com.elnoren.mobile.resource.ui.SortResult;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceEditFragment extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener, DataLoader.OnCompleteListener  {
    /**
     * Loader ids for the sort and delete requests. Each callbacks class builds a loader only for
     * its own id and returns null for any other.
     */
    public static final int SORT_LOADER_ID = 65143;
    public static final int DELETE_LOADER_ID = 64245;
    public static final String CANCEL_CLASS_LIST_KEY = "CANCEL_CLASS_LIST";

    /**
     * Application context set in onCreate. onCompleteInBackground uses it for ResourceDatabase,
     * separately from the context parameter passed to that method.
     */
    public android.content.Context context;

    public View rootView;
    public int editMode;
    public TextView titleView;
    public Button leftButton;
    public Button okButton;
    public TextView deleteButton;
    public TextView moveButton;
    public Button selectAllButton;
    public DragSortListView listView;
    public View waitView;
    public View editContainer;

    public ResourceListAdapter adapter;
    /**
     * Handed to the ResourceListAdapter in onActivityCreated. Code here mutates it directly and
     * then calls adapter.notifyDataSetChanged().
     */
    public List<Resource> resources = new ArrayList<>();
    /**
     * Last TimeRecorder timestamp seen. checkCacheVersion reloads the list when the current
     * timestamp differs from this one.
     */
    public long cacheVersion = 0;

    public FolderCache resourceSession;
    /**
     * Stays -1 until onCreate reads the "folderId" argument. It is sent as cfid with a sort
     * request and used as the folder to load.
     */
    public long folderId = -1;

    public FolderShareManager resourceHelper;
    public boolean dirty;

    /**
     * Rows currently checked for delete or move. Select-all never adds rows whose cataid is "0".
     */
    public ArrayList<Resource> selectedResources = new ArrayList<>();

    /**
     * A no-argument Handler is bound to the looper of the thread that creates it.
     * onCompleteInBackground posts its refresh task here to leave the loader's worker thread.
     */
    public Handler handler = new Handler();

    /**
     * Inclusive indexes into resources of the dragged block. Both stay -1 until set through the
     * static setters, and submitSortOrder treats a negative value as nothing to submit.
     */
    public int selectedStart = -1;
    public int selectedEnd = -1;

    /**
     * Accessors for the listeners and callbacks taken out of this class.
     */
    public static ResourceListAdapter getAdapter(ResourceEditFragment fragment) {
        return fragment.adapter;
    }

    public static List<Resource> getResourceList(ResourceEditFragment fragment) {
        return fragment.resources;
    }

    public static ArrayList<Resource> getSelectedList(ResourceEditFragment fragment) {
        return fragment.selectedResources;
    }

    public static View getWaitView(ResourceEditFragment fragment) {
        return fragment.waitView;
    }

    public static Button getOkButton(ResourceEditFragment fragment) {
        return fragment.okButton;
    }

    public static int getEditMode(ResourceEditFragment fragment) {
        return fragment.editMode;
    }

    public static long getFolderId(ResourceEditFragment fragment) {
        return fragment.folderId;
    }

    public static int getSelectedStart(ResourceEditFragment fragment) {
        return fragment.selectedStart;
    }

    /**
     * Returns the stored value so outside callers can use the assignment inside an expression,
     * just as they could with a plain field write.
     */
    public static int setSelectedStart(ResourceEditFragment fragment, int start) {
        fragment.selectedStart = start;
        return start;
    }

    public static int getSelectedEnd(ResourceEditFragment fragment) {
        return fragment.selectedEnd;
    }

    public static int setSelectedEnd(ResourceEditFragment fragment, int end) {
        fragment.selectedEnd = end;
        return end;
    }

    /**
     * Returns the value from before the decrement, matching the postfix operator for callers
     * outside the class.
     */
    public static int postDecrementSelectedStart(ResourceEditFragment fragment) {
        return fragment.selectedStart--;
    }

    public static int postDecrementSelectedEnd(ResourceEditFragment fragment) {
        return fragment.selectedEnd--;
    }

    public static Handler getHandler(ResourceEditFragment fragment) {
        return fragment.handler;
    }

    public static boolean setDirty(ResourceEditFragment fragment, boolean dirty) {
        fragment.dirty = dirty;
        return dirty;
    }

    public static void invokeUpdateSelectAllButton(ResourceEditFragment fragment) {
        fragment.updateSelectAllButton();
    }

    public static void invokeUpdateActionButtons(ResourceEditFragment fragment) {
        fragment.updateActionButtons();
    }

    public static void invokeReloadIfVersionChanged(ResourceEditFragment fragment) {
        fragment.checkCacheVersion();
    }

    public static void invokeDeleteSelected(ResourceEditFragment fragment) {
        fragment.deleteSelectedResources();
    }

    /**
     * Call after any change to selectedResources. Otherwise the label can disagree with
     * isAllSelected.
     */
    private void updateSelectAllButton() {
        if (isAllSelected()) {
            selectAllButton.setText(activity.getString(R.string.bookCollections_canselSelectAll));
        } else {
            selectAllButton.setText(activity.getString(R.string.bookCollections_SelectAll));
        }
    }

    /**
     * With an empty selection, move and delete are made non-clickable with grey text and no
     * background. Otherwise they become clickable with white text and their move and delete
     * background colours.
     */
    private void updateActionButtons() {

        if (selectedResources == null || selectedResources.isEmpty()) {
            moveButton.setClickable(false);
            deleteButton.setClickable(false);
            moveButton.setTextColor(Color.parseColor("#999999"));
            deleteButton.setTextColor(Color.parseColor("#999999"));
            moveButton.setBackgroundColor(Color.TRANSPARENT);
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            moveButton.setClickable(true);
            deleteButton.setClickable(true);
            moveButton.setTextColor(Color.WHITE);
            deleteButton.setTextColor(Color.WHITE);
            moveButton.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.color_commen_move));
            deleteButton.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.color_commen_del));
        }
    }

    /**
     * 缓存版本变化时重新加载列表
     */
    private void checkCacheVersion() {
        // The TimeRecorder timestamp serves as a version stamp. Any different value, earlier or
        // later, starts refreshResourceList, and the new stamp is stored once the reload has been
        // requested.
        long version = TimeRecorder.getLastTime(activity);
        if (version != cacheVersion) {
            refreshResourceList();
            cacheVersion = version;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context, unlike the activity, stays valid after the screen is finished.
        context = getActivity().getApplicationContext();

        // Baseline stamp, so a later checkCacheVersion reloads only if TimeRecorder changes after
        // this fragment was created.
        cacheVersion = TimeRecorder.getLastTime(activity);

        // The fragment must be created with an arguments Bundle. Missing keys fall back to
        // folderId -1 and editMode 0.
        Bundle args = getArguments();
        folderId = args.getLong("folderId", -1);
        editMode = args.getInt("editMode", 0);

        resourceSession = FolderCache.getInstance();
        resourceHelper = new FolderShareManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If the fragment already has a view, it is reused. Inflating and bindViews happen only
        // when getView() returns null.
        rootView = getView();

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.resource_edit_layout, null);

            bindViews(rootView);
        }

        // Detaching a reused view from its old parent lets the new container add it without an
        // "already has a parent" failure.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here, after bindViews has assigned listView in onCreateView.
        // ResourceListOperator, holding this fragment, is registered as the adapter's selection
        // listener.
        adapter = new ResourceListAdapter(getActivity(), resources);
        adapter.setSelectionListener(new ResourceListOperator(this));
        listView.setAdapter(adapter);

        // The first load goes to ResourceLoadedListener. Later reloads from checkCacheVersion use
        // ResourceLoadCallback2 instead.
        loadResourceList();
    }

    @Override
    public void onClick(View v) {
        // Every way out of this method, including the early return for an empty delete, must call
        // onClickEventExit to pair with this enter.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // These ids belong to the views bound in bindViews: btnLeft2 is select-all, btnLeft closes
        // the screen, and btnRight is the OK button that submits the order.
        if (id == R.id.btnLeft2) {
            toggleSelectAll();
        } else if (id == R.id.btnLeft) {
            getActivity().finish();
        } else if (id == R.id.btnRight) {
            submitSortOrder();
        } else if (id == com.fanzhou.R.id.tvMove) {
            moveSelected();
        } else if (id == R.id.tvDelete) {
            if (selectedResources.isEmpty()) {
                ToastUtils2.showTip(activity, "没有选中任何文件");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The delete request is not sent from here. The dialog's OK button gets a
            // ConfirmListener holding this fragment, and invokeDeleteSelected is the static way to
            // reach deleteSelectedResources.
            CustomDialog dialog = new CustomDialog(activity);
            String delPrompt = getString(R.string.something_xuexitong_isdelete,"(>\ufe4f<)");
            dialog.setMessageText(delPrompt);
            dialog.setCancelButton(getString(R.string.something_xuexitong_cancle), new DismissListener2(this, dialog));
            dialog.setOkButton(getString(R.string.something_xuexitong_ok), new ConfirmListener(this));
            dialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // For guest accounts the result is neither parsed nor saved locally.
        if (AccountManager.getInstance().isGuest()) {
            return;
        }

        if (id == SORT_LOADER_ID) {
            // This runs in the loader's completion path. It parses the result into a SortResult,
            // writes each returned order to the local database, and then hands the UI refresh to
            // the handler.
            DataParser.parseObject(context, result, SortResult.class);

            if (result.getStatus() == 1) {

                SortResult sortResult = (SortResult) result.getData();

                // A null success list is replaced with an empty one, so the loop simply runs zero
                // times.
                if (sortResult.getSuccessList() == null) {
                    sortResult.setSuccessList(new ArrayList<SortResource>());
                }

                // 排序持久化到本地
                for (SortResource sr : sortResult.getSuccessList()) {
                    // Each Resource is built only to carry identifiers: the account's uid and fid
                    // plus the returned cataid, key and norder. Only its order is passed to
                    // updateOrder.
                    Resource resource = new Resource();
                    resource.setOwner(AccountManager.getInstance().getAccount().getUid());
                    resource.setUnitId(AccountManager.getInstance().getAccount().getFid());
                    resource.setCataid(sr.getCataid());
                    resource.setKey(sr.getKey());
                    resource.setOrder(sr.getNorder());

                    ResourceDatabase.getInstance(this.context).updateOrder(resource, resource.getOrder());
                }

                // This replaces the server's message. On success onLoadFinished finishes the
                // screen instead of showing a message, so this text appears only if the status
                // changes later.
                result.setMessage("操作成功");

                handler.post(new ResourceRefreshTask(this, context));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long orderPosition) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Rows whose cataid is "0" are apps parsed into AppInfo, and clicking them never changes a
        // checkbox. The bookshelf and download apps show a tip instead. Other rows only flip their
        // checkbox here; this method does not touch selectedResources.
        Resource resource = (Resource) parent.getItemAtPosition(position);
        if (StringUtils3.isEqual(resource.getCataid(), "0")) {
            AppInfo app = (AppInfo) ResourceUtils2.parseContent(resource);

            if (StringUtils3.isEqual(app.getAppId(), activity.getResources().getString(R.string.site_id_my_bookshelf))) {
                ToastUtils2.showTip(activity, "亲，书架只能参与排序哦！");
            } else if (StringUtils3.isEqual(app.getAppId(), activity.getResources().getString(R.string.site_id_my_download))) {
                ToastUtils2.showTip(activity, "亲，我的下载只能参与排序哦！");
            }

        } else {
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb_check);
            checkBox.setChecked(!checkBox.isChecked());
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * 加载列表
     */
    private void loadResourceList() {
        // Loads this folder's contents through the shared ResourceCache. The listener fills the
        // list and adapter once the folder arrives.
        ResourceCache.getInstance().createFolder(getActivity(), folderId, new ResourceLoadedListener(this));
    }

    /**
     * 重新获取列表数据
     */
    private void refreshResourceList() {
        // Same request as loadResourceList, but reported to a different callback.
        // checkCacheVersion calls this when the version stamp moves.
        ResourceCache.getInstance().createFolder(getActivity(), folderId, new ResourceLoadCallback2(this));
    }

    /**
     * Must run before onActivityCreated, which sets the adapter on listView, since listView is
     * assigned here.
     */
    private void bindViews(View rootView) {
        listView = (DragSortListView) rootView.findViewById(R.id.listView);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);

        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        selectAllButton = (Button) rootView.findViewById(R.id.btnLeft2);
        selectAllButton.setText(activity.getString(R.string.bookCollections_SelectAll));
        selectAllButton.setTextColor(Color.parseColor("#0099FF"));
        selectAllButton.setOnClickListener(this);
        selectAllButton.setVisibility(View.VISIBLE);

        okButton = (Button) rootView.findViewById(R.id.btnRight);
        okButton.setText(activity.getString(R.string.bookCollections_OK));
        okButton.setTextColor(Color.parseColor("#0099FF"));
        okButton.setOnClickListener(this);
        // The OK button starts hidden. In this class, submitSortOrder is reached only through its
        // click.
        okButton.setVisibility(View.GONE);


        waitView = rootView.findViewById(com.fanzhou.R.id.vsWait);

        moveButton = (TextView) rootView.findViewById(com.fanzhou.R.id.tvMove);
        deleteButton = (TextView) rootView.findViewById(R.id.tvDelete);
        editContainer = rootView.findViewById(com.fanzhou.R.id.edit_container);

        titleView.setText(activity.getString(R.string.bookCollections_longclick));
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        // Drops in the drag-sort list go to ResourceDragListener, which holds this fragment.
        listView.setDropListener(new ResourceDragListener(this));

        // Nothing is selected yet, so move and delete start disabled.
        updateActionButtons();
    }

    /**
     * Also returns true when every unchecked row is an app (cataid "0"), since apps cannot be
     * selected. Example: with 5 rows, 2 of them apps, and the other 3 checked, 3 != 5, but the
     * loop finds no unchecked non-app row, so the result is true. An empty list gives 0 == 0,
     * which is also true.
     */
    private boolean isAllSelected() {
        // 已选数量等于总数
        if (selectedResources.size() == resources.size()) {
            return true;
        }

        // 未选中的均为应用
        boolean isAllApps = true;
        for (Resource r : resources) {
            if (!StringUtils3.isEqual(r.getCataid(), "0") && !selectedResources.contains(r)) {
                isAllApps = false;
                break;
            }
        }

        return isAllApps;
    }

    /**
     * 移动文件
     */
    private void moveSelected() {
        if (selectedResources.isEmpty()) {
            ToastUtils2.showTip(activity, "没有选中任何文件");
            return;
        }

        // The selection is copied into a new list, so the dialog and ResourceSelectListener2 keep
        // the items chosen at this moment even if selectedResources changes.
        ArrayList<Resource> resources = new ArrayList<>();
        resources.addAll(selectedResources);

        AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(getActivity());
        launcher.setTitle(R.string.sub_moveToFolder);
        launcher.setChoiceListener(new ResourceSelectListener2(this, resources));
        launcher.setConfirmListener(new ResourceRefreshListener(this));
        // The empty check above guarantees that get(0) exists. The dialog is given the first
        // selected item's cfid.
        launcher.showDialog(resources.get(0).getCfid(), -1, false, true, resources);
    }

    /**
     * 选中／取消所有
     */
    private void toggleSelectAll() {
        // Both branches clear the list first, so no item is added twice. Skipping cataid "0"
        // matches isAllSelected, so a second tap finds the list fully selected and clears it.
        if (isAllSelected()) {
            selectedResources.clear();
        } else {
            selectedResources.clear();
            for (Resource r : resources) {
                if (!StringUtils3.isEqual(r.getCataid(), "0")) {
                    selectedResources.add(r);
                }
            }
        }

        adapter.notifyDataSetChanged();
        updateSelectAllButton();
        updateActionButtons();
    }

    /**
     * 提交排序结果
     */
    private void submitSortOrder() {
        // If no block has been dragged, or there are fewer than two items, there is nothing to
        // reorder, and the OK tap just closes the screen.
        if (selectedStart < 0 || selectedEnd < 0 || resources.size() < 2) {
            getActivity().finish();
            return;
        }

        // The fast-click guard comes after the close check, so a repeated tap neither closes the
        // screen nor submits a second time.
        if (CommonUtils.isFastClick()) {
            return;
        }

        // The block's neighbours tell the server where it now sits, and a missing neighbour leaves
        // its part out. Example: with 6 items, range 0..1 sends no "upper" and item 2 as "lower".
        // Range 4..5 sends item 3 as "upper" and no "lower".
        Resource above = null;
        Resource below = null;

        if (selectedStart - 1 >= 0) {
            above = resources.get(selectedStart - 1);
        }
        if (selectedEnd + 1 < resources.size()) {
            below = resources.get(selectedEnd + 1);
        }

        List<Resource> rs = new ArrayList<>();
        // The end index of subList is exclusive, so selectedEnd + 1 is needed to include the last
        // dragged item.
        rs.addAll(resources.subList(selectedStart, selectedEnd + 1));

        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("cfid", new StringBody(folderId + "", Charset.forName("UTF-8")));
            if (above != null) {
                JSONObject aboveJson = new JSONObject();
                aboveJson.put("cataid", above.getCataid());
                aboveJson.put("key", above.getKey());

                entity.addPart("upper", new StringBody(NBSJSONObjectInstrumentation.toString(aboveJson), Charset.forName("UTF-8")));
            }
            if (below != null) {
                JSONObject belowJson = new JSONObject();
                belowJson.put("cataid", below.getCataid());
                belowJson.put("key", below.getKey());

                entity.addPart("lower", new StringBody(NBSJSONObjectInstrumentation.toString(belowJson), Charset.forName("UTF-8")));
            }

            JSONArray channelArray = new JSONArray();
            for (Resource r : rs) {
                JSONObject resourceJson = new JSONObject();
                resourceJson.put("cataid", r.getCataid());
                resourceJson.put("key", r.getKey());

                channelArray.put(resourceJson);
            }

            // Each moved item is sent only as its cataid and key, in its current list order.
            entity.addPart("channelList", new StringBody(NBSJSONArrayInstrumentation.toString(channelArray), Charset.forName("UTF-8")));

            // url
            Bundle b = new Bundle();
            b.putString("apiUrl", ApiUrls.moveSubscribeOrderUrl());

            // The OK button stays disabled until the result arrives; a rejected sort enables it
            // again so the user can retry.
            okButton.setEnabled(false);
            waitView.setVisibility(View.VISIBLE);
            // initLoader hands back an existing loader if one with this id is still registered.
            // onLoadFinished destroys it so the next submit gets a new loader with a new entity.
            getLoaderManager().initLoader(SORT_LOADER_ID, b, new MoveLoaderCallbacks(entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除选中内容
     */
    private void deleteSelectedResources() {
        // Builds a [{cataid, key}] array from the checked rows. If a put fails partway through,
        // the failure is logged and the entries already built are still sent.
        JSONArray cataListArray = new JSONArray();
        try {
            for (Resource r : selectedResources) {
                JSONObject o = new JSONObject();
                o.put("cataid", r.getCataid());
                o.put("key", r.getKey());
                cataListArray.put(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With an empty selection no request is made and the wait view stays hidden.
        if (cataListArray.length() == 0) {
            return;
        }

        // 取消订阅
        // 参数（json数组）：[{"cataid":...,"key":...}]
        String apiUrl = ApiUrls.cancelSubscribeUrl(AccountManager.getInstance().getAccount().getUid());

        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);

        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            multipartEntity.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(cataListArray), Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getLoaderManager().initLoader(DELETE_LOADER_ID, bundle, new DeleteLoaderCallbacks(multipartEntity));

        waitView.setVisibility(View.VISIBLE);
    }

    /**
     * Sort request callbacks. The DataLoader is built from the args and the multipart entity, and
     * this fragment is its completion listener, so onCompleteInBackground handles the parsing and
     * database update.
     */
    private final class MoveLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public MultipartEntity entity;

        public MoveLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            if (id == SORT_LOADER_ID) {
                DataLoader loader = new DataLoader(activity, args, entity);
                loader.setOnCompleteListener(ResourceEditFragment.this);

                return loader;

            }

            return null;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Destroying the loader at once means a later initLoader with the same id builds a new
            // request instead of returning this finished result.
            getLoaderManager().destroyLoader(id);

            okButton.setEnabled(true);
            waitView.setVisibility(View.GONE);
            // Only status 1 closes the screen. Any other result shows its message while the OK
            // button stays enabled.
            if (id == SORT_LOADER_ID && result.getStatus() == 1) {
                getActivity().finish();
            } else {
                ToastUtils2.showMessage(activity, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * 删除资源
     */
    class DeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public MultipartEntity entity;
        /**
         * Holds the outer fragment as a field of this callbacks object, which is what
         * DataCompleteListener receives in onCreateLoader.
         */
        public final ResourceEditFragment folderFragment = ResourceEditFragment.this;

        public DeleteLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            if (id == DELETE_LOADER_ID) {
                DataLoader dataLoader = new DataLoader(activity, args, entity);
                // Unlike the sort loader, completion goes to a DataCompleteListener that wraps
                // this callbacks object, not to the fragment.
                dataLoader.setOnCompleteListener(new DataCompleteListener(this));
                return dataLoader;
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            waitView.setVisibility(View.GONE);

            getLoaderManager().destroyLoader(DELETE_LOADER_ID);
            // 从列表中移除已删除的资源
            if (data.getStatus() == 1) {
                // For each deleted item, only the first row matching on both cataid and key is
                // removed, because of the break. The range is adjusted before the removal so that
                // indexOf can still find the row.
                for (Resource r : selectedResources) {
                    Iterator<Resource> iterator = resources.iterator();
                    while (iterator.hasNext()) {
                        Resource local = iterator.next();
                        if (StringUtils3.isEqual(r.getCataid(), local.getCataid()) && StringUtils3.isEqual(r.getKey(), local
                                .getKey())) {

                            // Keeps the dragged range aligned with the shrinking list. A removal
                            // before the start shifts the whole range left, and one inside
                            // it shortens the end. Example: range 3..5 with item 1 deleted becomes
                            // 2..4.
                            if (selectedStart >= 0 && selectedEnd >= 0) {
                                int index = resources.indexOf(local);
                                if (index != -1) {
                                    if (index < selectedStart) {
                                        selectedStart--;
                                        selectedEnd--;
                                    } else if (index <= selectedEnd) {
                                        selectedEnd--;
                                    }

                                    // Both ends are clamped at 0. Example: deleting row 0 from
                                    // range 0..0 leaves start at 0 and takes end to -1, which is
                                    // then reset to 0.
                                    if (selectedStart < 0) {
                                        selectedStart = 0;
                                    }
                                    if (selectedEnd < 0) {
                                        selectedEnd = 0;
                                    }
                                }
                            }

                            iterator.remove();
                            break;
                        }
                    }
                }
                // The selection is cleared only after all matching rows have been removed from
                // resources, since the loop above iterates over it.
                selectedResources.clear();

                adapter.notifyDataSetChanged();
                ToastUtils2.showMessage(activity, data.getMessage());

                // The list on screen is updated locally first, and only then is the shared
                // ResourceCache asked to refresh.
                ResourceCache.getInstance().refreshAll(getActivity());
            } else {
                ToastUtils2.showMessage(activity, data.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }


}
