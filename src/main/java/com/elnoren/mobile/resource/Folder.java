/*
 * A mutable tree node with no behaviour: subList holds child Folder nodes, so a whole tree is
 * built by nesting them. Fields start null or zero, and subList stays null rather than empty until
 * it is set, so code that walks the tree must check before iterating.
 */
package com.elnoren.mobile.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the folder tree: the folder resource and its folder info, how many resources it holds\nand its sub-folders.
 */
public class Folder {

    private Resource resource;
    private FolderInfo folderInfo;
    private int resourceCount;
    private List<Folder> subList;

    public Folder() {
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public List<Folder> getSubList() {
        return subList;
    }

    public void setSubList(List<Folder> subList) {
        this.subList = subList;
    }
}
