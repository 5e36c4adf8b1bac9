package com.elnoren.study.contacts;

/**
 * ContactPersonInfo.
 */
public class ContactPersonInfo {
}
