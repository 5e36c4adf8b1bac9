package com.elnoren.mobile.chat.bean;

import java.util.ArrayList;

/**
 * A folder of conversations; level 1 folders stand at the top of the list.
 */
public class ConversationFolder {

    private String id;
    private String pid;
    private String name;
    private int level;
    private int ignored;
    private long createTime;
    private long updateTime;
    private ArrayList<ConversationItem> mlist;
    private ArrayList<String> listSubFolder;

    public ConversationFolder() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLevel1() {
        return level == 1;
    }

    public int getIgnored() {
        return ignored;
    }

    public void setIgnored(int ignored) {
        this.ignored = ignored;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<ConversationItem> getMlist() {
        return mlist;
    }

    public void setMlist(ArrayList<ConversationItem> mlist) {
        this.mlist = mlist;
    }

    public void setListSubFolder(ArrayList<String> listSubFolder) {
        this.listSubFolder = listSubFolder;
    }
}
