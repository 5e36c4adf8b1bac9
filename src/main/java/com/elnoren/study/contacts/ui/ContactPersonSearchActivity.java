package com.elnoren.study.contacts.ui;

/**
 * ContactPersonSearchActivity.
 */
public class ContactPersonSearchActivity {
}
