package com.elnoren.mobile.study.account;

/**
 * Login with another account on this phone, opened from a web page: the app's login screen
 * (LoginActivity), which closes itself once the login succeeds.
 */
public class OtherLoginActivity extends LoginActivity {
}
