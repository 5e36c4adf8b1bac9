/*
 * Process-wide state for arranging class tasks into groups: the task items, the selected subset,
 * and a map that holds group header items under KEY_GROUPS and task items under KEY_TASKS.
 * setTaskMap must be called before the methods that read the map. getDisplayList flattens the map
 * into headers each followed by their tasks, moveSelectedItemsToGroup gives the selected tasks a
 * new plan id and rewrites the tasks entry, and buildTaskJson turns such a flat list into a JSON
 * string. The group list is edited in place by addGroupHeader and addTaskGroup, or replaced by
 * resetTaskGroups.
 */
package app.course.attach;

import android.content.Context;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.StringUtils3;

@NBSInstrumented
public class ClassTaskManager {
    /**
     * Created lazily by getInstance and set back to null by release.
     */
    public static ClassTaskManager instance;

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int REQUEST_CODE_CLASS_TASK = 39169;
    public static final int REQUEST_CODE_TASK_GROUP = 39170;
    public static final int REQUEST_CODE_TASK_MOVE = 39171;

    public List<ClassTaskItem> taskItems;

    /**
     * Kept by reference, so moveSelectedItemsToGroup and release empty the very list the caller
     * passed in.
     */
    public List<ClassTaskItem> selectedTaskItems;

    public Course course;
    public Clazz clazz;
    public int classIndex;
    /**
     * KEY_GROUPS maps to header items of type ITEM_TYPE_TASK_GROUP; KEY_TASKS maps to task items
     * whose ClassTask plan id matches the id of their group's TaskGroup.
     */
    public Map<Integer, List<ClassTaskItem>> taskMap;
    public int planId;
    public boolean ready = false;

