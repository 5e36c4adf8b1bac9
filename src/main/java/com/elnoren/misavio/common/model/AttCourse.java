package com.elnoren.misavio.common.model;

/**
 * AttCourse.
 */
public class AttCourse {
}
