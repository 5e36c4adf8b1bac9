/*
 * Lists the resources of one group folder: a loader fills resourceList, and the search filters it
 * into dataList, which the adapter shows. Actions from the many listener classes come back through
 * the static methods, which share the public fields. selectedResource picks what open, edit and
 * remove act on, and refreshFlag records that the folder changed. Adding goes through
 * ResourceAttachHelper, whose callbacks reload the list; editor screens return on the request code
 * that startEditor uses. finish() turns refreshFlag into RESULT_OK so the caller can refresh as
 * well.
 */
package com.elnoren.mobile.group.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.note.ui.SelectNoteActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.datalist.DataListConstants;
import app.group.listener.ResourceAttachHelper;
import app.group.listener.GroupNavigator;
import app.widget.TextMenuPopup;
import app.group.listener2.GroupResourceMenuListener;
import app.group.listener2.GroupResourceCallback;
import app.group.listener2.ResourceSelectorCallback;
import app.group.listener2.ResourceEditorBridge;
import app.group.listener2.GroupResourceActionListener;
import app.group.listener2.GroupResourceActionListener2;
import app.group.listener2.GroupResourceClickListener2;
import app.group.listener2.GroupResourceClickListener3;
import app.group.listener2.GroupResourceDeleteListener;
import app.group.listener2.GroupResourceDismissListener;
import app.group.listener2.GroupResourceListener;
import app.group.listener2.ResourceActionListener;
import app.group.listener2.ResourceClickListener5;
import app.group.listener2.ResourceLinkSpan;
import app.group.listener2.ResourceSelectPopup;
import app.group.listener2.SearchTextWatcher2;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceSelectionCache;
import app.resource.ui.ResourceUtils;

/**
 * 小组资料：某个资料文件夹里的资料列表，带搜索、底部加载条与添加资料；extras："group"（或只有 "groupId"、
 * "bbsId"）、"folder"（所在文件夹）、"from"。资料有变动时以 RESULT_OK 返回。
 */
public class GroupResourceActivity extends FragmentActivity {

    public Group group;
    public Resource folder;
    public int from;

    public EditText searchEditText;
    public GroupResourceListView resourceListView;
    public ListFooter listFooter;
    public TextView emptyView;
    public View addButton;
    public View menuButton;

