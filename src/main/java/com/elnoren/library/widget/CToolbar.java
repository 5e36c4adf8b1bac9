package com.elnoren.library.widget;

/**
 * CToolbar.
 */
public class CToolbar {

    public interface OnActionClickListener {
    }

    public interface OnActionListener {
    }

    public interface ActionClickListener {
    }

    public interface OnMenuItemClickListener {
    }

    public interface ActionListener {
    }
}
