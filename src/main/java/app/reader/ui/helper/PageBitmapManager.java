package app.reader.ui.helper;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.pathserver.PathResponse;
import com.elnoren.util.EpubParser;
import com.elnoren.util.PdgParserEx;
import com.elnoren.util.pdzParser;

import java.io.File;

/**
 * What the page view draws the open book's pages from: the book (name, path, type, page count and
 * start page, launch mode), the engine that renders its pages (PDG/PDZ parser, EPUB parser or
 * MuPDF core), its keys and binding, the screen size and the cache folders.
 */
public class PageBitmapManager {
    public static final int DEFAULT_FONT_SIZE = 2;

    public String bookName;
    public String bookPath;
    public String bookKey;
    public String userKey;
    public int bookType;
    public int pageCount;
    public int startPage;
    public int launchMode;
    public int fontSize = DEFAULT_FONT_SIZE;
    public PathResponse pathResponse;
    public PdgParserEx pdgParser;
    public pdzParser pdzParser;
    public EpubParser epubParser;
    public MuPDFCore muPdfCore;
    public int bindingState;
    public int[] bindIds;
    public int[] bindNums;
    public File infoRuleFile;
    public String pdfCachePath;
    public String fontFilePath;
    public File cacheDir;
    public int screenWidth;
    public int screenHeight;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public void setBookKey(String bookKey) {
        this.bookKey = bookKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public void setPathResponse(PathResponse pathResponse) {
        this.pathResponse = pathResponse;
    }

    public void setPdgParser(PdgParserEx pdgParser) {
        this.pdgParser = pdgParser;
    }

    public void setPdzParser(pdzParser pdzParser) {
        this.pdzParser = pdzParser;
    }

    public void setEpubParser(EpubParser epubParser) {
        this.epubParser = epubParser;
    }

    public void setMuPdfCore(MuPDFCore muPdfCore) {
        this.muPdfCore = muPdfCore;
    }

    public void setBindingState(int bindingState) {
        this.bindingState = bindingState;
    }

    public void setBindingInfo(int[] bindIds, int[] bindNums) {
        this.bindIds = bindIds;
        this.bindNums = bindNums;
    }

    public void setInfoRuleFile(File infoRuleFile) {
        this.infoRuleFile = infoRuleFile;
    }

    public void setPdfCachePath(String pdfCachePath) {
        this.pdfCachePath = pdfCachePath;
    }

    public void setFontFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /** Back to the default font size, also in the EPUB engine when one is set. */
    public void applyDefaultFontSize() {
        fontSize = DEFAULT_FONT_SIZE;
        if (epubParser != null) {
            epubParser.setFontSize(fontSize);
        }
    }
}
