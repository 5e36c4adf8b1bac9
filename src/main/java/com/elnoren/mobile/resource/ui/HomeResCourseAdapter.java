package com.elnoren.mobile.resource.ui;

public class HomeResCourseAdapter {
}
