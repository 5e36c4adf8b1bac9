/*
 * Plain field holder; status starts at -1, so an instance the engine has not filled never reads as
 * 0.
 */
package com.elnoren.reader.document;

/**
 * The extended certificate of an encrypted book, filled in by the reader engine: the book, the
 * user it was issued to, the check status the engine gave it (0 valid) and the book's key.
 */
public class BookCertInfo {
    public String ssid;
    public String userName;
    public int status = -1;
    public String bookKey;
}
