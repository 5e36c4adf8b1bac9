/*
 * A plain bean: each of the three strings has a getter and setter that read or assign the field as
 * is, with no checks, and all three start null.
 */
package com.elnoren.document;

/**
 * The certificate of a book file, read from its cert XML: the book's ssid, the user it was issued
 * to and the key that opens the book's pages.
 */
public class bookCert {
    public String ssid;
    public String userName;
    public String bookKey;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBookKey() {
        return bookKey;
    }

    public void setBookKey(String bookKey) {
        this.bookKey = bookKey;
    }
}
