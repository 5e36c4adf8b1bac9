package com.elnoren.misavio.common.model;

/**
 * ExcellentCourse.
 */
public class ExcellentCourse {
}
