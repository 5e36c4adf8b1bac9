/*
 * Serializable holder of one reply: its author, role, time and text, plus list_secondresults,
 * which holds the replies to it as SecondDiscussReply objects.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply to a class discussion, with the replies made to it in turn.
 */
public class DiscussReply implements Serializable {

    public String id;
    public String chaoxingid;
    public String creatorname;
    public int role;
    public long createtime;
    public String content;
    public ArrayList<SecondDiscussReply> list_secondresults;
}
