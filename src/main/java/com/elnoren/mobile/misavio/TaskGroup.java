package com.elnoren.mobile.misavio;

import java.util.ArrayList;
import java.util.List;


/**
 * A group of class tasks, with its tasks sorted into not started, started and ended.
 */
public class TaskGroup {

    private long id;
    private String name;
    private int type;
    private final List<ClassTaskItem> unStartList = new ArrayList<>();
    private final List<ClassTaskItem> startList = new ArrayList<>();
    private final List<ClassTaskItem> endList = new ArrayList<>();

    public TaskGroup() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ClassTaskItem> getUnStartList() {
        return unStartList;
    }

    public List<ClassTaskItem> getStartList() {
        return startList;
    }

    public List<ClassTaskItem> getEndList() {
        return endList;
    }
}
