package com.elnoren.mobile.note;

/**
 * NotePraiseUser.
 */
public class NotePraiseUser {
}
