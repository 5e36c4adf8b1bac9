/*
 * Mutable holder for a note's display data: a note title and a separate title, a summary, content
 * text, a NoteImage list and a local path. Each field is public and is also reached through plain
 * getters and setters. These store and return values as given, with no checks and no copying of
 * the image list.
 */
package app.note;

import com.elnoren.mobile.note.NoteImage;

import java.util.List;

public class NoteInfo2 {

    public String noteTitle;
    public String summary;
    public String content;
    public String title;
    public List<NoteImage> images;

    public String localPath;

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public List<NoteImage> getImages() {
        return images;
    }

    public void setImages(List<NoteImage> images) {
        this.images = images;
    }
}
