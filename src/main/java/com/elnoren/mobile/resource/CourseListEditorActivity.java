/*
 * Lets the user rework their own course list on one screen that runs in two ways, picked by the
 * "operation" extra. In edit mode every sub-resource of the root resource is listed with drag
 * sorting, selection, delete, move and a confirmed save. In move mode only folder entries are
 * listed, and choosing one sends the courses held by MyCourseManager's provider into it.
 * setRootResource fills allResources and refreshList filters it into courseList, the list bound to
 * the adapter. The static accessors let the helper classes in app.resource.ui read and change this
 * state, and the two manager listeners added in onCreate are removed again in onDestroy.
 */
package com.elnoren.mobile.resource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.resource.cache.db.HomeResourceDao;
import app.resource.cache.db.LocalResourceStore;
import app.resource.ui.CourseDragListener;
import app.resource.ui.CourseEditCallback;
import app.resource.ui.CourseItemClickListener;
import app.resource.ui.CourseListEditorCallback;
import app.resource.ui.CourseListEditorDataSource;
import app.resource.ui.CourseListEditorLoadCallback;
import app.resource.ui.CourseSaveCallback;
import app.resource.ui.CourseSaveRunnable;
import app.resource.ui.CourseSelectCallback;
import app.resource.ui.CourseSyncCallback;
import app.resource.ui.DismissDialogListener;
import app.resource.ui.EditorConfirmListener;
import app.resource.ui.MyCourseManager;

/**
 * My courses in one folder: "operation" 0 edits them (order, delete, move), 1 picks the folder
 * that the manager's provided courses move into; "saveMode" 2 puts the chosen courses on the
 * home page instead.
 */
public class CourseListEditorActivity extends FragmentActivity {
    public static final int OPERATION_EDIT = 0;
    public static final int OPERATION_MOVE = 1;
    public static final int SAVE_MODE_HOME = 2;
    /**
     * Catalogue id that marks a resource as a folder; onCreate, isSelected and refreshList all
     * compare a resource's cataid against it.
     */
    private static final String CATAID_FOLDER = "100000017";

    /**
     * The filtered rows shown by the adapter. refreshList clears and refills it in place, so this
     * same list object, handed to the adapter in onCreate, stays the one being changed.
     */
    public List<Resource> courseList = new ArrayList<>();
    /**
     * Unfiltered children of rootResource; setRootResource replaces its contents each time a root
     * arrives.
     */
    private final List<Resource> allResources = new ArrayList<>();
    /**
     * In edit mode the courses the user has marked, whose size the title shows; selectItem reuses
     * it to hold the provider's courses just before a move. Delete and move do nothing while it is
     * empty.
     */
    private final List<Resource> selectedResources = new ArrayList<>();
    private Resource rootResource;
    private int operation;
    private int saveMode;
    private String folderKey;
    /**
     * Set to true whenever a request to the manager starts; other classes read it through
     * isLoading.
     */
    private boolean loading;

