package com.elnoren.mobile.note.bean;

/**
 * MicroCourse.
 */
public class MicroCourse {
}
