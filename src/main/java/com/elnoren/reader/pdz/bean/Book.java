package com.elnoren.reader.pdz.bean;

import java.io.File;
import java.util.List;

import page.model.PageInfo2;
import reader.pdz.activity.model.ReadProgress;

import com.elnoren.reader.pdz.document.BookMeta;

/**
 * A book as the page reader opens it: where it comes from (ssid, file or folder, type, source,
 * cover, page url), who reads it on which device, its certificate and key, its metadata, its page
 * table (counts per page type, start/end page) and the page shown now.
 */
public class Book {
    public String ssId;
    public String title;
    public String cover;
    public String md5;
    public String pageUrl;
    public int bookType;
    public int book_source;
    public String bookPath;
    public String uniqueId;
    public String username;
    public String extraUserName;
    public int readFromType;
    public String fontFilePath;
    public String pdfCachePath;
    public File infoRuleFile;
    public int[] libIds;
    public int[] libBindingNums;
    public PagingPDGInfo pagingPdgInfo;
    public BookMeta metaData;
    public String bookKey;
    public PageInfo2 bookCert;
    public int startPage;
    public int endPage;
    public int totalPage;
    public int[] pageInfos;
    public List<ReadProgress> pageTypeInfos;
    public BookPageInfo currentPage;
    public int currentPosition;

    public String getBookPath() {
        return bookPath;
    }

    /** The file extension of the book's type (".pdz", ".epub", ".pdf", ".pdg", ".txt"), "" for others. */
    public String getBookExt() {
        if (bookType < 0 || bookType >= com.elnoren.document.Book.exts.length) {
            return "";
        }
        return com.elnoren.document.Book.getBookExt(bookType);
    }

    public int getBookType() {
        return bookType;
    }

    public String getBookKey() {
        return bookKey;
    }

    public void setBookKey(String bookKey) {
        this.bookKey = bookKey;
    }

    public PageInfo2 getBookCert() {
        return bookCert;
    }

    public void setBookCert(PageInfo2 bookCert) {
        this.bookCert = bookCert;
    }

    public BookMeta getMetaData() {
        return metaData;
    }

    public void setMetaData(BookMeta metaData) {
        this.metaData = metaData;
    }

    public int getStartPage() {
        return startPage;
    }

    /** Sets the first text page; the last one follows from the text page count. */
    public void setStartPage(int startPage) {
        this.startPage = startPage;
        if (totalPage > 0) {
            endPage = startPage + totalPage - 1;
        }
    }

    public int getEndPage() {
        return endPage;
    }

    /** The page count of each page type (index 6: text pages), which gives the total and the last page. */
    public void setPageInfos(int[] pageInfos) {
        this.pageInfos = pageInfos;
        if (pageInfos != null && pageInfos.length > 6) {
            totalPage = pageInfos[6];
            endPage = startPage + totalPage - 1;
        }
    }

    public void setPageTypeInfos(List<ReadProgress> pageTypeInfos) {
        this.pageTypeInfos = pageTypeInfos;
    }

    public BookPageInfo getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(BookPageInfo currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