    /**
     * Returns the same manager until release clears instance; the next call after that builds a
     * fresh, empty one.
     */
    public static ClassTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ClassTaskManager.class) {
                if (instance == null) {
                    instance = new ClassTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stored by reference; release clears this same list in place.
     */
    public void setTaskItems(List<ClassTaskItem> list) {
        this.taskItems = list;
    }

    public void setSelectedTaskItems(List<ClassTaskItem> list) {
        this.selectedTaskItems = list;
    }

    public List<ClassTaskItem> getTaskItems() {
        return this.taskItems;
    }

    public Clazz getClazz() {
        return this.clazz;
    }

    public Course getCourse() {
        return this.course;
    }

    public int getClassIndex() {
        return this.classIndex;
    }

    public Map<Integer, List<ClassTaskItem>> getTaskMap() {
        return this.taskMap;
    }

    public int getPlanId() {
        return this.planId;
    }

    public List<ClassTaskItem> getSelectedTaskItems() {
        return this.selectedTaskItems;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /**
     * Lists every group followed by the tasks whose plan id matches it.
     */
    public List<ClassTaskItem> getDisplayList() {
        // A null map is not handled here, so setTaskMap must come first, and once the map is
        // non-empty both the groups and tasks lists must be present.
        if (this.taskMap.isEmpty()) {
            return new ArrayList<>();
        }
        List<ClassTaskItem> displayList = new ArrayList<>();
        List<ClassTaskItem> groups = this.taskMap.get(KEY_GROUPS);
        List<ClassTaskItem> tasks = this.taskMap.get(KEY_TASKS);
        // With no groups, every entry of the tasks list is returned unfiltered and in its stored
        // order.
        if (groups.isEmpty()) {
            displayList.addAll(tasks);
        } else {
            // Each group scans the whole task list, so the cost is groups times tasks and a task
            // whose plan id matches no group is left out. Example: groups [G5, G7] and tasks
            // [x(plan 7), y(plan 5)] give [G5, y, G7, x].
            for (ClassTaskItem group : groups) {
                displayList.add(group);
                for (ClassTaskItem task : tasks) {
                    // Only ITEM_TYPE_TASK entries pass, which skips the header items that
                    // moveSelectedItemsToGroup stores in the tasks list.
                    if (task.getItemType() == ClassTaskItem.ITEM_TYPE_TASK && task.getClassTask().getPlanId() ==
                            group.getTaskGroup().getId()) {
                        displayList.add(task);
                    }
                }
            }
        }
        return displayList;
    }

    /** A group created on the way becomes a group header of the tasks. */
    public void addGroupHeader(TaskGroup group) {
        // Does nothing when no map or group list has been set; otherwise the header is appended
        // with no duplicate check, so it shows after the existing groups.
        if (this.taskMap == null || this.taskMap.get(KEY_GROUPS) == null) {
            return;
        }
        ClassTaskItem item = new ClassTaskItem();
        item.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
        item.setTaskGroup(group);
        this.taskMap.get(KEY_GROUPS).add(item);
    }

    /**
     * Unwraps each header item into its TaskGroup in the same order; a null or empty map gives an
     * empty list, never null.
     */
    public List<TaskGroup> getTaskGroups() {
        List<TaskGroup> taskGroups = new ArrayList<>();
        if (this.taskMap == null) {
            return taskGroups;
        }
        if (this.taskMap.isEmpty()) {
            return taskGroups;
        }
        List<ClassTaskItem> groups = this.taskMap.get(KEY_GROUPS);
        for (ClassTaskItem group : groups) {
            taskGroups.add(group.getTaskGroup());
        }
        return taskGroups;
    }

    public void setClassIndex(int classIndex) {
        this.classIndex = classIndex;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Moves the selected tasks into the given group and rebuilds the task list.
     */
    public void moveSelectedItemsToGroup(TaskGroup taskGroup) {
        // selectedTaskItems must be set before this is called, and the map must also hold a groups
        // list.
        if (this.taskMap == null) {
            return;
        }
        if (this.taskMap.isEmpty()) {
            return;
        }
        List<ClassTaskItem> displayList = new ArrayList<>();
        List<ClassTaskItem> groups = this.taskMap.get(KEY_GROUPS);
        List<ClassTaskItem> tasks = this.taskMap.get(KEY_TASKS);
        if (tasks == null) {
            return;
        }
        // Removing through the iterator lets the list shrink during the walk; a task goes if its
        // aid equals the aid of any selected item, which takes the selected tasks out of their old
        // group.
        Iterator<ClassTaskItem> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            ClassTaskItem task = iterator.next();
            if (task.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                for (ClassTaskItem item : this.selectedTaskItems) {
                    if (item.getClassTask().getAid() == task.getClassTask().getAid()) {
                        iterator.remove();
                    }
                }
            }
        }
        // Rebuilds the list so that each header is followed first by the moved items, under the
        // target id only, and then by that group's remaining tasks. Example: groups [G1, G2],
        // tasks [a(1), b(2), c(1)], c selected, target G2 gives [G1, a, G2, c(plan 2), b].
        for (ClassTaskItem group : groups) {
            displayList.add(group);
            // If no header carries the target id, the selected items are not put back anywhere.
            if (group.getTaskGroup().getId() == taskGroup.getId()) {
                for (ClassTaskItem item : this.selectedTaskItems) {
                    item.getClassTask().setPlanId(group.getTaskGroup().getId());
                }
                displayList.addAll(this.selectedTaskItems);
            }
            // Tasks whose plan id matches no header do not reach the rebuilt list.
            for (ClassTaskItem task : tasks) {
                if (task.getItemType() == ClassTaskItem.ITEM_TYPE_TASK && task.getClassTask().getPlanId() ==
                        group.getTaskGroup().getId()) {
                    displayList.add(task);
                }
            }
        }
        // addAll already copied the references into displayList, so clearing the selection here
        // keeps the moved items in the result.
        this.selectedTaskItems.clear();
        // The rebuilt list, headers included, becomes the tasks entry; getDisplayList later drops
        // the headers by item type.
        this.taskMap.remove(KEY_TASKS);
        this.taskMap.put(KEY_TASKS, displayList);
    }

    /**
     * Clears the held lists in place, so anyone sharing them sees them emptied. taskMap, planId
     * and ready are left unchanged, and code that already holds this manager keeps using it while
     * getInstance builds a new one.
     */
    public void release() {
        if (this.taskItems != null) {
            this.taskItems.clear();
        }
        if (this.selectedTaskItems != null) {
            this.selectedTaskItems.clear();
        }
        this.course = null;
        this.clazz = null;
        instance = null;
    }

    /**
     * Builds {"data":[{"plantid":..,"aid":"a,b,c"},..]} from groups and the tasks that follow them.
     */
    public String buildTaskJson(List<ClassTaskItem> taskItems) {
        // Empty input gives an empty string rather than JSON.
        if (taskItems.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // object collects one group: a header sets plantid, and the group's aids build up in
            // aid until the last task before the next header or the end of the list, where object
            // is added to the array and both start over.
            JSONObject object = new JSONObject();
            String aid = "";
            for (int index = 0; index < taskItems.size(); ++index) {
                ClassTaskItem cti = taskItems.get(index);
                // A header followed directly by another header is overwritten in the same object,
                // so an empty group is never emitted and a trailing header is not either; tasks
                // before the first header produce an object without plantid.
                if (cti.getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP) {
                    object.put("plantid", cti.getTaskGroup().getId());
                } else if (cti.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                    // The item after a task chooses how aid continues: another task adds a comma,
                    // while a header or the end of the list closes the group. Example: [G3, t11,
                    // t12, G4, t20] gives
                    // {"data":[{"plantid":3,"aid":"11,12"},{"plantid":4,"aid":"20"}]}.
                    ClassTaskItem next = null;
                    int nextIdx = index + 1;
                    if (nextIdx <= taskItems.size()) {
                        if (nextIdx < taskItems.size()) {
                            next = taskItems.get(nextIdx);
                        }
                        if (next == null) {
                            object.put("aid", aid + taskItems.get(index).getClassTask().getAid());
                            jsonArray.put(object);
                            object = new JSONObject();
                            aid = "";
                        } else if (next.getItemType() != ClassTaskItem.ITEM_TYPE_TASK_GROUP) {
                            aid = aid + cti.getClassTask().getAid() + ",";
                        } else {
                            aid = aid + cti.getClassTask().getAid();
                            if (!StringUtils3.isEmpty(aid)) {
                                object.put("aid", aid);
                                jsonArray.put(object);
                                object = new JSONObject();
                                aid = "";
                            }
                        }
                    }
                }
            }
            // data is set only after the loop, so an exception thrown inside the loop is swallowed
            // and the result is {}.
            jsonObject.put("data", jsonArray);
        } catch (Exception ignore) {
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    public void setTaskMap(Map<Integer, List<ClassTaskItem>> map) {
        this.taskMap = map;
    }

    /**
     * Builds new header items from taskGroups and puts taskGroup first when it is given. A null or
     * empty map leaves everything as it is, and the tasks entry is never touched, so tasks keep
     * their plan ids.
     */
    public void resetTaskGroups(TaskGroup taskGroup, List<TaskGroup> taskGroups) {
        if (this.taskMap != null) {
            if (this.taskMap.isEmpty()) {
                return;
            }
            List<ClassTaskItem> newTaskGroups = new ArrayList<>();
            for (TaskGroup tg : taskGroups) {
                ClassTaskItem item = new ClassTaskItem();
                item.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
                item.setTaskGroup(tg);
                newTaskGroups.add(item);
            }
            if (taskGroup != null) {
                ClassTaskItem groupItem = new ClassTaskItem();
                groupItem.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
                groupItem.setTaskGroup(taskGroup);
                newTaskGroups.add(0, groupItem);
            }
            this.taskMap.remove(KEY_GROUPS);
            this.taskMap.put(KEY_GROUPS, newTaskGroups);
        }
    }

    /**
     * Needs a map that already holds a groups list.
     */
    public void addTaskGroup(TaskGroup taskGroup) {
        List<ClassTaskItem> groups = this.taskMap.get(KEY_GROUPS);
        ClassTaskItem cti = new ClassTaskItem();
        cti.setItemType(ClassTaskItem.ITEM_TYPE_TASK_GROUP);
        cti.setTaskGroup(taskGroup);
        // A fresh wrapper counts as present only if ClassTaskItem.equals says so.
        if (!(groups.contains(cti))) {
            groups.add(cti);
        }
    }

    /**
     * These boxed keys index taskMap; lookups go through equals and hashCode, so any Integer with
     * the same value finds the entry.
     */
    public static final Integer KEY_GROUPS = 39172;
    public static final Integer KEY_TASKS = 39173;

    public static final Integer KEY_HEADER = 39174;

    public static final Integer KEY_FOOTER = 39175;

    public static final Integer KEY_EXTRA = 39176;

    /** Task lists by status: not started, ongoing and finished. */
    public static final Integer KEY_UNSTART = 39177;

    public static final Integer KEY_ONGOING = 39178;

    public static final Integer KEY_FINISHED = 39179;
}
