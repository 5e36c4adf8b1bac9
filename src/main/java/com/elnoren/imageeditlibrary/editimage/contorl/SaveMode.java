/*
 * Keeps which editing tool is active in one shared instance: callers reach it through getInstance
 * and read or switch editMode, which starts at NONE.
 */
package com.elnoren.imageeditlibrary.editimage.contorl;

/**
 * Which tool of the image editor is in use.
 */
public class SaveMode {

    public enum EditMode {
        NONE, PAINT, TEXT, MOSAIC
    }

    public static final SaveMode instance = new SaveMode();

    public EditMode editMode = EditMode.NONE;

    public static SaveMode getInstance() {
        return instance;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(EditMode editMode) {
        this.editMode = editMode;
    }
}
