package com.elnoren.mobile.note.bean;

/**
 * AttWebPage.
 */
public class AttWebPage {
}
