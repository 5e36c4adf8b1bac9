package com.elnoren.mobile.group;

/**
 * PraiseUser.
 */
public class PraiseUser {
}
