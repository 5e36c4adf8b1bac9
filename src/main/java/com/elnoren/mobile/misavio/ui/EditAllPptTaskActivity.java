/*
 * Runs the batch-edit screen for courseware rows, sharing two lists across its steps. The first,
 * ppts, is copied from the sticky ClassPptHolder and is the same list the adapter shows. The
 * second, selectedPpts, is the current selection and is matched by aid. Listener objects built in
 * onCreate call the static helpers to change the selection, record drag positions and trigger
 * deletes, moves and the save. Each request goes through api() with its own parser. Its handler
 * edits the two lists, refreshes the adapter and views, and posts a CourseRefreshEvent so the list
 * screens reload.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account.api.CourseApi;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.course.attach.ClassPptHolder;
import app.course.event.CourseRefreshEvent;
import app.misavio.listener.CheckBoxClickListener;
import app.misavio.listener.CourseBaseResponseParser;
import app.misavio.listener.CourseBaseResponseParser8;
import app.misavio.listener.CourseBaseResponseParser9;
import app.misavio.listener.EditAllPptTaskClickListener;
import app.misavio.listener.EditAllPptTaskObserver;
import app.misavio.listener.EditAllPptTaskSelectionListener;
import app.misavio.listener.EditPptTaskStateObserver;
import app.misavio.listener.EditPptToolbarListener;
import app.misavio.listener.PptTaskAdapter;
import app.misavio.listener.PptTaskDragCallback;
import app.misavio.listener.PptTaskDragListener;
import app.misavio.listener.PptTaskObserver;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

/**
 * Batch editing of a course's courseware list (the list comes as a sticky ClassPptHolder, the folder
 * shown as "folder", the course as "course"): select all or some, delete them, move them into one of
 * the folders of the list, or drag rows to reorder and save the order with the right action.
 */
public class EditAllPptTaskActivity extends FragmentActivity {
    public CToolbar toolbar;
    public SwipeRecyclerView recyclerView;
    public View loadingView;
    public TextView deleteView;
    public TextView moveView;
    public PptTaskAdapter adapter;
    /**
     * Final and passed to the adapter as is, so removing rows here and then calling
     * notifyDataSetChanged updates the screen.
     */
    public final List<ClassPPT> ppts = new ArrayList<>();
    public final List<ClassPPT> selectedPpts = new ArrayList<>();
    public ClassPPT folder;
    public Course course;
    /** A drag has changed the order; the right action saves it. */
    public boolean isOrderOnUp;
    /**
     * -1 means no drag has been recorded. handleRightAction treats either bound below 0 as nothing
     * to save.
     */
    public int minMovedPosition = -1;
    public int maxMovedPosition = -1;

