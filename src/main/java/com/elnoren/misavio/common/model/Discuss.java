/*
 * Plain Serializable holder of a discussion topic, its praisers and its replies. getKnowledgeList
 * joins it to a Course: it splits knowledgeid, looks up each id with Course.getKnowledgeById,
 * stamps each match's listPosition with its index in the course's chapterList, and sorts the
 * matches with ListPositionComparator.
 */
package com.elnoren.misavio.common.model;

import app.model.parcel.ListPositionComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A class discussion topic, filled from the server JSON: its title and author, counts, the people
 * who praised it and its replies.
 */
public class Discuss implements Serializable {

    public String id;
    public String title;
    public String knowledgeid;
    public String creatorname;
    public int role;
    public int top;
    public boolean isdelicate;
    public int praisecount;
    public int replycount;
    public long lastreplytime;
    public ArrayList<DiscussPraisePerson> praisePersonList;
    public ArrayList<DiscussReply> replyList;

    /** -1 until worked out from praisePersonList; then 1 when the current user praised it, else 0. */
    private int curUserPraise = -1;

    public int getCurUserPraise() {
        return curUserPraise;
    }

    public void setCurUserPraise(int curUserPraise) {
        this.curUserPraise = curUserPraise;
    }

    /**
     * The course's chapters that the discussion belongs to (knowledgeid names one, or several joined
     * by commas as DiscussNewActivity publishes its "selectedIds"), in the order of the course.
     */
    public ArrayList<Knowledge> getKnowledgeList(Course course) {
        // Example: knowledgeid "12, 7" splits into "12" and " 7", and trim turns the second into
        // "7"; ids the course does not have are dropped. A null knowledgeid gives an empty list.
        // course must be non-null whenever there is an id to look up. listPosition is written on
        // the course's own Knowledge objects, so every other holder of that course sees the new
        // positions.
        ArrayList<Knowledge> list = new ArrayList<Knowledge>();
        for (String chapterId : knowledgeid == null ? new String[0] : knowledgeid.split(",")) {
            Knowledge knowledge = course.getKnowledgeById(chapterId.trim());
            if (knowledge != null) {
                // Only reached when getKnowledgeById found the chapter, which means chapterList is
                // non-null and holds that very object, so indexOf never returns -1 here.
                knowledge.listPosition = course.chapterList.indexOf(knowledge);
                list.add(knowledge);
            }
        }
        Collections.sort(list, new ListPositionComparator(this));
        return list;
    }
}
