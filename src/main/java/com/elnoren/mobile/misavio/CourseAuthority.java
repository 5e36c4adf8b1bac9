package com.elnoren.mobile.misavio;

/**
 * CourseAuthority.
 */
public class CourseAuthority {
}
