/*
 * Lets the user edit one folder's resources. The stored rows show at once, and the server's answer
 * replaces them when it arrives. Each list is sorted so pinned rows come first, and the ends of
 * the pinned run and of the fixed run after it are kept in topEndIndex and fixedEndIndex. Picks
 * live in selectedResources and drive the toolbar title and the delete and move buttons. Drags
 * pass through DragCallback to outside listeners, which set the drag bounds and the moved flag,
 * and the done action then writes the new order of the moved span to the database. Helper classes
 * reach most of this state through static accessors that take the activity.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ChapterDragListener2;
import app.resource.ui.ChapterMoveCallback;
import app.resource.ui.ConfirmClickListener2;
import app.resource.ui.EditorClickListener;
import app.resource.ui.FolderChooser;
import app.resource.ui.ItemClickHandler;
import app.resource.ui.ResourceCenter;
import app.resource.ui.ResourceCheckListener3;
import app.resource.ui.ResourceChooserCallback;
import app.resource.ui.ResourceCollector;
import app.resource.ui.ResourceListEditorCallback;
import app.resource.ui.ResourceListEditorListener;
import app.resource.ui.ResourceListLoadCallback;
import app.resource.ui.ResourceListLoadListener;
import app.resource.ui.ResourceParser;
import app.resource.ui.ResourceListToolbarListener;
import app.resource.ui.ResourceOperationCallback3;
import app.resource.ui.ResourceTopsignComparator;
import app.widget.recycler.drag.ItemMoveListener;
import app.widget.recycler.drag.ItemStateChangedListener;

/**
 * 编辑文件夹里的资源：多选后删除或移到别的文件夹，拖动排序（置顶的资源排在前面，拖不出置顶区）。
 * Extra "cid": the folder's key (its cfid).
 */
public class ResourceListEditorActivity extends FragmentActivity {
    private String folderKey;
    private CToolbar toolbar;
    private View loadingView;
    private TextView emptyView;
    private TextView deleteView;
    private TextView moveView;
    private ItemClickHandler adapter;
    private ItemTouchHelper itemTouchHelper;
    private final List<Resource> resources = new ArrayList<>();
    private final List<Resource> selectedResources = new ArrayList<>();
    /** The last index of the pinned resources, and of the folders after them; -1 when none. */
    private int topEndIndex = -1;
    private int fixedEndIndex = -1;
    /**
     * Bounds of the span of rows touched by a drag; they stay -1 until set from outside, and
     * handleRightAction writes orders only when both are set.
     */
    private int dragStart = -1;
    private int dragEnd = -1;
    /**
     * Set when a drag has changed the order; it enables the done action and decides whether orders
     * are saved.
     */
    private boolean moved;
    private ResourceListEditorCallback refreshListener;
    /**
     * Id of the single loader this screen uses for the server list.
     */
    public static final int LOADER_RESOURCE_LIST = 4112;
    /**
     * Attached as the completion listener of every DataLoader this screen creates.
     */
    public DataLoader.OnCompleteListener loadListener = new ResourceListLoadListener(this);

