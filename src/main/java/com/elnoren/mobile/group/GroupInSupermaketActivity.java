package com.elnoren.mobile.group;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * 小组集市：按"webViewerParams"打开集市的网页（网页的加载、返回和关闭同WebAppViewerActivity）。
 */
public class GroupInSupermaketActivity extends WebAppViewerActivity {
}
