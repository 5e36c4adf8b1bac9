/*
 * Lets the user pick the folder that resources are moved to. The caller builds the dialog, sets
 * the ids, lists and listeners, and then shows it. onCreate reads those settings once, so the
 * group folders and the confirm listener must be set before it runs. For resource folders,
 * resourceList is filled from a copy of the resource cache, and refreshAdapter derives the rows of
 * the folder being browsed from it, with path as the stack of folders entered. A tap goes through
 * selectPosition to the choice listener.
 */
package app.resource.folder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.ResultAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog that picks the folder to move resources to (or, by favourites, one of the
 * group folders). It walks the user's folder tree copied from the resource cache, greys out the
 * resources being moved, and can create a new folder with a privacy setting in the folder shown.
 */
public class FolderMoveTask extends Dialog implements View.OnClickListener {

    /**
     * Receives the chosen target; group folders arrive with a null resource.
     */
    public interface FolderMoveCallback {

        /** The target folder was chosen: its id and its resource. */
        void onChosen(long folderId, Resource resource);
    }

    public interface ConfirmCallback {

        /** The user confirmed the move. */
        void onConfirm();
    }

    public interface ResourceActionCallback {

        /** The resources changed; the list reloads. */
        void onRefresh();
    }

    public interface OnMoveListener extends FolderMoveCallback {
    }

    /**
     * True when the choices are group folders rather than the user's resource folders; then no
     * cache copy is made and no new folder can be created.
     */
    private final boolean byFav;
    /**
     * When true, a choice does not close the dialog and the confirm button ends it instead.
     */
    private final boolean multiChecked;
    /**
     * Resources that cannot be chosen or entered; setResources overrides this list when it is
     * given.
     */
    private final List<Resource> excluded;
    private final int mode;
    /**
     * The folder the resources are in now, -1 until setFolderId is called. Rows with this id are
     * refused by isResourceAvailable and selectPosition.
     */
    private long folderId = -1L;
    private long parentId = -1L;
    private List<GroupFolder> groupFolders;
    private List<Resource> resources;
    private FolderMoveCallback choiceListener;
    private ConfirmCallback confirmListener;
    private ResourceManager2.ChangeListener listener;
    private int titleRes = R.string.sub_addSub;
    /**
     * Sent as the privacy of a new folder; PrivacyRadioListener is attached to the radio group and
     * setPrivacy writes this field.
     */
    private int privacy = 2;
    /**
     * Set while a create request runs, so a second tap on create is ignored.
     */
    private boolean loading;
    /**
     * Whether the last tap chose a folder; read by shouldDismiss.
     */
    private boolean chosen;

    /** Every folder of the user, as copied from the cache. */
    private final List<Resource> resourceList = new ArrayList<>();
    /** The rows shown: the folders inside the folder being browsed. */
    private final List<Resource> displayList = new ArrayList<>();
    /** The folders entered, the one shown last. */
    private final List<FolderInfo> path = new ArrayList<>();
    private FolderSelectionAdapter adapter;
    private ListFooter footerView;
    private View progressView;
    private TextView titleView;
    private View newFolderView;
    private EditText nameView;
    private Button createButton;