    public static View getLoadingView(EditAllPptTaskActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(EditAllPptTaskActivity activity) {
        return activity.toolbar;
    }

    public static PptTaskAdapter getAdapter(EditAllPptTaskActivity activity) {
        return activity.adapter;
    }

    public static PptTaskAdapter getPptAdapter(EditAllPptTaskActivity activity) {
        return activity.adapter;
    }

    public static PptTaskAdapter getPptTaskAdapter(EditAllPptTaskActivity activity) {
        return activity.adapter;
    }

    public static List<ClassPPT> getPptTaskList(EditAllPptTaskActivity activity) {
        return activity.ppts;
    }

    public static List<ClassPPT> getSelectedPpts(EditAllPptTaskActivity activity) {
        return activity.selectedPpts;
    }

    public static SwipeRecyclerView getDragHelper(EditAllPptTaskActivity activity) {
        return activity.recyclerView;
    }

    public static int getMinMovedPosition(EditAllPptTaskActivity activity) {
        return activity.minMovedPosition;
    }

    public static void setMinMovedPosition(EditAllPptTaskActivity activity, int position) {
        activity.minMovedPosition = position;
    }

    public static int getMaxMovedPosition(EditAllPptTaskActivity activity) {
        return activity.maxMovedPosition;
    }

    public static void setMaxMovedPosition(EditAllPptTaskActivity activity, int position) {
        activity.maxMovedPosition = position;
    }

    public static boolean isSelected(EditAllPptTaskActivity activity, ClassPPT ppt) {
        for (ClassPPT selected : activity.selectedPpts) {
            // Matches by aid, not by object, so a copy of a row still counts as selected. The scan
            // is linear over the selection.
            if (selected.getAid() == ppt.getAid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllSelected(EditAllPptTaskActivity activity) {
        // Compares sizes only, and an empty list is never all selected. Example: 4 rows with 4
        // selected gives true; 0 rows gives false.
        return !activity.ppts.isEmpty() && activity.selectedPpts.size() == activity.ppts.size();
    }

    public static void selectAll(EditAllPptTaskActivity activity) {
        activity.selectedPpts.addAll(activity.ppts);
    }

    public static void onSelectionChanged(EditAllPptTaskActivity activity) {
        updateViews(activity);
    }

    /** The select-all action, the delete and move buttons and the save action follow the state. */
    public static void updateViews(EditAllPptTaskActivity activity) {
        // The left action reads "unselect all" when everything is selected, else "select all".
        activity.toolbar.getLeftAction2().setActionText(isAllSelected(activity)
                ? R.string.mission_unselect_all : R.string.mission_select_all);
        boolean any = !activity.selectedPpts.isEmpty();
        activity.deleteView.setEnabled(any);
        activity.moveView.setEnabled(any);
        // The save action is usable only after a drag has changed the order.
        activity.toolbar.getRightAction().setEnabled(activity.isOrderOnUp);
    }

    /** Saves a changed order (the rows between the first and the last moved one), else closes. */
    public static void handleRightAction(EditAllPptTaskActivity activity) {
        // Without a recorded drag the right action just closes the screen.
        if (!activity.isOrderOnUp || activity.minMovedPosition < 0 || activity.maxMovedPosition < 0) {
            activity.finish();
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Sends the aids in their new order for every row between the two moved positions,
        // stopping at the end of the list. Example: min 1, max 3 and rows with aids 10, 20, 30, 40
        // give "20,30,40".
        for (int i = activity.minMovedPosition; i <= activity.maxMovedPosition && i < activity.ppts.size(); i++) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(activity.ppts.get(i).getAid());
        }
        // Passes the bounds as strings, max first and then min, with the id of the folder being
        // shown.
        activity.api(new CourseBaseResponseParser(activity))
                .sortCPlans(activity.maxMovedPosition + "", activity.minMovedPosition + "", ids.toString(),
                        activity.folderId())
                .observe(activity, new EditPptTaskStateObserver(activity));
    }

    /** The order has been saved: the list screens reload and this one closes. */
    public static void onResult(EditAllPptTaskActivity activity, Resource2<CourseBaseResponse> resource) {
        CourseBaseResponse response = resource.data;
        if (response != null && response.getResult() == 1) {
            // Cleared before closing so the state no longer reads as unsaved.
            activity.isOrderOnUp = false;
            EventBus.getDefault().post(new CourseRefreshEvent(activity.folder, activity.folder));
            // RESULT_OK carries no data; the caller learns of the change from the result code and
            // the refresh event.
            activity.setResult(RESULT_OK);
            activity.finish();
        } else if (response != null) {
            ToastUtils2.showToast(activity, response.getMsg());
        }
    }

    public static void deleteSelected(final EditAllPptTaskActivity activity) {
        // With nothing selected no dialog opens.
        if (activity.selectedPpts.isEmpty()) {
            return;
        }
        new CustomDialog(activity).setMessageText(activity.getString(R.string.delete_ppt))
                .setOkButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ids are built when OK is tapped, so they reflect the selection at
                        // that moment, joined by commas.
                        StringBuilder ids = new StringBuilder();
                        for (ClassPPT ppt : activity.selectedPpts) {
                            if (ids.length() > 0) {
                                ids.append(",");
                            }
                            ids.append(ppt.getAid());
                        }
                        // One request deletes every selected row.
                        activity.api(new CourseBaseResponseParser8(activity)).deleteCPlansById(ids.toString())
                                .observe(activity, new EditAllPptTaskObserver(activity));
                    }
                })
                .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null)
                .show();
    }

    /** The selected rows have been deleted: they leave the list. */
    public static void handleResponse(EditAllPptTaskActivity activity, Resource2<CourseBaseResponse> resource) {
        CourseBaseResponse response = resource.data;
        if (response != null && response.getResult() == 1) {
            // The whole current selection leaves the list and the selection is emptied, which also
            // disables delete and move.
            activity.ppts.removeAll(activity.selectedPpts);
            activity.selectedPpts.clear();
            activity.adapter.notifyDataSetChanged();
            updateViews(activity);
            EventBus.getDefault().post(new CourseRefreshEvent(activity.folder, activity.folder));
        } else if (response != null) {
            ToastUtils2.showToast(activity, response.getMsg());
        }
    }

