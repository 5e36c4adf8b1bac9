package com.elnoren.misavio.common.model;

/**
 * Course.
 */
public class Course {
}