    public FolderMoveTask(Context context, boolean byFav, boolean multiChecked, List<Resource> excluded, int mode) {
        // A full-screen light theme without a title bar, so the dialog covers the page.
        super(context, android.R.style.Theme_Light_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.byFav = byFav;
        this.multiChecked = multiChecked;
        this.excluded = excluded;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_folder_move);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // titleRes may have been set before the views existed; it is applied here.
        titleView.setText(titleRes);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        Button confirmButton = (Button) findViewById(R.id.btnRight);
        // Shown only when several choices are collected and a listener waits for the confirmation.
        confirmButton.setVisibility(multiChecked && confirmListener != null ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(this);
        progressView = findViewById(R.id.pbWait);
        progressView.setVisibility(View.GONE);
        newFolderView = findViewById(R.id.llNewFolder);
        nameView = (EditText) findViewById(R.id.etFolderName);
        createButton = (Button) findViewById(R.id.btnCreate);
        createButton.setOnClickListener(this);
        View newFolderEntry = findViewById(R.id.tvNewFolder);
        newFolderEntry.setOnClickListener(this);
        // Group folders are chosen as they are; new folders are made only among resource folders.
        newFolderEntry.setVisibility(byFav ? View.GONE : View.VISIBLE);
        newFolderView.setVisibility(View.GONE);
        RadioGroup privacyGroup = (RadioGroup) findViewById(R.id.rgPrivacy);
        privacyGroup.check(R.id.rbPrivate);
        privacyGroup.setOnCheckedChangeListener(new PrivacyRadioListener(this));

        ListView listView = (ListView) findViewById(R.id.listView);
        footerView = new ListFooter(getContext());
        // Loading more is turned off; the rows come only from resourceList or the group folders.
        footerView.setLoadEnable(false);
        listView.addFooterView(footerView);
        // Group folders are passed only when choosing among them; resource folders come through
        // displayList.
        adapter = new FolderSelectionAdapter(getContext(), displayList, byFav ? groupFolders : null);
        adapter.setSelectionCallback(new DialogResourceCallback(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        if (!byFav) {
            // Only resource folders need the cache copy; DialogLoadCallback is handed this dialog.
            ResourceCache.getInstance().copyAll(getContext(), new DialogLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // The dialog closes after a confirm whether or not a listener was set.
            dismiss();
        } else if (id == R.id.tvNewFolder) {
            // Toggles the new-folder form: it opens when hidden, and it closes and clears when
            // shown.
            setLoadingState(this, newFolderView.getVisibility() != View.VISIBLE);
        } else if (id == R.id.btnCreate) {
            createFolder();
        }
    }

    /** Back leaves the folder entered last; at the top it closes the dialog. */
    @Override
    public void onBackPressed() {
        if (!path.isEmpty()) {
            path.remove(path.size() - 1);
            refreshAdapter(this);
        } else {
            dismiss();
        }
    }

    /** Asks the server for a new folder, of the chosen privacy, in the folder shown. */
    private void createFolder() {
        String name = nameView.getText().toString().trim();
        // The blank-name check comes before the busy check, so a blank name always shows the hint.
        if (StringUtils3.isEmpty(name)) {
            ToastUtils2.show(getContext(), R.string.create_folder_name_empty);
            return;
        }
        if (loading) {
            return;
        }
        // Marks the request as running and disables the create button until setLoading(true) is
        // called.
        setLoading(false);
        ResultAsyncTask task = new ResultAsyncTask();
        task.setCallback(new LoadResourceTask(this));
        // The new folder goes into the folder shown now, 0 at the top level.
        task.execute(ApiUrls.createResourceFolderUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                shownFolderId(), String.valueOf(privacy), name));
    }

    private long shownFolderId() {
        // For example, with nothing entered this is 0 (the top level); after entering a folder
        // whose cfid is 12 it is 12.
        return path.isEmpty() ? 0L : path.get(path.size() - 1).getCfid();
    }

    private boolean isMoved(Resource resource) {
        // The list from setResources takes precedence over the one given to the constructor. A
        // resource matches when both cataid and key are equal, and null entries are skipped.
        List<Resource> moved = resources != null ? resources : excluded;
        if (moved == null) {
            return false;
        }
        for (Resource item : moved) {
            if (item != null && StringUtils3.isEqual(item.getCataid(), resource.getCataid())
                    && StringUtils3.isEqual(item.getKey(), resource.getKey())) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSubFolder(long cfid) {
        // A folder resource is listed under the folder whose id equals its getCfid, as in
        // refreshAdapter. So a folder has children when any folder resource is listed under its
        // id. The scan is linear over resourceList.
        for (Resource resource : resourceList) {
            if (ResourceUtils2.CATA_FOLDER.equals(resource.getCataid()) && resource.getCfid() == cfid) {
                return true;
            }
        }
        return false;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setGroupFolders(List<GroupFolder> groupFolders) {
        this.groupFolders = groupFolders;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public FolderMoveTask setChoiceListener(FolderMoveCallback choiceListener) {
        this.choiceListener = choiceListener;
        return this;
    }

    public FolderMoveTask setConfirmListener(ConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public FolderMoveTask setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        if (titleView != null) {
            titleView.setText(titleRes);
        }
        return this;
    }

    public void setChangeListener(ResourceManager2.ChangeListener listener) {
        this.listener = listener;
    }

    /** true: the create request is done and the form takes input again; false: it is running. */
    public void setLoading(boolean done) {
        loading = !done;
        createButton.setEnabled(done);
    }

    /**
     * Returns the list itself, so changes made through it are what refreshAdapter filters.
     */
    public static List<Resource> getResourceList(FolderMoveTask dialog) {
        return dialog.resourceList;
    }

    /** Shows the folders inside the folder browsed; at the top the root comes first. */
    public static void refreshAdapter(FolderMoveTask dialog) {
        // Needs the views built in onCreate. At the top (shown is 0) the rows are the root entry
        // followed by the folders listed under 0. Inside folder 12 they are only the folders
        // listed under 12, and the title becomes that folder's name.
        long shown = dialog.shownFolderId();
        dialog.displayList.clear();
        if (dialog.path.isEmpty()) {
            dialog.displayList.add(ResourceCache.createRootResource());
        }
        for (Resource resource : dialog.resourceList) {
            if (ResourceUtils2.CATA_FOLDER.equals(resource.getCataid()) && resource.getCfid() == shown) {
                dialog.displayList.add(resource);
            }
        }
        dialog.titleView.setText(dialog.path.isEmpty() ? dialog.getContext().getString(dialog.titleRes)
                : dialog.path.get(dialog.path.size() - 1).getFolderName());
        dialog.adapter.notifyDataSetChanged();
    }

    public static void setPrivacy(FolderMoveTask dialog, int privacy) {
        dialog.privacy = privacy;
    }

    public static View getProgressView(FolderMoveTask dialog) {
        return dialog.progressView;
    }

    public static Context getAppContext(FolderMoveTask dialog) {
        return dialog.getContext().getApplicationContext();
    }

    /** Opens (true) or closes (false) the new-folder form; closing clears it. */
    public static void setLoadingState(FolderMoveTask dialog, boolean editing) {
        dialog.newFolderView.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (!editing) {
            dialog.nameView.setText("");
        }
    }

    /** The new folder goes into the rows; LoadResourceTask puts it after the first row. */
    public static List<Resource> getDisplayList(FolderMoveTask dialog) {
        return dialog.displayList;
    }

    public static FolderSelectionAdapter getAdapter(FolderMoveTask dialog) {
        return dialog.adapter;
    }

    public static ResourceManager2.ChangeListener getListener(FolderMoveTask dialog) {
        return dialog.listener;
    }

    /** A row was tapped: a resource folder or a group folder is handed to the choice listener. */
    public static void selectPosition(FolderMoveTask dialog, int position) {
        Object item = dialog.adapter.getItem(position);
        // The highlight moves to the tapped row even when the choice is then refused.
        dialog.adapter.setSelectedPosition(position);
        // Reset first, so a refused tap leaves shouldDismiss false.
        dialog.chosen = false;
        if (item instanceof Resource) {
            Resource resource = (Resource) item;
            if (!isResourceAvailable(dialog, resource)) {
                return;
            }
            if (dialog.choiceListener != null) {
                // The id passed comes from FolderInfo, the same kind of id that path holds and
                // that refreshAdapter matches getCfid against.
                dialog.choiceListener.onChosen(ResourceUtils2.getFolderInfo(resource).getCfid(), resource);
            }
            dialog.chosen = true;
        } else if (item instanceof GroupFolder) {
            GroupFolder folder = (GroupFolder) item;
            // Choosing the group folder the resources are already in is refused.
            if (folder.getId() == dialog.folderId) {
                return;
            }
            if (dialog.choiceListener != null) {
                dialog.choiceListener.onChosen(folder.getId(), null);
            }
            dialog.chosen = true;
        }
        // Redraws so the highlight shows.
        dialog.adapter.notifyDataSetChanged();
    }

    /** The dialog closes once a folder was chosen, unless several are picked before confirming. */
    public static boolean shouldDismiss(FolderMoveTask dialog) {
        return dialog.chosen && !dialog.multiChecked;
    }

    public static void enterFolder(FolderMoveTask dialog, FolderInfo folderInfo) {
        // Pushes the folder and redraws; onBackPressed pops it again.
        dialog.path.add(folderInfo);
        refreshAdapter(dialog);
    }

    /** The folder the resources are in now and the resources being moved cannot be chosen. */
    public static boolean isResourceAvailable(FolderMoveTask dialog, Resource resource) {
        if (dialog.isMoved(resource)) {
            return false;
        }
        // For example, with folderId 12, a folder whose FolderInfo id is 12 is refused and one
        // with 7 is allowed.
        return ResourceUtils2.getFolderInfo(resource).getCfid() != dialog.folderId;
    }

    /** A folder with folders inside can be entered, unless it is one of those being moved. */
    public static boolean canEnter(FolderMoveTask dialog, Resource resource) {
        long cfid = ResourceUtils2.getFolderInfo(resource).getCfid();
        // An id of 0 is the top level, which is never entered from a row. A folder being moved is
        // not entered either, so its own children cannot be picked by browsing.
        return cfid != 0 && !dialog.isMoved(resource) && dialog.hasSubFolder(cfid);
    }

    public static long currentFolderId(FolderMoveTask dialog) {
        return dialog.folderId;
    }

    public static ListFooter getFooterView(FolderMoveTask dialog) {
        return dialog.footerView;
    }
}
