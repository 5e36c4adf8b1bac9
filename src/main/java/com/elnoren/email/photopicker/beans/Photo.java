/*
 * Serializable record of one photo file for the picker, plus a flag that marks the camera tile.
 */
package com.elnoren.email.photopicker.beans;

import java.io.Serializable;

/**
 * A photo on the device, by its file path; the camera tile of the picker is a Photo without path.
 */
public class Photo implements Serializable {

    private int id;
    private String path;
    private boolean isCamera;

    /** The id is taken from the path, so the same file keeps the same id. */
    public Photo(String path) {
        this.path = path;
        // The camera tile has a null path and gets id 0. Any other photo gets its path's hash,
        // which setId can later override.
        this.id = path != null ? path.hashCode() : 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }
}
