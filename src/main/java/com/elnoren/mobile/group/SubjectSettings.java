package com.elnoren.mobile.group;

/**
 * SubjectSettings.
 */
public class SubjectSettings {
}
