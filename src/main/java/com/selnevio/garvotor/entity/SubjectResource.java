/*
 * Holds one question-bank entry's document id, title, keyword, contributor and category number. A
 * chosen entry is turned into a SUBJECT note item by subjectToMakeItem. All fields are set once in
 * a constructor and never changed, since there are no setters.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.creator.SubjectResourceCreator;

/**
 * 题库资源：一道题的文档 id、标题、关键词、类型（贡献者）和章节号，选中后作为 SUBJECT 条目加进笔记。
 */
public class SubjectResource implements Parcelable {
    public static final Parcelable.Creator<SubjectResource> CREATOR = new SubjectResourceCreator();

    private String documentId;
    private String basicTitle;
    private String basicKeyword;
    private String basicContributor;
    private String basicCategoryNo;

    public SubjectResource(String documentId, String basicTitle, String basicKeyword, String basicContributor,
                           String basicCategoryNo) {
        this.documentId = documentId;
        this.basicTitle = basicTitle;
        this.basicKeyword = basicKeyword;
        this.basicContributor = basicContributor;
        this.basicCategoryNo = basicCategoryNo;
    }

    /**
     * Reads five strings in writeToParcel's order. Swapping two reads would silently exchange
     * their values, because all of them are strings.
     */
    public SubjectResource(Parcel in) {
        documentId = in.readString();
        basicTitle = in.readString();
        basicKeyword = in.readString();
        basicContributor = in.readString();
        basicCategoryNo = in.readString();
    }

    /** The note item a chosen question becomes: a SUBJECT item named by its title, keyed by its document id. */
    public static VoiceNoteItem subjectToMakeItem(SubjectResource resource) {
        VoiceNoteItem item = new VoiceNoteItem();
        item.setResId(resource.getDocumentId());
        item.setFileName(resource.getBasicTitle());
        item.setFileContent(resource.getBasicKeyword());
        item.setFileType(VoiceNoteItem.Type.SUBJECT);
        return item;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getBasicTitle() {
        return basicTitle;
    }

    public String getBasicKeyword() {
        return basicKeyword;
    }

    public String getBasicContributor() {
        return basicContributor;
    }

    public String getBasicCategoryNo() {
        return basicCategoryNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(basicTitle);
        dest.writeString(basicKeyword);
        dest.writeString(basicContributor);
        dest.writeString(basicCategoryNo);
    }
}
