/*
 * Plain page and book metadata holder. Every field is read and written directly or through paired
 * accessors, with no validation and no value derived from another.
 */
package page.model;

public class PageInfo2 {

    /**
     * String fields stay null until set, and the int fields start at 0.
     */
    public String title;
    public String author;
    public String publisher;
    public String language;
    public String coverUrl;
    public String fontPath;
    public String fontName;
    public String pageText;
    public String bookId;
    public String sourceUrl;
    //小节
    public String chapterTitle;
    //当前页码
    public int pageNumber;
    //个人信息
    public String ownerName;
    public int wordCount;

    /**
     * No range check: zero, negative or any other int is stored as given.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageText() {

        return this.pageText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFontName(String fontName) {

        this.fontName = fontName;
    }

    public String getTitle() {

        return this.title;
    }

    public void setPublisher(String publisher) {

        this.publisher = publisher;
    }

    public String getFontPath() {

        return this.fontPath;
    }

    public String getPublisher() {

        return this.publisher;
    }

    public String getBookId() {

        return this.bookId;
    }

    public void setLanguage(String language) {

        this.language = language;
    }

    public void setCoverUrl(String coverUrl) {

        this.coverUrl = coverUrl;
    }

    public void setAuthor(String author) {

        this.author = author;
    }

    public String getCoverUrl() {

        return this.coverUrl;
    }

    public String getAuthor() {

        return this.author;
    }

    public String getSourceUrl() {

        return this.sourceUrl;
    }

    /**
     * Replaces the page text only; wordCount is not recomputed from it.
     */
    public void setPageText(String pageText) {
        this.pageText = pageText;
    }

    public int getPageNumber() {

        return this.pageNumber;
    }

    public int getWordCount() {

        return this.wordCount;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontName() {

        return this.fontName;
    }

    public void setBookId(String bookId) {

        this.bookId = bookId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setOwnerName(String ownerName) {

        this.ownerName = ownerName;
    }

    public String getChapterTitle() {

        return this.chapterTitle;
    }

    public String getOwnerName() {

        return this.ownerName;
    }

    public String getLanguage() {

        return this.language;
    }

    public void setSourceUrl(String sourceUrl) {

        this.sourceUrl = sourceUrl;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
