package com.elnoren.mobile.misavio.ui;

/**
 * CreateClassActivity.
 */
public class CreateClassActivity {
}