    /** All resources of the folder, and the ones the search leaves on screen. */
    public List<Resource> resourceList = new ArrayList<>();
    /**
     * The adapter holds this same list object, so applySearch refills it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    public List<Resource> dataList = new ArrayList<>();
    public GroupResourceAdapter adapter;
    public ResourcePresenter presenter = new ResourcePresenter();
    public ResourceAttachHelper attachHelper;
    public FolderHelper folderHelper = new FolderHelper();

    /**
     * Null until editResource sets it; createNewFolder clears it, and then getSelectedResource
     * falls back to the current folder.
     */
    public Resource selectedResource;
    /**
     * Once true it stays true. It tells finish() to return RESULT_OK.
     */
    public boolean refreshFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_resource);
        Bundle extras = getIntent().getExtras();
        Bundle args = extras == null ? new Bundle() : extras;
        group = args.getParcelable("group");
        // Only the ids are used when no parcelable group is passed; with neither, group stays null
        // and reload reads group.getId().
        if (group == null && args.getString("groupId") != null) {
            // Opened from a topic with the ids only.
            group = new Group();
            group.setId(args.getString("groupId"));
            group.setBbsid(args.getString("bbsId"));
            // Its permissions are not known here: none is granted.
            group.setGroupAuth(new GroupAuth());
        }
        folder = args.getParcelable("folder");
        from = args.getInt("from");

        searchEditText = (EditText) findViewById(R.id.et_group_resource_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Any editor action, not only search, reapplies the filter, and returning true
                // consumes the action.
                applySearch();
                return true;
            }
        });
        addButton = findViewById(R.id.btn_group_resource_add);
        addButton.setOnClickListener(new GroupResourceClickListener2(this));
        menuButton = findViewById(R.id.btn_group_resource_menu);
        menuButton.setOnClickListener(new GroupResourceClickListener3(this));

        emptyView = (TextView) findViewById(R.id.tv_group_resource_empty);
        emptyView.setOnClickListener(new ResourceClickListener5(this));
        String nothing = getString(R.string.topiclist_resoure_nothing);
        SpannableString link = new SpannableString(nothing);
        // The span covers the whole "nothing" text, and LinkMovementMethod is what lets a tap on
        // it reach the span.
        link.setSpan(new ResourceLinkSpan(this), 0, nothing.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(link);
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());

        resourceListView = (GroupResourceListView) findViewById(R.id.rv_group_resource);
        resourceListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupResourceAdapter(this, dataList);
        adapter.setResourceActionListener(new GroupResourceActionListener(this));
        adapter.setResourceCallback(new ResourceActionListener(this));
        resourceListView.setAdapter(adapter);
        // The resource editor moves a resource through the bridge, into this screen's list.
        ResourceEditorBridge.getInstance().setListProvider(new ResourceSelectorCallback(this));
        ResourceEditorBridge.getInstance().setSelectionCallback(new GroupResourceCallback(this));
        listFooter = (ListFooter) findViewById(R.id.group_resource_footer);

        attachHelper = new ResourceAttachHelper(group, AccountManager.getInstance().getCurrentAccount(), this);
        // Uploads go into the folder this screen shows; addResources sets this again before every
        // upload.
        attachHelper.resource = folder;
        attachHelper.setCallback(new ResourceAttachHelper.AttachCallback() {
            @Override
            public void onUploadStart() {
                listFooter.startLoad();
            }

            @Override
            public void onUploadFailed(Resource attached, String message) {
                // A failed upload only stops the footer and shows the message; the list is not
                // reloaded.
                listFooter.setLoadEnable(false);
                app.common.util.ToastUtils2.showTextToast(GroupResourceActivity.this, message);
            }

            @Override
            public void onUploadSucceeded(Resource attached, List<Resource> resources) {
                refreshFlag = true;
                presenter.reload();
            }

            @Override
            public void onSelectionDone() {
                refreshFlag = true;
                presenter.reload();
            }
        });
        presenter.reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper first, so its own requests, such as notes or files, are
        // handled there; only 65317, the code startEditor uses, reloads the list here.
        attachHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65317 && resultCode == RESULT_OK) {
            refreshFlag = true;
            presenter.reload();
        }
    }

    @Override
    public void finish() {
        if (refreshFlag) {
            // Without a change no result is set, so the caller gets Android's default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Loads the folder's resources; a cfid of -1 selects recsUrl with catalog 0, any other cfid
     * defaultRecsUrl, as the resource list fragment does.
     */
    public class ResourcePresenter implements LoaderManager.LoaderCallbacks<Result> {

        public void reload() {
            long cfid = ResourceUtils.getFolderInfo(folder).getCfid();
            Bundle bundle = new Bundle();
            // A cfid of -1 uses recsUrl with catalog 0; any other id, for example 12, uses
            // defaultRecsUrl(1, groupId, 12).
            if (cfid == -1L) {
                bundle.putString("apiUrl", ApiUrls.recsUrl(1, group.getId(), cfid, 0));
            } else {
                bundle.putString("apiUrl", ApiUrls.defaultRecsUrl(1, group.getId(), cfid));
            }
            listFooter.startLoad();
            // initLoader reuses a live loader with the same id and ignores the new bundle, so the
            // old loader is destroyed first to force a fresh load.
            getSupportLoaderManager().destroyLoader(0);
            getSupportLoaderManager().initLoader(0, bundle, this);
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(GroupResourceActivity.this, args);
            loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                @Override
                public void onCompleteInBackground(Context context, int id, Result result) {
                    // Parsing runs on the loader's background thread and leaves the parsed list in
                    // the result, which onLoadFinished casts to List<Resource>.
                    DataParser.parseList3(context, result, Resource.class);
                }
            });
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The finished loader is dropped at once, so it cannot deliver this result again;
            // every reload makes a new one.
            getSupportLoaderManager().destroyLoader(loader.getId());
            listFooter.setLoadEnable(false);
            // Only status 1 replaces the list; on failure the old list stays on screen and the
            // server message is shown. Null data gives an empty list.
            if (result.getStatus() == 1) {
                resourceList.clear();
                if (result.getData() != null) {
                    resourceList.addAll((List<Resource>) result.getData());
                }
                applySearch();
            } else {
                app.common.util.ToastUtils2.showTextToast(GroupResourceActivity.this, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Shows the resources whose name holds the search text (all of them for an empty search). */
    private void applySearch() {
        String key = searchEditText.getText().toString().trim();
        dataList.clear();
        for (Resource resource : resourceList) {
            // The name is dataName, or cataName when that is null. The match is a case-sensitive
            // substring test, so the key "doc" keeps "mydoc" but not "Doc1".
            String name = resource.getDataName() != null ? resource.getDataName() : resource.getCataName();
            if (key.length() == 0 || (name != null && name.contains(key))) {
                dataList.add(resource);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view also appears when the search matches nothing, not only for an empty
        // folder.
        emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showAddPopup() {
        ResourceSelectPopup popup = new ResourceSelectPopup(this, addButton);
        popup.setListener(new GroupResourceActionListener2(this));
        popup.show();
    }

    private void openResourceAt(Resource resource) {
        // Folders open a nested resource screen for that folder, with from set to 1 and request
        // code 64172; other resources are opened by FolderHelper.
        if (GroupResourceAdapter.CATA_FOLDER.equals(resource.getCataid())) {
            GroupNavigator.openGroupResource(this, group, resource, 1, 64172);
        } else {
            folderHelper.openResource(this, this, resource);
        }
    }

    /** The editor screen of the resource bridge, started by name with the same extras. */
    private void startEditor(String screen, String operation) {
        Intent intent = new Intent();
        // The editor class is named by string, so renaming that class will not show up here as a
        // compile error.
        intent.setClassName(this, screen);
        intent.putExtra("group", group);
        intent.putExtra("operation", operation);
        // The editor gets the resource chosen for editing, or the current folder when none is
        // chosen, as in createNewFolder.
        intent.putExtra("folder", getSelectedResource(this));
        startActivityForResult(intent, 65317);
    }

    private void askRemove(Resource resource) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.something_xuexitong_isremoveclloction, ""))
                .setNegativeButton(R.string.something_xuexitong_cancle, new GroupResourceDismissListener(this))
                .setPositiveButton(R.string.something_xuexitong_ok, new GroupResourceDeleteListener(this, resource))
                .show();
    }

    public static Group getGroup(GroupResourceActivity activity) {
        return activity.group;
    }

    public static EditText getSearchEditText(GroupResourceActivity activity) {
        return activity.searchEditText;
    }

    public static ListFooter getListFooter(GroupResourceActivity activity) {
        return activity.listFooter;
    }

    public static List<Resource> getDataList(GroupResourceActivity activity) {
        return activity.dataList;
    }

    public static List<Resource> getResourceList(GroupResourceActivity activity) {
        return activity.resourceList;
    }

    public static GroupResourceAdapter getAdapter(GroupResourceActivity activity) {
        return activity.adapter;
    }

    public static GroupResourceListView getResourceListView(GroupResourceActivity activity) {
        return activity.resourceListView;
    }

    public static ResourcePresenter getPresenter(GroupResourceActivity activity) {
        return activity.presenter;
    }

    public static Resource getCurrentResource(GroupResourceActivity activity) {
        return activity.folder;
    }

    public static Resource getSelectedResource(GroupResourceActivity activity) {
        return activity.selectedResource != null ? activity.selectedResource : activity.folder;
    }

    public static void setRefreshFlag(GroupResourceActivity activity, boolean refresh) {
        activity.refreshFlag = refresh;
    }

    /** After a move the resource no longer stands in this folder. */
    public static void moveResource(GroupResourceActivity activity, Resource resource, Resource newParent) {
        // newParent is compared by reference, so moving within this folder, or to a null parent,
        // leaves the list alone. The removal itself goes through List.remove, which matches by
        // equals.
        if (newParent != null && newParent != activity.folder) {
            activity.resourceList.remove(resource);
            activity.refreshFlag = true;
            activity.applySearch();
        }
    }

    public static void editResource(GroupResourceActivity activity, Resource resource) {
        activity.selectedResource = resource;
        // selectedResource must be set before startEditor, because the editor's "folder" extra is
        // read from it.
        activity.startEditor("com.elnoren.mobile.group.ResourceListEditorActivity", "edit");
    }

    public static void createNewFolder(GroupResourceActivity activity) {
        activity.selectedResource = null;
        // Clearing the selection makes the new folder's "folder" extra the current folder.
        activity.startEditor("com.elnoren.mobile.group.ui.ResourceFolderCreatorActivity", "create");
    }

    /** Options of the selected resource: open it, edit it, remove it. */
    public static void startCall(GroupResourceActivity activity) {
        if (activity.selectedResource != null) {
            activity.openResourceAt(activity.selectedResource);
        }
    }

    public static void onResourceOptionClick(GroupResourceActivity activity) {
        if (activity.selectedResource != null) {
            editResource(activity, activity.selectedResource);
        }
    }

    public static void handleMenuClick(GroupResourceActivity activity) {
        if (activity.selectedResource != null) {
            removeResource(activity, activity.selectedResource);
        }
    }

    public static void removeResource(GroupResourceActivity activity, Resource resource) {
        activity.askRemove(resource);
    }

    /** Drops the resource from the list; the reload started before it brings the folder's state. */
    public static void deleteResource(GroupResourceActivity activity, Resource resource) {
        // Only the local list changes, and refreshFlag makes the caller refresh when the screen
        // closes.
        activity.resourceList.remove(resource);
        activity.refreshFlag = true;
        activity.applySearch();
    }

    public static void confirmDeleteResources(GroupResourceActivity activity) {
        if (activity.selectedResource != null) {
            deleteResource(activity, activity.selectedResource);
        }
    }

    public static void openResource(GroupResourceActivity activity, Resource resource) {
        activity.openResourceAt(resource);
    }

    public static void openResources(GroupResourceActivity activity) {
        activity.showAddPopup();
    }

    public static void onActionClick(GroupResourceActivity activity) {
        activity.showAddPopup();
    }

    public static void openResourceChooser(GroupResourceActivity activity) {
        selectResource(activity);
    }

    public static void addResource(GroupResourceActivity activity) {
        activity.showAddPopup();
    }

    /** The picked resources are added to this folder of the group. */
    public static void addResources(GroupResourceActivity activity, List<Resource> resources) {
        // Uploads always target the current folder, even after the helper's resource was changed
        // elsewhere.
        activity.attachHelper.resource = activity.folder;
        ResourceAttachHelper.uploadResourcesFor(activity.attachHelper, resources);
    }

    public static void selectResource(GroupResourceActivity activity) {
        // The selector is started without a result, so the picks come back through this listener
        // in the ResourceSelectionCache singleton; it must be set before the start.
        ResourceSelectionCache.getInstance().setListener(new GroupResourceListener(activity));
        Intent intent = ResourceSelectorFragment.createIntent(activity,
                ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), Integer.MAX_VALUE, 20);
        activity.startActivity(intent);
    }

    /** The phone's own files, in the file manager that the chat's file option opens too. */
    public static void selectFile(GroupResourceActivity activity) {
        // The answer comes back on request code 0x104 to onActivityResult, which hands every
        // result to attachHelper.
        activity.startActivityForResult(new Intent(activity, FileManagerActivity.class), 0x104);
    }

    public static void selectNote(GroupResourceActivity activity) {
        Intent intent = new Intent(activity, SelectNoteActivity.class);
        intent.putExtra("choiceModel", true);
        intent.putExtra(DataListConstants.KEY_SELECT_MODE, DataListConstants.SELECT_MODE_GROUP_NOTE);
        // REQUEST_NOTE is the helper's own code, so the chosen note is handled by
        // attachHelper.onActivityResult.
        activity.startActivityForResult(intent, ResourceAttachHelper.REQUEST_NOTE);
    }

    public static void selectCloud(GroupResourceActivity activity) {
        ResourceAttachHelper.startDalneTia(activity.attachHelper);
    }

    /** The menu button: a new folder, adding resources, or editing the selected resource. */
    public static void showResourceMenu(GroupResourceActivity activity, View anchor) {
        // GroupResourceMenuListener gets the chosen item's position, so reordering these three
        // entries changes which action each position triggers.
        List<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.menu_group_list_new_folder));
        items.add(activity.getString(R.string.menu_group_add_resource));
        items.add(activity.getString(R.string.menu_group_list_edit));
        TextMenuPopup popup = new TextMenuPopup();
        popup.setItems(activity, items);
        popup.setItemSelectListener(new GroupResourceMenuListener(activity, popup));
        popup.showAtAnchor(anchor, android.view.Gravity.TOP | android.view.Gravity.RIGHT);
    }
}
