/*
 * Mutable record for one bookmark or note: ids, content, color, chapter name, create and update
 * times, and the page type and number that locate it. The menu callback jumps to and compares
 * pages by that type and number pair, and the content state observer uses it to pick the page to
 * reopen.
 */
package reader.pdz.activity.model;

public class NoteInfo2 {
    public String noteId;
    public String bookId;
    public String content;
    public String color;
    public String chapterName;
    public long updateTime;
    public long createTime;
    /**
     * pageType and pageNo are always read as a pair; the number alone does not pick a page.
     */
    public int pageType;
    public int pageNo;

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageType() {
        return pageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
