/*
 * Plain enum with no fields or methods, so each button is known only by its constant.
 */
package com.elnoren.mobile.chat;

/**
 * The buttons of a message or attachment popup menu, in menu order.
 */
public enum PopupItemButton {
    /**
     * Code that uses ordinal() or values() depends on this order, so inserting or moving a
     * constant changes what those indexes mean.
     */
    BUTTON_COPY,
    BUTTON_TODO,
    BUTTON_SAVE_TO_CLOUD,
    BUTTON_FORWARD,
    BUTTON_DELETE,
    BUTTON_WITHDRAW,
    BUTTON_TO_TEXT,
    BUTTON_EDIT,
    BUTTON_MULTI_SELECT
}
