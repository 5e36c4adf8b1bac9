/*
 * It has no setters and no constructor arguments, so its fields stay null unless something sets
 * them by reflection, as a JSON parser does.
 */
package com.elnoren.mobile.mobileoa.approval;

/**
 * One line of an approval's summary in the reminder list: a field's title and its content.
 */
public class ApprovalSummaryTips {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
