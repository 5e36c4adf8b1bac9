package com.elnoren.mobile.resource.ui;

public class HeaderSubscripItemView extends android.widget.LinearLayout {
}
