package com.elnoren.mobile.note.bean;

/**
 * AttRemind.
 */
public class AttRemind {
}