    /** Lets the teacher pick one of the folders of the list and moves the selected rows into it. */
    public static void moveSelected(final EditAllPptTaskActivity activity) {
        // Targets are the rows of type 4 that aren't themselves selected, so a selected row can't
        // be picked as its own target.
        final List<ClassPPT> folders = new ArrayList<>();
        for (ClassPPT ppt : activity.ppts) {
            if (ppt.getType() == 4 && !isSelected(activity, ppt)) {
                folders.add(ppt);
            }
        }
        // No dialog opens without both a selection and at least one target.
        if (activity.selectedPpts.isEmpty() || folders.isEmpty()) {
            return;
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            names[i] = folders.get(i).getTitle();
        }
        new android.app.AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClassPPT target = folders.get(which);
                        // Loops over a copy, so later changes to selectedPpts from the handlers
                        // don't affect the loop.
                        for (ClassPPT ppt : new ArrayList<>(activity.selectedPpts)) {
                            // One request per row, each observer holding its row so handleSuccess
                            // removes exactly that one. It sends the row's aid, the current folder
                            // id, the target's aid and the course id, so this needs the "course"
                            // extra.
                            activity.api(new CourseBaseResponseParser9(activity))
                                    .movePptFiles(ppt.getAid() + "", activity.folderId(), target.getAid() + "",
                                            activity.course.id)
                                    .observe(activity, new PptTaskObserver(activity, ppt));
                        }
                    }
                })
                .show();
    }

    /** One row has been moved into another folder: it leaves this list. */
    public static void handleSuccess(EditAllPptTaskActivity activity, Resource2<CourseBaseResponse> resource, ClassPPT ppt) {
        CourseBaseResponse response = resource.data;
        if (response != null && response.getResult() == 1) {
            // Both lists drop the row by aid, so a row that is only equal by aid is removed too.
            removeByAid(activity.ppts, ppt);
            removeByAid(activity.selectedPpts, ppt);
            activity.adapter.notifyDataSetChanged();
            updateViews(activity);
            // The event names the folder shown here and the moved row.
            EventBus.getDefault().post(new CourseRefreshEvent(activity.folder, ppt));
        } else if (response != null) {
            ToastUtils2.showToast(activity, response.getMsg());
        }
    }

    private static void removeByAid(List<ClassPPT> list, ClassPPT ppt) {
        // An iterator is used so entries can be removed during the scan. Every entry with that aid
        // is dropped, not only the first.
        Iterator<ClassPPT> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAid() == ppt.getAid()) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_all_ppt_task);
        folder = getIntent().getParcelableExtra("folder");
        course = getIntent().getParcelableExtra("course");
        // The list must be posted as a sticky ClassPptHolder before this screen starts; otherwise
        // the screen opens empty.
        ClassPptHolder holder = EventBus.getDefault().getStickyEvent(ClassPptHolder.class);
        if (holder != null && holder.getPptList() != null) {
            // Copied into this screen's list, so later deletes and moves don't touch the holder's
            // list.
            ppts.addAll(holder.getPptList());
        }
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ppt_batch_edit);
        toolbar.getRightAction().setActionText(R.string.ppt_batch_save);
        toolbar.setOnActionClickListener(new EditPptToolbarListener(this));
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        moveView = (TextView) findViewById(R.id.tv_move);
        View.OnClickListener clickListener = new EditAllPptTaskClickListener(this);
        deleteView.setOnClickListener(clickListener);
        moveView.setOnClickListener(clickListener);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener(new CheckBoxClickListener(this));
        recyclerView.setOnItemMoveListener(new PptTaskDragListener(this));
        recyclerView.setOnItemStateChangedListener(new PptTaskDragCallback(this));
        // The adapter gets the same list object that the handlers change.
        adapter = new PptTaskAdapter(this, ppts);
        adapter.setListener(new EditAllPptTaskSelectionListener(this));
        recyclerView.setAdapter(adapter);
        // Sets the starting state: nothing selected and no drag, so delete, move and save are all
        // disabled.
        updateViews(this);
    }

    private CourseApi api(app.net.livedata.TypeToken<CourseBaseResponse> converter) {
        // Builds a new client on every call, with the parser the caller passes in.
        return ClientBuilderFactory.createClientBuilder()
                .converter(converter)
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class);
    }

    private String folderId() {
        // "0" stands for the top level when no folder was passed.
        return folder == null ? "0" : folder.getAid() + "";
    }
}
