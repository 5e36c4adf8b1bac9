/*
 * Serializable holder of a nested reply; unlike DiscussReply, its role is a String.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * A reply made to a reply of a class discussion.
 */
public class SecondDiscussReply implements Serializable {

    public String role;
    public String creater_name;
    public long create_time;
    public String content;
}
