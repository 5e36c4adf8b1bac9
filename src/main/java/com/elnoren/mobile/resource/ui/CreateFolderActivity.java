package com.elnoren.mobile.resource.ui;

public class CreateFolderActivity extends android.app.Activity {
}
