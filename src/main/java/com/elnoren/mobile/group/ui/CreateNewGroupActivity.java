package com.elnoren.mobile.group.ui;

/**
 * CreateNewGroupActivity.
 */
public class CreateNewGroupActivity {
}
