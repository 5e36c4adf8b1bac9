/*
 * Plain holder for one chapter entry: title, subtitle and summary text, a nesting level, an index,
 * the start and end pages, and flags for expanded, selected, locked and downloaded.
 * BookMenuCallback reads getStartPage when a chapter is clicked; the class does no checks, and
 * every field is public as well as reachable through its accessors.
 */
package reader.pdz.activity.model;

public class ChapterInfo {
    public String title;
    public String subtitle;
    public String summary;
    /**
     * Nesting depth, stored as given with no range enforced.
     */
    public int level;
    /**
     * Stays -1 until setIndex is called.
     */
    public int index = -1;
    /**
     * The first and last pages of the chapter, and page jumps use the start page.
     */
    public int startPage;
    /**
     * Stored as given; nothing here requires it to be at or after startPage.
     */
    public int endPage;
    /**
     * These flags start false and change only through their setters or direct writes to the public
     * fields.
     */
    public boolean expanded;
    public boolean selected;
    public boolean locked;
    public boolean downloaded;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getEndPage() {
        return endPage;
    }

    public int getLevel() {
        return level;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }
}
