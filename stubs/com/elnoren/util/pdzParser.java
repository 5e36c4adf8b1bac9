// Stand-in for the maker's native PDG/PDZ/EPUB reader engine binding (no registry serves it): pdzParser.
package com.elnoren.util;

import java.io.File;

/**
 * Stand-in for the maker's native PDZ reader engine binding, which no registry serves. Page file
 * names follow the PDG naming; the engine's certificates, metadata, InfoRule tables and page
 * decoding are not there, so those calls answer "none" (null / -1).
 */
public class pdzParser {
    private static final String[] PAGE_PREFIXES = {"", "cov", "bok", "leg", "fow", "!", "", "att", "bac", "ins"};

    public String bindingInfo;
    public String did;
    public String userName;
    public String openedPath;

    /** The certificate XML of a pdz book for the user key and device; none without the engine. */
    public String getCert(String filePath, String userKey, String did) {
        return null;
    }

    /** Opens a pdz book for reading; -1 when it cannot be opened (always, without the engine). */
    public int StartPdf(String filePath, String a, String b, int[] pag, int[] cpag, String c) {
        openedPath = null;
        return -1;
    }

    /** Closes the book opened by StartPdf. */
    public void EndPdf() {
        openedPath = null;
    }

    /** The metadata XML of the open book; none without the engine. */
    public String getMetaData() {
        return null;
    }

    /** Page table of the open book; none without the engine. */
    public int[] getPageInfo() {
        return null;
    }

    /** Page table (index 0 current page, then the count per page type) read from InfoRule.dat; none without the engine. */
    public int[] getPdgPageInfo(String infoRulePath) {
        return null;
    }

    /** The path of the page file of the given type and number, beside InfoRule.dat. */
    public String getPdgFileName(String infoRulePath, int pageType, int pageNo) {
        if (pageType < 1 || pageType >= PAGE_PREFIXES.length) {
            return null;
        }
        String prefix = PAGE_PREFIXES[pageType];
        String number = String.valueOf(pageNo);
        int width = 6 - prefix.length();
        while (number.length() < width) {
            number = "0" + number;
        }
        return new File(new File(infoRulePath).getParentFile(), prefix + number + ".pdg").getAbsolutePath();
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
}