    /**
     * Opens the editor for the folder keyed by cid. The key is parsed as a long for the database
     * lookup and sent unchanged in the server URL.
     */
    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, ResourceListEditorActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_list_editor);
        folderKey = getIntent().getStringExtra("cid");
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        loadingView = findViewById(R.id.pbWait);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        moveView = (TextView) findViewById(R.id.tv_move);
        toolbar.setOnActionClickListener(new ResourceListToolbarListener(this));
        EditorClickListener clickListener = new EditorClickListener(this);
        deleteView.setOnClickListener(clickListener);
        moveView.setOnClickListener(clickListener);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemClickHandler(this, resources);
        adapter.setListener(new ResourceListEditorListener(this));
        adapter.setItemClickListener(new ResourceCheckListener3(this));
        recyclerView.setAdapter(adapter);
        // DragCallback turns off long-press dragging, so a drag starts only when startDrag is
        // called on this helper, which getItemTouchHelper exposes.
        itemTouchHelper = new ItemTouchHelper(new DragCallback(new ChapterMoveCallback(this), new ChapterDragListener2(this)));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        refreshListener = new ResourceListEditorCallback(this);
        // Registered so later store changes re-read the list; onDestroy removes it again.
        ResourceCenter.getInstance().addRefreshListener(refreshListener);
        // Runs only after the adapter and views exist, because applyResources notifies the adapter
        // and updates the toolbar; the stored rows appear at once and the server load replaces
        // them later.
        onResourcesRefreshed(this);
        loadResourceList();
    }

    /** Asks the server for the folder's resources; the stored ones show meanwhile. */
    private void loadResourceList() {
        // Destroying any old loader first makes initLoader build a new one with these args,
        // instead of reusing one already registered under the same id.
        getSupportLoaderManager().destroyLoader(LOADER_RESOURCE_LIST);
        Bundle args = new Bundle();
        // Needs a current account; the URL is built from its uid and the folder key.
        args.putString("apiUrl", ApiUrls.resourceListUrl(AccountManager.getInstance().getCurrentAccount().getUid(), folderKey));
        loadingView.setVisibility(View.VISIBLE);
        getSupportLoaderManager().initLoader(LOADER_RESOURCE_LIST, args, new ResourceListLoaderCallbacks());
    }

    private class ResourceListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(ResourceListEditorActivity.this, args);
            loader.setOnCompleteListener(loadListener);
            return loader;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed once finished, so this result isn't delivered again and the next
            // loadResourceList starts fresh.
            getSupportLoaderManager().destroyLoader(LOADER_RESOURCE_LIST);
            loadingView.setVisibility(View.GONE);
            // Only status 1 with a list as data replaces the rows. On any other answer the stored
            // rows stay and only the spinner is hidden.
            if (result.getStatus() == 1 && result.getData() instanceof List) {
                applyResources(ResourceListEditorActivity.this, (List<Resource>) result.getData());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Runs on the loader's thread: the folder list of the answer becomes the result's data. */
    public static void handleLoadResult(ResourceListEditorActivity activity, Context context, Result result) {
        try {
            JSONObject object = new JSONObject(result.getRawData());
            int status = object.optInt("result");
            result.setStatus(status);
            if (status == 1) {
                List<Resource> list = new ArrayList<>();
                // The controls list is filled by the parser but not kept.
                ResourceParser.parseFolderListWithControls(result.getRawData(), list, new ArrayList<ResControl>());
                result.setData(list);
            } else {
                result.setMessage(object.optString("errorMsg"));
            }
        } catch (Exception e) {
            // When parsing throws, only the trace is printed, and status and data are not set
            // here.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener so the shared ResourceCenter no longer calls into a destroyed
        // activity.
        ResourceCenter.getInstance().removeRefreshListener(refreshListener);
        super.onDestroy();
    }

    /** Rows move by their handle only; the drag is told to the two listeners. */
    private static class DragCallback extends ItemTouchHelper.Callback {
        private final ItemMoveListener moveListener;
        private final ItemStateChangedListener stateListener;
        private RecyclerView.ViewHolder dragged;

        DragCallback(ItemMoveListener moveListener, ItemStateChangedListener stateListener) {
            this.moveListener = moveListener;
            this.stateListener = stateListener;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Allows only vertical drags; the swipe flags are 0, so rows can't be swiped away.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // The move listener decides whether the two rows may swap; returning false refuses
            // that step.
            return moveListener.onMove(source, target);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null) {
                dragged = viewHolder;
                moveListener.onSelectedChanged(viewHolder);
            }
            // ItemTouchHelper passes a null holder when the drag ends, so the remembered holder is
            // used to report that idle state for the right row.
            if (dragged != null) {
                stateListener.onStateChanged(dragged, actionState);
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // Cleared after the idle state so the next drag starts without a stale holder.
                dragged = null;
            }
        }
    }

    /** The folder's resources are read again from the store, pinned ones first. */
    public static void onResourcesRefreshed(ResourceListEditorActivity activity) {
        activity.resources.clear();
        // If the key isn't a number, cfid stays -1 and that value goes to the lookup.
        long cfid = -1;
        try {
            cfid = Long.parseLong(activity.folderKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        applyResources(activity, ResourceDatabase.getInstance(activity).getResources(uid, cfid));
    }

    /** Shows the given resources of the folder, pinned ones first, keeping the picks still there. */
    private static void applyResources(ResourceListEditorActivity activity, List<Resource> list) {
        activity.resources.clear();
        activity.resources.addAll(list);
        // The comparator puts pinned rows first, so the loop below can treat them as one leading
        // run.
        Collections.sort(activity.resources, new ResourceTopsignComparator(activity));
        activity.topEndIndex = -1;
        activity.fixedEndIndex = -1;
        // Suppose topsign is 1 at rows 0 and 1, cataid is 100000017 at rows 2, 3 and 5, and row 4
        // is something else. topEndIndex becomes 1 and fixedEndIndex becomes 3, and row 5 is left
        // out because row 4 broke the run. With no pinned rows, a run of such rows from index 0
        // still counts, since fixedEndIndex -1 equals i - 1 at i = 0.
        for (int i = 0; i < activity.resources.size(); i++) {
            Resource resource = activity.resources.get(i);
            if (resource.getTopsign() == 1) {
                activity.topEndIndex = i;
                activity.fixedEndIndex = i;
            } else if (StringUtils3.isEqual("100000017", resource.getCataid()) && activity.fixedEndIndex == i - 1) {
                activity.fixedEndIndex = i;
            }
        }
        // Picks that are gone from the folder are dropped.
        List<Resource> kept = new ArrayList<>();
        for (Resource picked : activity.selectedResources) {
            // Matches by cataid and key rather than identity, so a pick survives a reload that
            // brings new objects for the same resource.
            if (isIn(activity.resources, picked)) {
                kept.add(picked);
            }
        }
        activity.selectedResources.clear();
        activity.selectedResources.addAll(kept);
        // Redrawn only after both the rows and the picks are updated.
        activity.adapter.notifyDataSetChanged();
        refreshSelectionCount(activity);
    }

    /**
     * A linear search: a resource matches when both its cataid and key compare equal through
     * StringUtils3.isEqual. An empty list gives false.
     */
    private static boolean isIn(List<Resource> list, Resource resource) {
        for (Resource r : list) {
            if (StringUtils3.isEqual(r.getCataid(), resource.getCataid()) && StringUtils3.isEqual(r.getKey(), resource.getKey())) {
                return true;
            }
        }
        return false;
    }

    public static CToolbar getToolbar(ResourceListEditorActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(ResourceListEditorActivity activity) {
        return activity.loadingView;
    }

    public static ItemClickHandler getAdapter(ResourceListEditorActivity activity) {
        return activity.adapter;
    }

    public static ItemTouchHelper getItemTouchHelper(ResourceListEditorActivity activity) {
        return activity.itemTouchHelper;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes show on the screen.
     */
    public static List<Resource> getResources(ResourceListEditorActivity activity) {
        return activity.resources;
    }

    public static List<Resource> getSelectedResources(ResourceListEditorActivity activity) {
        return activity.selectedResources;
    }

    public static boolean isResourceSelected(ResourceListEditorActivity activity, Resource resource) {
        return isIn(activity.selectedResources, resource);
    }

    public static boolean isAllSelected(ResourceListEditorActivity activity) {
        // Compares counts only. An empty folder is never all selected, so the toggle there offers
        // select all.
        return !activity.resources.isEmpty() && activity.selectedResources.size() == activity.resources.size();
    }

    /** The bottom actions work on the picks; the toolbar says how many there are. */
    public static void refreshSelectionCount(ResourceListEditorActivity activity) {
        int count = activity.selectedResources.size();
        // With 3 picks the title is the selected string formatted with 3; with none it falls back
        // to the plain title.
        activity.toolbar.setTitle(count > 0 ? activity.getString(R.string.resource_editor_selected, count)
                : activity.getString(R.string.resource_editor_title));
        activity.toolbar.getLeftAction2().setText(isAllSelected(activity) ? R.string.resource_editor_select_none
                : R.string.resource_editor_select_all);
        // The buttons are disabled with no picks, and deleteSelected and moveSelected also return
        // early on an empty selection.
        activity.deleteView.setEnabled(count > 0);
        activity.moveView.setEnabled(count > 0);
    }

    public static void refreshViews(ResourceListEditorActivity activity) {
        // Unlike onResourcesRefreshed alone, this also shows the empty view when the folder has no
        // rows.
        onResourcesRefreshed(activity);
        activity.emptyView.setVisibility(activity.resources.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static int getTopEndIndex(ResourceListEditorActivity activity) {
        return activity.topEndIndex;
    }

    public static void setTopEndIndex(ResourceListEditorActivity activity, int index) {
        activity.topEndIndex = index;
    }

    public static void decrementTopEndIndex(ResourceListEditorActivity activity) {
        activity.topEndIndex--;
    }

    public static int getFixedEndIndex(ResourceListEditorActivity activity) {
        return activity.fixedEndIndex;
    }

    public static void setFixedEndIndex(ResourceListEditorActivity activity, int index) {
        activity.fixedEndIndex = index;
    }

    public static void decrementFixedEndIndex(ResourceListEditorActivity activity) {
        activity.fixedEndIndex--;
    }

    public static void setMoved(ResourceListEditorActivity activity, boolean moved) {
        activity.moved = moved;
    }

    public static int getDragStart(ResourceListEditorActivity activity) {
        return activity.dragStart;
    }

    public static void setDragStart(ResourceListEditorActivity activity, int position) {
        activity.dragStart = position;
    }

    public static int getDragEnd(ResourceListEditorActivity activity) {
        return activity.dragEnd;
    }

    public static void setDragEnd(ResourceListEditorActivity activity, int position) {
        activity.dragEnd = position;
    }

    /** After a drag the order can be saved. */
    public static void onDragFinished(ResourceListEditorActivity activity) {
        // The done action becomes clickable only once the drag listeners have set moved.
        activity.toolbar.getRightAction().setEnabled(activity.moved);
    }

    /** "完成": a changed order is stored for the rows between the first and last moved ones. */
    public static void handleRightAction(ResourceListEditorActivity activity) {
        // Both drag bounds must be set. The loop also stops at the list size, so a bound past the
        // end is cut off.
        if (activity.moved && activity.dragStart >= 0 && activity.dragEnd >= 0) {
            ResourceDatabase database = ResourceDatabase.getInstance(activity);
            for (int i = activity.dragStart; i <= activity.dragEnd && i < activity.resources.size(); i++) {
                Resource resource = activity.resources.get(i);
                // Each row in the span takes its index as its order. With dragStart 2 and dragEnd
                // 4, rows 2, 3 and 4 get orders 2, 3 and 4 both in memory and in the database, and
                // rows outside the span keep their stored order.
                resource.setOrder(i);
                database.updateOrder(resource, i);
            }
            // RESULT_OK is set only when orders were written, but finish runs either way, so
            // leaving without a drag just closes the screen.
            activity.setResult(RESULT_OK);
        }
        activity.finish();
    }

    public static void deleteSelected(ResourceListEditorActivity activity) {
        if (activity.selectedResources.isEmpty()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        // The confirmation text is formatted with the number of picks.
        dialog.setMessageText(activity.getString(R.string.resource_editor_delete_sure, activity.selectedResources.size()));
        dialog.setOkButton(activity.getString(R.string.delete), new ConfirmClickListener2(activity));
        dialog.setCancelButton(activity.getString(R.string.cancel), null);
        dialog.show();
    }

    /** The confirmed picks are deleted; the list is read again when that ends. */
    public static void clearSelection(final ResourceListEditorActivity activity) {
        // Turns the delete outcome into the Result the load callback takes: status 1 with the
        // prompt on success and status 0 with the prompt on failure. The target list and the
        // everything flag are not used.
        final ResourceCollector.CollectCallback callback = new ResourceListLoadCallback(activity);
        // A copy of the picks is handed over, so later changes to selectedResources don't alter
        // the list being deleted.
        ResourceCenter.getInstance().deleteResources(activity, new ArrayList<>(activity.selectedResources),
                new ResourceCenter.OperationCallback() {
                    @Override
                    public void onSucceeded(Context context, List<Resource> targetList, boolean everything, String prompt) {
                        Result result = new Result();
                        result.setStatus(1);
                        result.setMessage(prompt);
                        callback.onComplete(result);
                    }

                    @Override
                    public void onFailed(Context context, List<Resource> targetList, boolean everything, String prompt) {
                        Result result = new Result();
                        result.setStatus(0);
                        result.setMessage(prompt);
                        callback.onComplete(result);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }
                });
    }

    public static void moveSelected(ResourceListEditorActivity activity) {
        if (activity.selectedResources.isEmpty()) {
            return;
        }
        // Nothing is moved here; the chooser answers through ResourceChooserCallback.
        FolderChooser.openChooser(activity, new ResourceChooserCallback(activity));
    }

    public static void onFolderChosen(ResourceListEditorActivity activity, Resource folder) {
        // Sends a copy of the picks to the chosen folder and reports the outcome to
        // ResourceOperationCallback3.
        ResourceCenter.getInstance().uploadResources(activity, new ArrayList<>(activity.selectedResources), folder,
                new ResourceOperationCallback3(activity));
    }
}
