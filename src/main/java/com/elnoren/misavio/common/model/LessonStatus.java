/*
 * Plain Serializable holder with public fields and a fixed serialVersionUID; its three fields are
 * set directly, without accessors.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * Whether a class is in a lesson now: result 1 when the server answered, status 0 while a lesson
 * runs, and ctId the classroom the lesson is held in.
 */
public class LessonStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    public int result;
    public int status;
    public String ctId;
}
