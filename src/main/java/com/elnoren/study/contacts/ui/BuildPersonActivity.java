/*
 * Holds no behaviour, only static flags that live as long as the process and are shared by all
 * code that reads or sets them. Nothing here resets them.
 */
package com.elnoren.study.contacts.ui;

/**
 * Flags of the add-member flow, read by the contact screens to know whether their member lists
 * changed and must be reloaded.
 */
public class BuildPersonActivity {

    public static boolean needRefresh = false;
    public static boolean personChanged = false;
    public static boolean personCreated = false;
    /** Whether team titles show the member count. */
    public static boolean showMemberCount = true;
    public static boolean f = false;
    public static boolean g = false;
}
