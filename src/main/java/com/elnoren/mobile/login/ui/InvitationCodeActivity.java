package com.elnoren.mobile.login.ui;

/**
 * InvitationCodeActivity.
 */
public class InvitationCodeActivity {
}