    private Account account;
    private LocalResourceStore presenter;
    private HomeResourceDao homeResourceDao;
    private ResCourseAdapter adapter;
    private TextView titleView;
    private Button saveButton;
    private Button submitButton;
    private View loadingView;
    private View progressView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both listeners are kept as fields so onDestroy can remove the very instances that were
     * added; a fresh instance there would not match.
     */
    private final MyCourseManager.ResourceStartListener loadCallback = new CourseListEditorLoadCallback(this);
    private final MyCourseManager.ResourceChangeListener changeCallback = new CourseListEditorCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_editor);
        // Missing extras fall back to edit mode and saveMode 0, so a plain launch opens the
        // editor.
        operation = getIntent().getIntExtra("operation", OPERATION_EDIT);
        saveMode = getIntent().getIntExtra("saveMode", 0);
        folderKey = getIntent().getStringExtra("folderKey");
        Resource folder = getIntent().getParcelableExtra("folder");
        // When no folderKey is passed but a folder resource is, its key is used instead. For
        // example, folderKey absent and a folder with cataid "100000017" and key "k1" give
        // folderKey "k1", which makes isFolderMode true.
        if (StringUtils3.isEmpty(folderKey) && folder != null && StringUtils3.isEqual(CATAID_FOLDER, folder.getCataid())) {
            folderKey = folder.getKey();
        }
        account = AccountManager.getInstance().getCurrentAccount();
        presenter = LocalResourceStore.getInstance(this);
        homeResourceDao = new HomeResourceDao(this);

        titleView = findViewById(R.id.tv_title);
        saveButton = findViewById(R.id.btn_save);
        submitButton = findViewById(R.id.btn_submit);
        loadingView = findViewById(R.id.pb_loading);
        progressView = findViewById(R.id.pb_progress);
        DragSortListView listView = findViewById(R.id.lv_course);

        adapter = new ResCourseAdapter(this, courseList);
        // Edit mode gets EDIT rows with sorting and dragging on; move mode gets MOVE rows with
        // dragging off.
        adapter.setShowMode(isEditMode() ? ResCourseAdapter.ShowMode.EDIT.ordinal() : ResCourseAdapter.ShowMode.MOVE.ordinal());
        adapter.setSortable(isEditMode());
        adapter.setCourseItemListener(new CourseSelectCallback(this));
        listView.setAdapter(adapter);
        listView.setDropListener(new CourseDragListener(this));
        listView.setDragEnabled(isEditMode());
        listView.setOnItemClickListener(new CourseItemClickListener(this));

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSave();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        findViewById(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveSelected();
            }
        });
        // The edit bar and the save button appear only in edit mode, and the submit button only
        // outside it.
        findViewById(R.id.ll_edit_bar).setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);

        MyCourseManager manager = MyCourseManager.getInstance();
        // Listeners are registered before refreshMyCourses so that a result coming back from that
        // refresh has someone to receive it.
        manager.addStartListener(loadCallback);
        manager.addChangeListener(changeCallback);
        loadingView.setVisibility(View.VISIBLE);
        manager.refreshMyCourses(this);
        // Sets the title at once; in edit mode it shows a count of zero because nothing is
        // selected yet.
        refreshTitle(this);
    }

    @Override
    protected void onDestroy() {
        // Removing both listeners stops the manager singleton from calling into, and keeping a
        // reference to, a destroyed activity.
        MyCourseManager.getInstance().removeStartListener(loadCallback);
        MyCourseManager.getInstance().removeChangeListener(changeCallback);
        super.onDestroy();
    }

    public boolean isEditMode() {
        return operation == OPERATION_EDIT;
    }

    public boolean isMoveMode() {
        return operation == OPERATION_MOVE;
    }

    /**
     * In the folder picker a row can be chosen when it is a folder the moved courses are not in.
     */
    public boolean isSelected(Resource item) {
        // Rows that are not folders are never choosable. With no provider or no provider list,
        // every folder is. Otherwise a folder whose key and cataid both equal those of a provided
        // resource is refused: if the provider holds folder "k1", the row for "k1" returns false.
        if (!StringUtils3.isEqual(CATAID_FOLDER, item.getCataid())) {
            return false;
        }
        MyCourseManager.ResourceProvider provider = MyCourseManager.getInstance().getProvider();
        if (provider != null && provider.getResources() != null) {
            for (Resource moved : provider.getResources()) {
                if (StringUtils3.isEqual(moved.getKey(), item.getKey()) && StringUtils3.isEqual(moved.getCataid(), item.getCataid())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Moves the provided courses into the chosen folder.
     */
    public void selectItem(Resource folder) {
        // The provider's resources replace whatever was selected, so after this call the selection
        // is the set being moved.
        MyCourseManager.ResourceProvider provider = MyCourseManager.getInstance().getProvider();
        selectedResources.clear();
        if (provider != null && provider.getResources() != null) {
            selectedResources.addAll(provider.getResources());
        }
        // Nothing is sent when there is no provider or it holds no resources.
        if (selectedResources.isEmpty()) {
            return;
        }
        loading = true;
        // A copy of the list goes to the manager, so later changes to selectedResources do not
        // change the request.
        MyCourseManager.getInstance().submitCoursesToCatalog(this, folder, new ArrayList<>(selectedResources),
                new CourseSaveCallback(this, folder));
    }

    /**
     * Asks for confirmation first; OK is handled by EditorConfirmListener and cancel by
     * DismissDialogListener.
     */
    private void confirmSave() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageText(getString(R.string.course_edit_save_confirm))
                .setCancelButton(R.string.cancel, new DismissDialogListener(this, dialog))
                .setOkButton(R.string.ok, new EditorConfirmListener(this))
                .show();
    }

    private void submit() {
        // In home save mode CourseSaveRunnable runs on a new background thread with rootResource.
        // In any other mode the provided courses are moved into rootResource, and nothing happens
        // until a root has been loaded.
        if (saveMode == SAVE_MODE_HOME) {
            new Thread(new CourseSaveRunnable(this, rootResource)).start();
        } else if (rootResource != null) {
            selectItem(rootResource);
        }
    }

    private void deleteSelected() {
        // An empty selection sends nothing; otherwise a copy of the selection goes to
        // submitMyCourseIds.
        if (selectedResources.isEmpty()) {
            return;
        }
        loading = true;
        MyCourseManager.getInstance().submitMyCourseIds(this, new ArrayList<>(selectedResources), new CourseSyncCallback(this));
    }

    /**
     * Opens the folder picker for the checked courses, which it reads through the provider.
     */
    private void moveSelected() {
        if (selectedResources.isEmpty()) {
            return;
        }
        // The provider must be set before the picker starts, because the picker's isSelected and
        // selectItem read the courses from the manager singleton rather than from the intent.
        MyCourseManager.getInstance().setProvider(new CourseListEditorDataSource(this));
        Intent intent = new Intent(this, CourseListEditorActivity.class);
        intent.putExtra("operation", OPERATION_MOVE);
        intent.putExtra("moveMethod", 1);
        startActivity(intent);
    }

    /**
     * Static accessors for the helper classes. getSelectedResources and selectedResources,
     * getAccount and getUserInfo, and getPresenter and getResourceDao each return the same object.
     */
    public static List<Resource> getSelectedResources(CourseListEditorActivity activity) {
        return activity.selectedResources;
    }

    public static List<Resource> selectedResources(CourseListEditorActivity activity) {
        return activity.selectedResources;
    }

    public static List<Resource> getAllResources(CourseListEditorActivity activity) {
        return activity.allResources;
    }

    public static View getLoadingView(CourseListEditorActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(CourseListEditorActivity activity) {
        return activity.progressView;
    }

    public static Button getSaveButton(CourseListEditorActivity activity) {
        return activity.saveButton;
    }

    public static Button getSubmitButton(CourseListEditorActivity activity) {
        return activity.submitButton;
    }

    public static Account getAccount(CourseListEditorActivity activity) {
        return activity.account;
    }

    public static Account getUserInfo(CourseListEditorActivity activity) {
        return activity.account;
    }

    public static LocalResourceStore getPresenter(CourseListEditorActivity activity) {
        return activity.presenter;
    }

    public static LocalResourceStore getResourceDao(CourseListEditorActivity activity) {
        return activity.presenter;
    }

    public static HomeResourceDao getHomeResourceDao(CourseListEditorActivity activity) {
        return activity.homeResourceDao;
    }

    public static ResCourseAdapter getAdapter(CourseListEditorActivity activity) {
        return activity.adapter;
    }

    public static Handler getHandler(CourseListEditorActivity activity) {
        return activity.handler;
    }

    /**
     * True when a folder key came in directly or was taken from the "folder" extra in onCreate.
     */
    public static boolean isFolderMode(CourseListEditorActivity activity) {
        return !StringUtils3.isEmpty(activity.folderKey);
    }

    public static String getFolderKey(CourseListEditorActivity activity) {
        return activity.folderKey;
    }

    public static int getSaveMode(CourseListEditorActivity activity) {
        return activity.saveMode;
    }

    public static boolean isLoading(CourseListEditorActivity activity) {
        return activity.loading;
    }

    public static Resource getRootResource(CourseListEditorActivity activity) {
        return activity.rootResource;
    }

    public static void setRootResource(CourseListEditorActivity activity, Resource resource) {
        // The resource must not be null. A null sub-resource list leaves allResources empty, so
        // the list shows no rows.
        activity.rootResource = resource;
        activity.allResources.clear();
        if (resource.getSubResource() != null) {
            activity.allResources.addAll(resource.getSubResource());
        }
        refreshList(activity);
    }

    /**
     * Editing shows every course of the folder; the picker shows only its folders.
     */
    public static void refreshList(CourseListEditorActivity activity) {
        // Example: allResources holds course A, folder F (cataid "100000017") and course B. Edit
        // mode shows all three; the picker shows only F. The adapter is then notified and the
        // title refreshed.
        activity.courseList.clear();
        for (Resource resource : activity.allResources) {
            if (activity.isEditMode() || StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid())) {
                activity.courseList.add(resource);
            }
        }
        activity.adapter.notifyDataSetChanged();
        refreshTitle(activity);
    }

    public static void refreshTitle(CourseListEditorActivity activity) {
        if (activity.isEditMode()) {
            // The count is recomputed on every call, so callers must call this after changing the
            // selection for the title to match.
            activity.titleView.setText(activity.getString(R.string.course_edit_selected_count, activity.selectedResources.size()));
        } else {
            activity.titleView.setText(R.string.course_move_to);
        }
    }

    public static boolean isResourceSelected(CourseListEditorActivity activity, Resource resource) {
        // Matches on cataid and key rather than object identity, so a reloaded copy of a selected
        // resource still counts as selected.
        for (Resource r : activity.selectedResources) {
            if (StringUtils3.isEqual(r.getCataid(), resource.getCataid()) && StringUtils3.isEqual(r.getKey(), resource.getKey())) {
                return true;
            }
        }
        return false;
    }

    public static boolean canMoveResource(CourseListEditorActivity activity, Resource resource) {
        // True only in move mode and only for rows that isSelected accepts.
        return activity.isMoveMode() && activity.isSelected(resource);
    }

    /**
     * Sends the order the courses were dragged into.
     */
    public static void saveEdits(CourseListEditorActivity activity) {
        // Nothing is sent until a root has been set. courseList, in edit mode every child in the
        // current adapter order, goes to the manager as a copy.
        if (activity.rootResource == null) {
            return;
        }
        activity.loading = true;
        MyCourseManager.getInstance().submitCourseIds(activity, activity.rootResource, new ArrayList<>(activity.courseList),
                new CourseEditCallback(activity));
    }
}
