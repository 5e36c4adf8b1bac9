/*
 * Holds one search hit so it can be passed between screens and nested inside BookDetailUrlInfo.
 * The Parcel constructor and `writeToParcel` keep one fixed order: thirteen strings from title to
 * pages, `hasFirst` as an int, then six strings from detailUrl to from. Any change to that order
 * or a new field must be made in both methods, or later values shift into the wrong fields.
 */
package com.fanzhou.document;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One result of a scholarship search (a book, a journal article, a newspaper page...): the fields
 * the search answer gives, passed between the search screens.
 */
public class SearchResultInfo implements Parcelable {

    private String title;
    private String author;
    private String coverUrl;
    private String introduce;
    private String pdfUrl;
    private String readUrl;
    private String url;
    /**
     * Year, page count and page number stay strings, so empty or non-numeric values pass through
     * unchanged.
     */
    private String year;
    private String publisher;
    private String isbn;
    private String ssnum;
    private String dxid;
    private String pages;
    /**
     * The only non-string field; it is carried as an int in a Parcel.
     */
    private boolean hasFirst;
    private String detailUrl;
    private String kname;
    private String qiHao;
    private String content;
    private String pagenum;
    private String from;

    public SearchResultInfo() {
    }

    /**
     * Protected; rebuilt through CREATOR, including when BookDetailUrlInfo reads its nested book.
     */
    protected SearchResultInfo(Parcel in) {
        title = in.readString();
        author = in.readString();
        coverUrl = in.readString();
        introduce = in.readString();
        pdfUrl = in.readString();
        readUrl = in.readString();
        url = in.readString();
        year = in.readString();
        publisher = in.readString();
        isbn = in.readString();
        ssnum = in.readString();
        dxid = in.readString();
        pages = in.readString();
        // Any nonzero int reads as true; `writeToParcel` only ever writes 1 or 0.
        hasFirst = in.readInt() != 0;
        detailUrl = in.readString();
        kname = in.readString();
        qiHao = in.readString();
        content = in.readString();
        pagenum = in.readString();
        from = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getReadUrl() {
        return readUrl;
    }

    public void setReadUrl(String readUrl) {
        this.readUrl = readUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getSsnum() {
        return ssnum;
    }

    public void setSsnum(String ssnum) {
        this.ssnum = ssnum;
    }

    public String getDxid() {
        return dxid;
    }

    public void setDxid(String dxid) {
        this.dxid = dxid;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public boolean isHasFirst() {
        return hasFirst;
    }

    public void setHasFirst(boolean hasFirst) {
        this.hasFirst = hasFirst;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getKname() {
        return kname;
    }

    public void setKname(String kname) {
        this.kname = kname;
    }

    public String getQiHao() {
        return qiHao;
    }

    public void setQiHao(String qiHao) {
        this.qiHao = qiHao;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(coverUrl);
        dest.writeString(introduce);
        dest.writeString(pdfUrl);
        dest.writeString(readUrl);
        dest.writeString(url);
        dest.writeString(year);
        dest.writeString(publisher);
        dest.writeString(isbn);
        dest.writeString(ssnum);
        dest.writeString(dxid);
        dest.writeString(pages);
        // Written as 1 or 0 at the same position the constructor reads it, between `pages` and
        // `detailUrl`.
        dest.writeInt(hasFirst ? 1 : 0);
        dest.writeString(detailUrl);
        dest.writeString(kname);
        dest.writeString(qiHao);
        dest.writeString(content);
        dest.writeString(pagenum);
        dest.writeString(from);
    }

    /**
     * BookDetailUrlInfo's `readParcelable` also reaches this through SearchResultInfo's class
     * loader.
     */
    public static final Creator<SearchResultInfo> CREATOR = new Creator<SearchResultInfo>() {
        @Override
        public SearchResultInfo createFromParcel(Parcel in) {
            return new SearchResultInfo(in);
        }

        @Override
        public SearchResultInfo[] newArray(int size) {
            return new SearchResultInfo[size];
        }
    };
}
