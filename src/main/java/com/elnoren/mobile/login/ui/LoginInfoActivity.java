package com.elnoren.mobile.login.ui;

/**
 * LoginInfoActivity.
 */
public class LoginInfoActivity {
}
