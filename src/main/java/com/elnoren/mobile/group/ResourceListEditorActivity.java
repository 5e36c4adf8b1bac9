/*
 * Edits or moves a group's resources. In "edit" mode rows can be checked and deleted or dragged
 * into a new order; in "move" mode the user walks down folders and moves the "folder" extra into
 * the one shown. Every server call goes through startLoad with a loader id that says which request
 * it is, and EditorLoaderCallbacks dispatches the result by that id. The listeners reach the
 * screen's state only through the static accessors, and items, the selection and the min/max drag
 * range are shared between them and the loader results.
 */
package com.elnoren.mobile.group;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.mobeta.android.dslv.DragSortListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.group.listener2.ResourceEditorBridge;
import app.group.reply.DismissDialogListener;
import app.group.reply.DragReorderListener;
import app.group.reply.ResourceAdapterListener;
import app.group.reply.ResourceEditorOkListener;
import app.group.reply.ResourceItemClickListener;
import app.group.reply.ResourceListLoadListener;
import app.group.reply.ResourceSelectionListener;
import app.group.reply.ResourceTreeAdapterListener;
import app.resource.ui.ResourceUtils;

/**
 * 编辑小组的资源: "edit" 时多选删除、拖动排序，"move" 时逐层打开文件夹，把 "folder" 移到所选的文件夹里。
 * Extras: "group" (Group), "operation" ("edit" or "move"), "folder" (the resource opened or moved).
 */
public class ResourceListEditorActivity extends FragmentActivity {
    /**
     * Loader ids, one per kind of request; onLoadFinished tells the answers apart only by these,
     * so they must stay distinct.
     */
    public static final int LOAD_LIST = 38913;
    public static final int DELETE = 38914;
    public static final int LOAD_FOLDER = 38915;
    public static final int MOVE = 38916;
    public static final int SORT = 38917;

