/*
 * Tests the task editor in group mode. Before each activity is built, leaveTasks seeds the
 * ClassTaskManager singleton with a course, task items and the task map. One test checks the group
 * list and the back button; the other opens the title popup and switches to the task list.
 * tearDown releases the singleton so the seeded state cannot carry into other tests.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.course.attach.ClassTaskManager;
import app.misavio.listener.TaskEditFragment;
import app.misavio.listener.TaskGroupFragment;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTaskActivityTest {

    /**
     * Wraps a TaskGroup in a ClassTaskItem marked as a group row, the shape in which the map's
     * groups list holds them.
     */
    private static ClassTaskItem groupItem(long id, String name) {
        TaskGroup group = new TaskGroup();
        group.setId(id);
        group.setName(name);
        ClassTaskItem item = new ClassTaskItem();
        item.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
        item.setTaskGroup(group);
        return item;
    }

    @After
    public void tearDown() {
        ClassTaskManager.getInstance(null).release();
    }

    @Test
    public void groupModeShowsTheGroupsWithoutTheDefaultOneAndBackCloses() {
        // Seeding comes first so the manager already holds the course and the groups when the
        // activity is created.
        leaveTasks();
        Intent intent = new Intent().putExtra("editMode", ClassTaskManager.REQUEST_CODE_TASK_GROUP);
        EditTaskActivity activity = Robolectric.buildActivity(EditTaskActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof TaskGroupFragment);
        // The group edit mode keeps the first (default) group apart from the list.
        List<TaskGroup> listed = TaskGroupFragment.getGroups((TaskGroupFragment) shown);
        assertEquals(2, listed.size());
        // Three groups are seeded and the first is held apart, so the list holds A and B, with A
        // first.
        assertEquals("A", listed.get(0).getName());
        // Nothing to save before the order changes.
        assertFalse(activity.rightButton.isEnabled());

        activity.findViewById(R.id.btnLeft).performClick();
        // In group mode the left toolbar button is expected to finish the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Seeds the manager with one task, plan id 2, and three groups with ids 0, 1 and 2. The tasks
     * entry in the map is a new ArrayList, so the manager's task items and the map's task list are
     * separate list objects holding the same item.
     */
    private static void leaveTasks() {
        ClassTask task = new ClassTask();
        task.setPlanId(2);
        ClassTaskItem taskItem = new ClassTaskItem();
        taskItem.setItemType(ClassTaskItem.ITEM_TYPE_TASK);
        taskItem.setClassTask(task);
        List<ClassTaskItem> tasks = new ArrayList<>();
        tasks.add(taskItem);
        List<ClassTaskItem> groups = new ArrayList<>();
        groups.add(groupItem(0, "ungrouped"));
        groups.add(groupItem(1, "A"));
        groups.add(groupItem(2, "B"));
        Map<Integer, List<ClassTaskItem>> taskMap = new HashMap<>();
        taskMap.put(ClassTaskManager.KEY_GROUPS, groups);
        taskMap.put(ClassTaskManager.KEY_TASKS, new ArrayList<>(tasks));
        Course course = new Course();
        course.id = "c1";
        // getInstance(null) returns the same singleton that tearDown releases.
        ClassTaskManager manager = ClassTaskManager.getInstance(null);
        manager.setCourse(course);
        manager.setTaskItems(tasks);
        manager.setTaskMap(taskMap);

    }

    @Test
    public void theTitleMenuSwitchesFromTheGroupsToTheTaskList() {
        leaveTasks();
        Intent intent = new Intent().putExtra("editMode", ClassTaskManager.REQUEST_CODE_TASK_GROUP);
        EditTaskActivity activity = Robolectric.buildActivity(EditTaskActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();

        activity.titleView.performClick();
        // The title click opens a PopupWindow, and Robolectric's application shadow returns the
        // most recent one so its menu can be clicked.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lvMenu);
        // Clicks the first menu entry. The assertions below expect it to close the popup, show
        // TaskEditFragment and set the mission-edit title.
        menu.performItemClick(null, 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse(popup.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TaskEditFragment);
        assertEquals(activity.getString(R.string.mission_edit_title), activity.titleView.getText().toString());
    }
}
