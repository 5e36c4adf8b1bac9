/*
 * Serializable holder that the picker fills for one folder. setPhotoList keeps the given list
 * itself, so later changes made to that list show through getPhotoList.
 */
package com.elnoren.email.photopicker.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of photos as the picker lists it: name, path, its photos, and whether it is the one shown.
 */
public class PhotoFolder implements Serializable {

    private String name;
    private String dirPath;
    private List<Photo> photoList;
    /**
     * Marks the folder being shown. Nothing in this class keeps the flag set on only one folder,
     * so whoever sets it decides which folders carry it.
     */
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