    private Group group;
    private String operation;
    /**
     * Synthetic root with id "-1" for the group's top level; code recognises it by identity (==),
     * never by its id.
     */
    private Resource rootResource;
    /**
     * The folder shown now; rootResource at the top level.
     */
    private Resource currentResource;
    /**
     * The resource to move, from the "folder" extra; null when none was given.
     */
    private Resource selectedResource;
    /**
     * Folders left by opening a child, newest last; onBackPressed pops them to walk back up.
     */
    private final List<Resource> folderStack = new ArrayList<>();
    /**
     * The rows shown; this one list is cleared and refilled on every load and is what the adapter
     * and the static getters hand out.
     */
    private final List<Resource> items = new ArrayList<>();
    private final List<Resource> selectedResources = new ArrayList<>();
    /**
     * Row range of the last drag reorder, -1 when none; filled through setMinSelected and
     * setMaxSelected, read by saveOrder and reset after a successful sort.
     */
    private int minSelected = -1;
    private int maxSelected = -1;
    /**
     * Set after a delete succeeds or through setDirty; makes leaving the screen return RESULT_OK
     * to tell the caller something changed.
     */
    private boolean dirty;
    private EditorAdapter adapter;
    private ListHeader listHeader;
    private View loadingView;
    private TextView titleView;
    private TextView deleteView;
    /**
     * One completion listener shared by every loader this screen starts.
     */
    private DataLoader.OnCompleteListener loadListener = new ResourceListLoadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_resource_editor);
        group = getIntent().getParcelableExtra("group");
        operation = getIntent().getStringExtra("operation");
        selectedResource = getIntent().getParcelableExtra("folder");
        rootResource = new Resource();
        rootResource.setId("-1");
        // The root holds the live items list as its sub resources.
        rootResource.setSubResource(items);
        currentResource = rootResource;

        titleView = (TextView) findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.pbWait);
        deleteView = (TextView) findViewById(R.id.tvDelete);
        Button btnLeft = (Button) findViewById(R.id.btnLeft);
        Button btnRight = (Button) findViewById(R.id.btnRight);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnRight.setText(isMoveMode(this) ? R.string.group_resource_move_here : R.string.group_resource_done);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRightAction();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        findViewById(R.id.llOperation).setVisibility(isEditMode(this) ? View.VISIBLE : View.GONE);

        DragSortListView listView = (DragSortListView) findViewById(R.id.listView);
        TextView header = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, listView, false);
        listHeader = new ListHeader(listView, header);
        adapter = new EditorAdapter();
        adapter.itemListener = new ResourceAdapterListener(this);
        adapter.selectionListener = new ResourceSelectionListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ResourceItemClickListener(this));
        listView.setDropListener(new DragReorderListener(this));
        // Dragging is on only in edit mode, so move mode can't reorder.
        listView.setDragEnabled(isEditMode(this));
        ResourceEditorBridge.getInstance().setListProvider(new ResourceTreeAdapterListener(this));

        // The first load is the root, so it runs with LOAD_LIST; refreshOperationBar then shows a
        // count of 0 and a disabled delete.
        refreshResource(this, currentResource);
        refreshOperationBar(this);
    }

    @Override
    public void onBackPressed() {
        // Back first climbs one folder: root, then A, then B needs two backs to reach the root and
        // a third to leave.
        if (!folderStack.isEmpty()) {
            currentResource = folderStack.remove(folderStack.size() - 1);
            refreshResource(this, currentResource);
            return;
        }
        if (dirty) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /** Asks the server for the folder's resources (the group's top level for the root). */
    public static void refreshResource(ResourceListEditorActivity activity, Resource folder) {
        // -1 marks the top level; any other folder supplies its own cfid, and the URL builder is
        // chosen from that value.
        long cfid = folder == activity.rootResource ? -1 : ResourceUtils.getFolderInfo(folder).getCfid();
        Bundle args = new Bundle();
        args.putString("apiUrl", cfid == -1 ? ApiUrls.recsUrl(1, activity.group.getId(), cfid, 0)
                : ApiUrls.defaultRecsUrl(1, activity.group.getId(), cfid));
        // null hides the header row at the top level; inside a folder the header and the title
        // show the folder's name.
        activity.listHeader.show(folder == activity.rootResource ? null : folder.getDataName());
        activity.titleView.setText(folder == activity.rootResource ? activity.group.getName() : folder.getDataName());
        // LOAD_LIST and LOAD_FOLDER get the same handling; only the loader id differs.
        activity.startLoad(folder == activity.rootResource ? LOAD_LIST : LOAD_FOLDER, args);
    }

    private void startLoad(int id, Bundle args) {
        loadingView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a new loader with these args; a live loader with
        // the same id would otherwise be reused with its old args.
        getSupportLoaderManager().destroyLoader(id);
        getSupportLoaderManager().initLoader(id, args, new EditorLoaderCallbacks());
    }

    private void post(int id, String url, List<NameValuePair> params) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // Copied into an ArrayList so the pairs can be stored in the Bundle as a Serializable.
        args.putSerializable("nameValuePairs", new ArrayList<>(params));
        startLoad(id, args);
    }

    private class EditorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(ResourceListEditorActivity.this, args);
            loader.setOnCompleteListener(loadListener);
            return loader;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Destroyed before anything else so the answer isn't delivered twice and the id can be
            // started again.
            getSupportLoaderManager().destroyLoader(id);
            loadingView.setVisibility(View.GONE);
            // On failure only the message is shown; the list, selection and range stay as they
            // were, so the user can retry.
            if (result.getStatus() != 1) {
                app.common.util.ToastUtils2.showTextToast(ResourceListEditorActivity.this, result.getMessage());
                return;
            }
            if (id == LOAD_LIST || id == LOAD_FOLDER) {
                // Cleared and refilled in place rather than replaced, so the adapter and
                // rootResource keep the same list object.
                items.clear();
                if (result.getData() != null) {
                    items.addAll((List<Resource>) result.getData());
                }
                // Links the shown folder to the list just loaded.
                currentResource.setSubResource(items);
                adapter.notifyDataSetChanged();
            } else if (id == DELETE) {
                // Rows are removed locally, not reloaded; the selection empties and the bar goes
                // back to 0.
                items.removeAll(selectedResources);
                selectedResources.clear();
                dirty = true;
                adapter.notifyDataSetChanged();
                refreshOperationBar(ResourceListEditorActivity.this);
            } else if (id == MOVE) {
                // moveResource is called with the shown folder and the moved resource before the
                // screen closes with RESULT_OK.
                ResourceEditorBridge.getInstance().moveResource(currentResource, selectedResource);
                setResult(RESULT_OK);
                finish();
            } else if (id == SORT) {
                // The range is cleared only after the server accepts the order; on failure it
                // stays for another saveOrder.
                minSelected = -1;
                maxSelected = -1;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Runs on the loader's thread: the resources of the answer become the result's data. */
    public static void parseResourceList(ResourceListEditorActivity activity, Context context, Result result) {
        DataParser.parseList3(context, result, Resource.class);
    }

    private void handleRightAction() {
        // The confirm text names the current title: the folder name or, at the top level, the
        // group name.
        if (isMoveMode(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.group_resource_move_confirm, titleView.getText()))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                    .setPositiveButton(R.string.group_resource_move_here, new ResourceEditorOkListener(this))
                    .show();
        } else {
            // Unlike back, this closes the screen even while inside a subfolder.
            if (dirty) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /** Moves the resource given in "folder" into the folder now shown. */
    public static void confirmEdit(ResourceListEditorActivity activity) {
        // Moving a folder into itself stops here without any message.
        if (!canMoveTo(activity, activity.currentResource)) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("circleId", activity.group.getId()));
        params.add(new BasicNameValuePair("key", activity.selectedResource.getKey()));
        params.add(new BasicNameValuePair("cataid", activity.selectedResource.getCataid()));
        // Target folder id: "-1" at the top level, otherwise the shown folder's cfid, e.g. "57"
        // for a folder whose cfid is 57.
        params.add(new BasicNameValuePair("cfid", activity.currentResource == activity.rootResource ? "-1"
                : String.valueOf(ResourceUtils.getFolderInfo(activity.currentResource).getCfid())));
        activity.post(MOVE, ApiUrls.moveResourcesUrl(), params);
    }

    private void deleteSelected() {
        // Nothing picked means no request; refreshOperationBar also disables the button in that
        // case.
        if (selectedResources.isEmpty()) {
            return;
        }
        StringBuilder keys = new StringBuilder();
        for (Resource resource : selectedResources) {
            // Keys join with commas and no trailing comma: keys a, b, c give "a,b,c".
            keys.append(keys.length() > 0 ? "," : "").append(resource.getKey());
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("circleId", group.getId()));
        params.add(new BasicNameValuePair("keys", keys.toString()));
        post(DELETE, ApiUrls.deleteResourceListUrl(), params);
    }

    /** Sends the new order of the rows between the first and the last moved one. */
    public static void saveOrder(ResourceListEditorActivity activity) {
        StringBuilder keys = new StringBuilder();
        // Inclusive range, cut at the list's end: min 2, max 4 on 6 rows sends rows 2, 3, 4; max 9
        // on 6 rows stops at row 5.
        for (int i = activity.minSelected; i <= activity.maxSelected && i < activity.items.size(); i++) {
            keys.append(keys.length() > 0 ? "," : "").append(activity.items.get(i).getKey());
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("circleId", activity.group.getId()));
        params.add(new BasicNameValuePair("keys", keys.toString()));
        // The same key string goes into the URL builder and the "keys" parameter.
        activity.post(SORT, ApiUrls.getFolderSortUrl(activity, keys.toString()), params);
    }

    /** Opens a folder of the list (its enter button). */
    public static void openFolder(ResourceListEditorActivity activity, Resource folder) {
        // The folder left is pushed first so back returns to it.
        activity.folderStack.add(activity.currentResource);
        activity.currentResource = folder;
        refreshResource(activity, folder);
    }

    /** Opens a folder to move into. */
    public static void openTargetFolder(ResourceListEditorActivity activity, Resource folder) {
        // Same path as openFolder, so back also climbs out of it.
        openFolder(activity, folder);
    }

    /** A folder can't take the moved folder into itself. */
    public static boolean canMoveTo(ResourceListEditorActivity activity, Resource folder) {
        // E.g. moving a folder with key "k": the root is always allowed, a folder with key "k" is
        // refused, any other key is allowed; with no "folder" extra every target is.
        return activity.selectedResource == null || folder == activity.rootResource
                || !StringUtils3.equals(activity.selectedResource.getKey(), folder.getKey());
    }

    public static boolean isEditable(ResourceListEditorActivity activity, Resource resource) {
        // The row doesn't matter: every row is editable exactly in edit mode.
        return isEditMode(activity);
    }

    public static boolean isEditMode(ResourceListEditorActivity activity) {
        return StringUtils3.equals("edit", activity.operation);
    }

    public static boolean isMoveMode(ResourceListEditorActivity activity) {
        return StringUtils3.equals("move", activity.operation);
    }

    public static void onSelectionChanged(ResourceListEditorActivity activity) {
        // A redraw is enough, since each row reads its check state from the selection listener on
        // bind.
        activity.adapter.notifyDataSetChanged();
    }

    /** The delete button shows how many are picked and works only when some are. */
    public static void refreshOperationBar(ResourceListEditorActivity activity) {
        int count = activity.selectedResources.size();
        // E.g. with 3 checked rows the label is formatted with 3 and the button is enabled; with 0
        // it is disabled.
        activity.deleteView.setText(activity.getString(R.string.group_resource_delete_count, count));
        activity.deleteView.setEnabled(count > 0);
    }

    public static List<Resource> getItems(ResourceListEditorActivity activity) {
        // The live list, not a copy; getResourceList returns the same object, and changes to it
        // need an adapter notify to show.
        return activity.items;
    }

    public static List<Resource> getResourceList(ResourceListEditorActivity activity) {
        return activity.items;
    }

    public static BaseAdapter getAdapter(ResourceListEditorActivity activity) {
        // getAdapter and getResourceAdapter return the same adapter, typed differently.
        return activity.adapter;
    }

    public static EditorAdapter getResourceAdapter(ResourceListEditorActivity activity) {
        return activity.adapter;
    }

    public static ListHeader getListHeader(ResourceListEditorActivity activity) {
        return activity.listHeader;
    }

    public static List<Resource> getSelectedResources(ResourceListEditorActivity activity) {
        // The live selection list that delete sends and then clears.
        return activity.selectedResources;
    }

    public static Resource getSelectedResource(ResourceListEditorActivity activity) {
        return activity.selectedResource;
    }

    public static Resource getCurrentResource(ResourceListEditorActivity activity) {
        return activity.currentResource;
    }

    public static Resource getRootResource(ResourceListEditorActivity activity) {
        return activity.rootResource;
    }

    public static int getMinSelected(ResourceListEditorActivity activity) {
        return activity.minSelected;
    }

    public static void setMinSelected(ResourceListEditorActivity activity, int index) {
        activity.minSelected = index;
    }

    public static int getMaxSelected(ResourceListEditorActivity activity) {
        return activity.maxSelected;
    }

    public static void setMaxSelected(ResourceListEditorActivity activity, int index) {
        activity.maxSelected = index;
    }

    public static void setDirty(ResourceListEditorActivity activity, boolean dirty) {
        // Only sets the flag; the result is applied when the screen is left.
        activity.dirty = dirty;
    }

    /** The row above the list that names the folder opened; not in the list at the top level. */
    public static class ListHeader {
        private final DragSortListView listView;
        private final TextView view;
        /**
         * Whether the header is in the list now; keeps show() from adding it twice or removing it
         * when absent.
         */
        private boolean showing;

        ListHeader(DragSortListView listView, TextView view) {
            this.listView = listView;
            this.view = view;
        }

        void show(String name) {
            view.setText(name == null ? "" : name);
            // Trace: the root then folder "A" adds the header; then "B" only changes its text;
            // back to the root removes it.
            if (name == null && showing) {
                listView.removeHeaderView(view);
            } else if (name != null && !showing) {
                // Added as a non-selectable row, so it isn't treated as a clickable item.
                listView.addHeaderView(view, null, false);
            }
            showing = name != null;
        }

        public boolean isShowing() {
            return showing;
        }
    }

    /** The rows: a check box in edit mode, the name, and an enter button on folders. */
    public class EditorAdapter extends BaseAdapter {
        /**
         * Set by onCreate before the adapter is attached; getView uses both without null checks.
         */
        GroupResourceAdapter.ItemListener itemListener;
        GroupResourceAdapter.SelectionListener selectionListener;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Resource getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they aren't stable across reloads or deletes.
            return position;
        }

        /** Flips the check of the row at the position. */
        public void toggleItem(View view, int position) {
            Resource resource = getItem(position);
            // Asks the selection listener for the current state and reports the opposite.
            selectionListener.onSelectionChanged(!selectionListener.isSelected(resource), resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every view below is set on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_resource_editor, parent, false);
            }
            final Resource resource = getItem(position);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
            TextView nameView = (TextView) convertView.findViewById(R.id.tvName);
            TextView enterView = (TextView) convertView.findViewById(R.id.tvEnter);
            checkBox.setVisibility(itemListener.isItemEditable(resource) ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectionListener.isSelected(resource));
            // Falls back to getCataName() when getDataName() is null.
            nameView.setText(resource.getDataName() != null ? resource.getDataName() : resource.getCataName());
            boolean folder = StringUtils3.isEqual(resource.getCataid(), GroupResourceAdapter.CATA_FOLDER);
            // The enter button shows only on folders that itemListener.canMoveItem accepts.
            enterView.setVisibility(folder && itemListener.canMoveItem(resource) ? View.VISIBLE : View.GONE);
            // A new click listener on each bind, so a recycled row opens its current resource.
            enterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemOpen(resource);
                }
            });
            return convertView;
        }
    }
}
