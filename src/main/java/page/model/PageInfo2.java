package page.model;

/**
 * Plain mutable holder for one page's book and display data; every field is public, so the
 * accessors add no checks and values may be set directly.
 */
public class PageInfo2 {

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
    /**
     * Never derived from pageText here; it keeps whatever the caller sets.
     */
    public int wordCount;

    public void setPageNumber(int i) {
        this.pageNumber = i;
    }

    public String getPageText() {

        return this.pageText;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setFontName(String str) {

        this.fontName = str;
    }

    public String getTitle() {

        return this.title;
    }

    public void setPublisher(String str) {

        this.publisher = str;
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

    public void setLanguage(String str) {

        this.language = str;
    }

    public void setCoverUrl(String str) {

        this.coverUrl = str;
    }

    public void setAuthor(String str) {

        this.author = str;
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

    public void setPageText(String str) {
        this.pageText = str;
    }

    public int getPageNumber() {

        return this.pageNumber;
    }

    public int getWordCount() {

        return this.wordCount;
    }

    public void setFontPath(String str) {
        this.fontPath = str;
    }

    public String getFontName() {

        return this.fontName;
    }

    public void setBookId(String str) {

        this.bookId = str;
    }

    public void setChapterTitle(String str) {
        this.chapterTitle = str;
    }

    public void setOwnerName(String str) {

        this.ownerName = str;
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

    public void setSourceUrl(String str) {

        this.sourceUrl = str;
    }

    public void setWordCount(int i) {
        this.wordCount = i;
    }
}
