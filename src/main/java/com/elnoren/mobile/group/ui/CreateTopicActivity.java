package com.elnoren.mobile.group.ui;

import android.app.Activity;

public class CreateTopicActivity extends Activity {
}
