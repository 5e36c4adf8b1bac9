// Stand-in for the maker's native PDG/PDZ/EPUB reader engine binding (no registry serves it): PdgParserEx.
package com.elnoren.util;

import com.elnoren.reader.document.BookCertInfo;

import java.io.File;

/**
 * Stand-in for the maker's native PDG/PDZ reader engine binding (libpdgparser), which no registry
 * serves. The file type is told from the file name; the engine's certificates, metadata, page
 * tables and decryption are not there, so those calls answer "none" (null / -1) and a book that
 * needs them fails to open, as with an unreadable file.
 */
public class PdgParserEx {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_PDG = 1;
    public static final int TYPE_PDZ = 2;
    public static final int TYPE_PDF = 4;

    public String bindingInfo;
    public String did;
    public String userName;

    /** The engine's book type of a file: 1 pdg, 2 pdz, 4 encrypted pdf, 0 unknown or missing. */
    public int getBookType(String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return TYPE_UNKNOWN;
        }
        String name = filePath.toLowerCase();
        if (name.endsWith(".pdg")) {
            return TYPE_PDG;
        }
        if (name.endsWith(".pdz")) {
            return TYPE_PDZ;
        }
        if (name.endsWith(".pdf")) {
            return TYPE_PDF;
        }
        return TYPE_UNKNOWN;
    }

    /** The certificate XML of a book for the given user key and device; none without the engine. */
    public String getCert(String filePath, String userKey, String did) {
        return null;
    }

    /** The extended certificate, filled into an object of the named class; none without the engine. */
    public BookCertInfo getCertEx(String filePath, String a, String b, String c, String d, String className) {
        return null;
    }

    /** The metadata XML of the book opened last; none without the engine. */
    public String getMetaData() {
        return null;
    }

    /** The metadata XML of a book file; none without the engine. */
    public String getMetaDataEx(String filePath) {
        return null;
    }

    /** Page table (index 0 the current page, then the count of each page type); none without the engine. */
    public int[] getPageInfo() {
        return null;
    }

    /** The library binding text of a page file; none without the engine. */
    public String getBindingInfo(String pageFilePath) {
        return null;
    }

    /** Decrypts a book into outPath with its book key; -1: not done without the engine. */
    public int getOutputFile(String filePath, String outPath, String bookKey) {
        return -1;
    }

    /** Decrypts an encrypted pdf into outPath with the key; -1: not done without the engine. */
    public int getOutputFileEx(String filePath, String outPath, String key) {
        return -1;
    }

    public void setBindingInfo(String bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public int zoomType;
    public int outputWidth;
    public int outputHeight;

    /** How a page is fitted to the output: 1 fits the height, 2 fits the width. */
    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /** The decoded image bytes of one page of a pdz book; none without the engine. */
    public byte[] parsePdzBuffer(String bookPath, String bookKey, int pageType, int pageNo, int a, int b) {
        return null;
    }

    /** Releases what the engine holds for the open book. */
    public void Clear() {
        bindingInfo = null;
    }
}
