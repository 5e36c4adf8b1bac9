/*
 * Opens a book for the reader screen from the hosting Activity's launch intent and prepares the
 * page data the renderer needs. openFromIntent is the entry point: a view intent is sorted by file
 * suffix, while other launches use the bundle's fromType to pick a PathResponse resource, a
 * bookshelf entry by ssid, or bundle data. A private open* method for each format sets the shared
 * fields bookType, bookName, pageCount and currentPage and configures bookView. loadPageInfo,
 * buildPageTypes and restoreBookmark then turn those fields into per-type page tables and a
 * starting PageInfo. The parsers and MuPDF core are static, so every instance shares them until
 * closeBook releases the core; cacheDir and bookshelfDao must be set before opening because the
 * open paths dereference both.
 */
package app.reader.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import app.reader.support.BookCertXmlHandler;
import app.cover.core.BookConverter;
import app.reader.support.BookInfoXmlHandler;
import app.reader.support.CertResponseParser;
import app.reader.support.ScreenHelper;
import app.reader.support.ULibXmlHandler;
import app.reader.support.UserSession;
import app.reader.base.AsyncHttpClient;
import app.util.ResourceUtil;
import app.cover.util.DensityUtil;
import base.common.util.StringUtil;
import app.cover.dao.BookshelfDao;
import app.reader.data.ReadingRecordStore;
import app.reader.state.ReadyFlag;
import app.common.util.Base64Codec;
import app.reader.marks.BookLookup;
import app.reader.ui.helper.EncryptedBookHelper;
import app.reader.ui.helper.FileNameParser;
import app.reader.ui.helper.PageBitmapManager;
import app.reader.ui.helper.UserKeyHelper;
import reader.pdz.activity.model.ReaderSettings;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.dao.SqliteBookDao;
import com.elnoren.document.Book;
import com.elnoren.document.PdgInfo;
import com.elnoren.document.ULibInfo;
import com.elnoren.document.bookCert;
import com.elnoren.pathserver.PathResponse;
import com.elnoren.reader.document.BookCertInfo;
import com.elnoren.reader.document.BookPagesInfo;
import com.elnoren.reader.document.PageInfo;
import com.elnoren.reader.document.PageTypeInfo;
import com.elnoren.util.EpubParser;
import com.elnoren.util.PdgParserEx;
import com.elnoren.util.pdzParser;
import com.elnoren.mobile.study.account.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Bound to one Activity whose intent, window metrics and lifecycle drive every step; most fields
 * are public so the reader screen can read the results after openFromIntent returns.
 */
public class MediaPlayerListener {

    public static final String LOG_TAG = "";
    public Activity activity;
    public String userName = "";//当前登陆用户名
    public String ssid;

    public boolean loggedIn = false;

    public ReadingRecordStore recordStore;

    /**
     * Values assigned in this class: 1, 2, 4 and 5 for certificate files (from
     * pdgParser.getBookType or the view-intent branch), 50 and 51 for page directories or
     * PathResponse resources, 100 for PDF through MuPDF, 101 for EPUB and 102 for TXT.
     */
    public int bookType;//书类型
    public String bookPath;//当前书路径
    public String bookName;//当前书名称
    public int pageCount;
    public Book book;
    public BookshelfDao bookshelfDao;
    public ReaderSettings readerSettings;

    public PdgInfo pdgInfo;
    public PathResponse pathResponse;
    public int fromType;// 启动来源: 1 PathResponse资源, 2 Bundle指定路径, 3 Bundle传入资源, 其他 按ssid从书架打开
    public ReaderPrefs prefs;

    public String cloudServer = "";
    public bookCert bookCertificate;
    public int[] bindIds;
    public int[] bindNums;
    /**
     * Filled from the intent extras page_type and page_no; when both are positive, restoreBookmark
     * jumps straight to that page and ignores any stored reading record.
     */
    public int bookmarkPageType = 0;
    public int bookmarkPageNo = 0;
    public int launchMode = 0;		// 0:普通打开, 1:PathResponse资源, 2:Bundle传入资源
    public String bookDir;
    public String pdfCachePath;
    public String epubCachePath;
    public Handler mHandler;
    public File cacheDir;
    /**
     * openFromIntent raises this to at least 1 before passing it to bookView; buildPageTypes uses
     * it as the start of type-6 pages.
     */
    public int currentPage;
    /**
     * Maps page type (1 to 9) to its page count, and the type-6 entry feeds pageCount.
     * loadPageInfo can replace this map with pdgInfo.pageInfo or pathResponse.pageInfo, after
     * which writes to it also change that map.
     */
    public HashMap<Integer, Integer> pageInfoMap;
    /**
     * Reading record from recordStore; restoreBookmark reads its pageNo, pageType and readRecord
     * entries.
     */
    public Map<String, Object> bookmarkData;
    /**
     * Starts as type 6, page 1; restoreBookmark replaces it, and resolvePageInfo falls back to
     * fallbackPageInfo when this has no mBookPageInfo.
     */
    public PageInfo currentPageInfo;
    public PageInfo fallbackPageInfo;
    public HashMap<Integer, PageTypeInfo> pageTypeInfos;
    public int screenWidth, screenHeight;
    /**
     * Static so every instance shares one parser; initParsers creates each only once, and
     * closeBook is the only place the MuPDF core is reset to null.
     */
    public static PdgParserEx pdgParser;
    public static pdzParser pdzParser;
    public static EpubParser epubParser;
    public static MuPDFCore muPdfCore;
    /**
     * getReadableDocument loops until this reports ready, so it must be assigned before that call.
     */
    public ReadyFlag readyFlag;

    public String fontFilePath;
    public String fontTitle;
    public String fontTitleEng;
    public int fontSize = 0;
    /**
     * Set by scanPageFiles for type-51 directories; loadPageInfo and loadVolumePageInfo read
     * per-type page counts from it through pdzParser.
     */
    public File infoRuleFile;
    public int tempInt = 0;
    public String deviceId;


    /**
     * Receives every setting chosen while opening (parsers, paths, keys, page counts, screen size)
     * and is what the reader renders through.
     */
    public PageBitmapManager bookView = new PageBitmapManager();

    /**
     * Requires a live Activity, because initialize reads its window metrics and preferences right
     * away.
     */
    public MediaPlayerListener(Activity activity) {
        this.activity = activity;
        initialize();
    }

    private void initialize() {
        updateScreenSize();
        readerSettings = new ReaderSettings(activity);
        prefs = new ReaderPrefs(activity);
        // Default position until a start page or bookmark replaces it.
        currentPageInfo = new PageInfo(6, 1);
        initParsers();
        mHandler = new Handler();
        recordStore = new ReadingRecordStore(activity);
        pageInfoMap = new HashMap<Integer,Integer>();
        pageTypeInfos = new HashMap<Integer,PageTypeInfo>();
        bookmarkPageType = 0;
        bookmarkPageNo = 0;
        fontTitle= "";
        fontTitleEng="";
        // The accepted stored range is -1 to 10. For example, a stored 15 or -3 resets the font
        // level to 2 and asks bookView for its default size, while -1 or 7 is kept; the fontSize
        // field itself keeps the stored value either way.
        fontSize = prefs.getInt("fontSize", 0);
        if(fontSize > 10 ||fontSize < 0-1){
            prefs.setFontLevel(2);
            bookView.applyDefaultFontSize();
        }
    }

    /**
     * The PDG and PDZ parsers are created once per process, but epubParser is fetched from
     * EpubParser.getInstance on every construction.
     */
    private void initParsers() {
        if (pdgParser == null) {
            pdgParser = new PdgParserEx();
        }
        if (pdzParser == null) {
            pdzParser = new pdzParser();
        }
        epubParser = EpubParser.getInstance(activity);
    }

    public static File getInfoRuleFile(MediaPlayerListener listener){
        return listener.infoRuleFile;
    }
    /**
     * Returns the file it stores so a caller can chain the assignment.
     */
    public static File setInfoRuleFile(MediaPlayerListener listener, File file){
        listener.infoRuleFile = file;
        return file;
    }
    /**
     * 打开PathResponse传入的资源
     */
    private void openFromPathResponse() {
        // Takes ssid, start page, total pages and name from the serialized resdata extra, so the
        // intent must carry extras. The media-type test chooses bookType 51, which also starts a
        // BackgroundTask at once, or 50; loadVolumePageInfo acts only for launchMode 1 with type
        // 51.
        launchMode = 1;
        pathResponse = (PathResponse) activity.getIntent().getExtras().getSerializable("resdata");
        ssid = pathResponse.getSSId();
        currentPage = pathResponse.getStartPage();
        pageCount = pathResponse.getPages();
        bookName = pathResponse.getBookName();

        bookView.setBookName(pathResponse.getBookName());
        if (pathResponse.getMediaType().equalsIgnoreCase("")) {
            bookType = 51;
            startBackgroundTask();
        } else {
            bookType = 50;
        }

        bookView.setPathResponse(pathResponse);
        bookView.setPdgParser(pdgParser);
        bookView.setPdzParser(pdzParser);
        String key = UserKeyHelper.getUserKey();
        bookView.setUserKey(key);
    }




    /**
     * EPUB/TXT closes epubParser, and other types end the PDZ session. Resetting the static core
     * to null matters because openPdf reuses any existing core, so the next PDF would otherwise
     * render through the old one.
     */
    public void closeBook() {
        if (isEpubOrTxt()) {
            epubParser.closeBook();
        } else {
            if (pdzParser != null) {
                pdzParser.EndPdf();
            }
        }
        clearPdfCache();
        File f = new File(cacheDir, "");
        if (f.exists()) {
            f.delete();
        }

        if (muPdfCore != null) {
            muPdfCore.onDestroy();
            muPdfCore = null;
        }
    }

    // 分卷资源：按InfoRule.dat重新统计各类页数，PathResponse中没有的类型记为0
    public void loadVolumePageInfo() {
        // Runs only for type-51 resources opened from a PathResponse, and only when InfoRule.dat
        // is present; otherwise pageInfoMap is left as it is.
        if (launchMode == 1 && bookType == 51) {
            if (infoRuleFile != null && infoRuleFile.exists()) {
                int[] info = pdzParser.getPdgPageInfo(infoRuleFile.getAbsolutePath());
                // A null page table makes the book unreadable, so the user sees an error and the
                // Activity finishes.
                if (info == null) {
                    Toast.makeText(activity, ResourceUtil.getResId(activity, "string", "open_book_error"), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                int infoLen = info.length;
                // Index 0 is skipped as in loadPageInfo. For example, info [3,2,0,0,0,0,120] with
                // pathResponse listing only type 6 gives type 1 a count of 0 instead of 2, type 6
                // a count of 120, and pageCount 120; the table must reach index 6 for the last
                // step.
                for (int i = 1; i < infoLen; i++) {
                    Integer expected = pathResponse.pageInfo.get(i);
                    int count = info[i];
                    if (expected == null && count > 0) {
                        count = 0;
                    }
                    pageInfoMap.put(i, count);
                }
                pageCount = pageInfoMap.get(6);
            }
        }
    }


    /**
     * Returns 0 when the directory already exists or mkdir creates it, and -3 when mkdir fails.
     * mkdir makes only the last path element, so the parent must already exist; openEpub treats
     * any non-zero result as failure.
     */
    private int checkAndCreatePath(String path) {
        if (path == "") {
            return -1;
        }
        File destDir = new File(path);
        if (destDir.exists() && destDir.isDirectory()) {
            return 0;
        }
        // 创建目标目录
        if (!destDir.mkdir()) {
            // 创建目标目录失败
            return -3;
        }
        return 0;
    }

    /**
     * bookType must come from pdgParser before parseCertificate, because fetchCert switches on it.
     * Type 4 returns the encrypted-book result directly and skips certificate and metadata.
     * Otherwise a missing or keyless certificate fails with a toast, while metadata without pages
     * still returns true and leaves bookView unconfigured.
     */
    private boolean openBookFile(String filePath) {
        ScreenHelper.preparePdg(activity);
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(activity, activity.getString(ResourceUtil.getResId(activity, "string", "file_not_exists")), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            this.bookDir = file.getParent();

            bookType = pdgParser.getBookType(filePath);//获取书类型

            if (bookType == 4) {
                boolean ret = openEncryptedBook(filePath);
                return ret;
            }else if (parseCertificate(filePath) == false) {
                Toast.makeText(activity, activity.getString(ResourceUtil.getResId(activity, "string", "open_book_error")), Toast.LENGTH_SHORT).show();
                return false;
            }
            checkMetaData();
            if (book != null && book.getPageNum() > 0) {
                pageCount = book.getPageNum();
                bookName = book.title;
                bookView.setBookName(bookName);
                bookView.setBookPath(filePath);
                bookView.setPdgParser(pdgParser);
                bookView.setPdzParser(pdzParser);
                bookView.setBookKey(bookCertificate.getBookKey());
            }
        }
        return true;
    }

    /**
     * Fetches the certificate for the current bookType and SAX-parses it into bookCertificate;
     * success also needs a non-empty book key. If parsing throws, the field keeps whatever it held
     * before.
     */
    private boolean parseCertificate(String filePath) {
        String myCert = fetchCert(filePath);
        if (myCert == null) {
            return false;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            BookCertXmlHandler bookCertXmlHandler = new BookCertXmlHandler();

            xmlReader.setContentHandler(bookCertXmlHandler);
            InputSource is = new InputSource(new ByteArrayInputStream(myCert.getBytes()));
            xmlReader.parse(is);

            bookCertificate = new bookCert();
            bookCertificate = bookCertXmlHandler.getBookCert();

        } catch (Exception e) {

            return false;
        }
        if (bookCertificate == null || StringUtil.isEmpty(bookCertificate.getBookKey())) {
            return false;
        }
        return true;
    }

    /**
     * Decrypts the certificate-protected file with its book key into a cache path and opens the
     * result as an EPUB (type 101). Old output and pdzx_temp.epub are deleted first so an earlier
     * book's output is not reused. It returns true once the certificate parses, whatever
     * getOutputFile does.
     */
    private boolean convertToEpub(String filePath) {

        if (parseCertificate(filePath) == false) {
            Toast.makeText(activity, activity.getString(ResourceUtil.getResId(activity, "string", "open_book_error")), Toast.LENGTH_SHORT).show();
            return false;
        }
        String strBookKey = bookCertificate.getBookKey();
        String strNewPath = cacheDir.toString() + "";
        File f = new File(strNewPath);
        if (f.exists()) {
            f.delete();
        }
        String strTempPath = cacheDir.toString() + "/pdzx_temp.epub";
        File tempFile = new File(strTempPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        pdgParser.getOutputFile(filePath, strNewPath, strBookKey);

        Log.d(LOG_TAG, "epubPath:" + strNewPath);
        bookType = 101;
        openEpub(strNewPath);
        return true;
    }

    /**
     * Reads an extended certificate and lets EncryptedBookHelper validate and check it. Only an
     * invalid certificate returns false; a failed check or missing key returns true without
     * opening anything. On success, /sdcard/a.x is decrypted to pdfCachePath + "/a.x.pdf" and
     * opened as a PDF, which sets bookType 100.
     */
    private boolean openEncryptedBook(String filePath) {
        BookCertInfo certInfo = pdgParser.getCertEx(filePath, "1", "", "1", "1", "com/elnoren/reader/document/BookCertInfo");
        EncryptedBookHelper helper = new EncryptedBookHelper();
        if (!helper.isValid(certInfo)) {
            return false;
        }

        int checkRet = helper.check(certInfo);
        if (checkRet == 0) {
            String decryptedKey = helper.getDecryptedKey();
            if (decryptedKey != null) {
                hasValidMetaData(filePath);

                String filename = new java.io.File(filePath).getName();
                String dest = pdfCachePath + "/" + filename + ".pdf";

                pdgParser.getOutputFileEx(filePath, dest, decryptedKey);
                openPdfFile(dest,null);
            }
        }
        return true;
    }

    /**
     * Shelf entries of type 5: bookType is set first because fetchCert depends on it. The file is
     * then decrypted into the cache, the Book's path is pointed at the output, and openBook picks
     * EPUB or TXT from book.bookType.
     */
    private boolean openBookObject(Book book) {
        String filePath = book.getBookPath();

        bookType = pdgParser.getBookType(filePath);

        if (parseCertificate(filePath) == false) {
            Toast.makeText(activity, activity.getString(ResourceUtil.getResId(activity, "string", "open_book_error")), Toast.LENGTH_SHORT).show();
            return false;
        }

        String strBookKey = bookCertificate.getBookKey();
        String strNewPath = cacheDir.toString() + "";
        File f = new File(strNewPath);
        if (f.exists()) {
            f.delete();
        }
        pdgParser.getOutputFile(filePath, strNewPath, strBookKey);
        book.setBookPath(strNewPath);
        openBook(book, strNewPath);

        return true;
    }

    /**
     * Metadata strings shorter than 4 characters are rejected before parsing.
     */
    private boolean hasValidMetaData(String filePath) {
        String metaData = pdgParser.getMetaDataEx(filePath);
        if (metaData == null || metaData.length() < 4) {
            return false;
        }
        return parseBookInfo(metaData);
    }

    /**
     * Replaces book with the parsed result. It returns false when bookCertificate is null even
     * after a successful parse, so book can be updated while the call reports failure.
     */
    private boolean parseBookInfo(String myCert) {
        if (myCert == null || myCert.length() < 4) {
            return false;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            BookInfoXmlHandler bookXmlHandler = new BookInfoXmlHandler();

            xmlReader.setContentHandler(bookXmlHandler);
            InputSource is = new InputSource(new ByteArrayInputStream(myCert.getBytes()));
            xmlReader.parse(is);

            book = new Book();
            book = bookXmlHandler.getBook();

        } catch (Exception e) {
            return false;
        }
        if (bookCertificate == null) {
            return false;
        }
        return true;
    }

    /**
     * Types 1 and 5 ask pdgParser and type 2 asks pdzParser, first with key "0"; type 2 also opens
     * a PDZ session, and a null or empty response returns null. A response that passes the prefix
     * check is parsed for user name and type. For type 3 without a stored key for that user and
     * device, LoginActivity is launched with loginType 1, user name, fromType and ssid, this
     * Activity finishes, and the first response is returned. With a key, only types 1 and 2
     * request again.
     */
    private String fetchCert(String filePath) {
        String myCert = null;
        int[] pag = { 0 }, cpag = { 0 };

        switch (bookType) {
        case 1:
        case 5: {
            myCert = pdgParser.getCert(filePath, "0", deviceId);
            break;
        }
        case 2:
            myCert = pdzParser.getCert(filePath, "0", deviceId);
            pdzParser.StartPdf(filePath, "", "", pag, cpag, "");
            break;
        default:
            break;
        }
        if (myCert != null && myCert.length() > 0) {
            if (myCert.indexOf("") == 0) {

                CertResponseParser certParser = new CertResponseParser();
                certParser.parse(myCert);
                String userName = certParser.getValue("");
                String temp = certParser.getValue("type");
                int type = -1;
                if (temp != null) {
                    // A non-numeric type value throws NumberFormatException here.
                    type = Integer.parseInt(temp);
                }
                if (type == 3) {
                    String userKey = UserKeyHelper.findUserKey(userName, deviceId);
                    if (userKey == null) {
                        Intent intent = new Intent();
                        intent.setClass(activity, LoginActivity.class);
                        intent.putExtra("loginType", 1);
                        intent.putExtra("userName", userName);
                        intent.putExtra("fromType", fromType);
                        // ssid must hold a decimal integer here, or parseInt throws before
                        // LoginActivity starts.
                        intent.putExtra("ssid", Integer.parseInt(ssid));
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        switch (bookType) {
                        case 1:
                            myCert = pdgParser.getCert(filePath, userKey, deviceId);
                            break;
                        case 2:
                            myCert = pdzParser.getCert(filePath, userKey, deviceId);
                            pdzParser.StartPdf(filePath, "", "", pag, cpag, "");
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return myCert;
    }

    /**
     * Pushes the current font settings, margins and screen size into the shared epubParser and
     * points bookView at the file; currentPage is reset to 1, and the position is restored later
     * from the reading record.
     */
    private void openEpub(String filePath) {

        bookView.setBookPath(filePath);

        epubParser.setFontSize(fontSize);
        epubParser.setZoomRatio(fontSize);
        epubParser.setFontTitle(fontTitle);
        epubParser.setFontTitleEng(fontTitleEng);
        epubParser.setFontFilePath(fontFilePath);
        // Receives epubCachePath as it stood before this call (from setCacheDir or the previous
        // book); the per-book path is computed only below.
        epubParser.setFontFilePathEng(epubCachePath);
        epubParser.setBackgroundColor(0, 0, 255);
        String recordKey = ssid;
        // When ssid is missing or blank, the Base64 form of the file path becomes the record key,
        // so the same file always maps to the same cache directory under cacheDir.
        if (recordKey == null || "".equals(recordKey.trim())) {//ssid为空时由文件路径生成
            recordKey = Base64Codec.encode(filePath);
        }
        epubCachePath = cacheDir.getAbsolutePath() + "/" + recordKey + "/";

        // If the directory cannot be created, the error is only logged and no record path is set,
        // so the EPUB still opens.
        if (checkAndCreatePath(epubCachePath) == 0) {
            Log.d("PDGPARSER", "epub cachePath:" + epubCachePath);
            epubParser.setCurrentBookRecordPath(epubCachePath);
        } else {
            Log.e(LOG_TAG, "create epub cachePath error, path:" + epubCachePath);
        }

        // Margins are stored in dp and converted to pixels for this device before reaching the
        // parser.
        ReaderSettings.PageMargins myMargin = readerSettings.getMargins();
        int left = DensityUtil.dp2px(activity, (float) myMargin.left);
        int right = DensityUtil.dp2px(activity, (float) myMargin.right);
        int top = DensityUtil.dp2px(activity, (float) myMargin.top);
        int bottom = DensityUtil.dp2px(activity, (float) myMargin.bottom);
        epubParser.setMargin(left, top, right, bottom);
        epubParser.setOutputWidth(screenWidth);
        epubParser.setOutputHeight(screenHeight);

        currentPage = 1;
        bookView.setEpubParser(epubParser);
    }

    /**
     * Only types 1 and 2 have a parser to ask; for other types parseBookInfo receives null and
     * returns false.
     */
    private boolean checkMetaData() {
        String metaData = null;
        if (bookType == 1) {
            metaData = pdgParser.getMetaData();
        } else if (bookType == 2) {
            metaData = pdzParser.getMetaData();
        }
        boolean result = parseBookInfo(metaData);
        return result;
    }

    /**
     * The reading record is loaded before opening so restoreBookmark can use it for EPUB/TXT.
     * Shelf type 4 becomes TXT (102); everything else is treated as EPUB (101).
     */
    private void openBook(Book book, String bookPath) {
        if (ssid != null) {
            bookmarkData = recordStore.getReadRecord(ssid);
        }

        launchMode = 0;
        bookType = 101;
        if (book.bookType == 4) {
            ScreenHelper.prepareTxt(activity);
            bookType = 102;
        } else if (book.bookType == 1) {
            ScreenHelper.prepareEpub(activity);
            bookType = 101;
        }
        bookName = book.getTitle();
        bookView.setBookName(book.getTitle());

        // A font size stored in the ss_Config preferences overrides the current one only when
        // positive.
        int pd = getPrefInt("fontSize");
        if (pd > 0) {
            fontSize = pd;
        }

        openEpub(bookPath);
    }

    /**
     * scanPageFiles decides between types 50 and 51. Binding info is then read from the first
     * type-6 page; if it exists, loadBindingIds must return 1, otherwise the method stops before
     * bookView gets a path, for example after a login redirect.
     */
    private void openPdg(String filePath) {
        ScreenHelper.preparePdg(activity);
        bookDir = filePath;
        scanPageFiles(filePath);
        String bindingInfo = fetchBindingInfo(filePath);
        if (bindingInfo != null) {
            int result = loadBindingIds(bindingInfo);
            if (result != 1) {
                return;
            }
            bookView.setBindingState(1);
            bookView.setBindingInfo(bindIds, bindNums);
            String bindingKey = deriveUserKey(bindingInfo);
            String userName = UserKeyHelper.getBindingUserName(bindingInfo, deviceId);
            // Both parsers get the same binding key, device id and user name, so either can decode
            // bound pages.
            pdgParser.setBindingInfo(bindingKey);
            pdgParser.setDid(deviceId);
            pdgParser.setUserName(userName);
            pdzParser.setBindingInfo(bindingKey);
            pdzParser.setDid(deviceId);
            pdzParser.setUserName(userName);
        }

        if (bookType == 51) {
            bookView.setInfoRuleFile(infoRuleFile);
            loadPageInfo();
        } else if(bookType == 50){
            // Pages are numbered from the first type-6 file, so start 5 and end 204 give
            // currentPage 5 and pageCount 200.
            currentPage = pdgInfo.startPage;
            pageCount = pdgInfo.endPage - pdgInfo.startPage + 1;
        }

        bookView.setBookPath(filePath);
        bookView.setPdgParser(pdgParser);
        bookView.setPdzParser(pdzParser);
    }

    /**
     * Counts the directory's page files per type into pdgInfo.pageInfo, which must already hold an
     * entry for each type found, and tracks the lowest and highest type-6 numbers. bookType
     * follows the file names, and the scan stops at the first file that reports 51.
     */
    private void scanPageFiles(String filePath) {


        FilenameFilter filter = new BookFileFilter();
        File pdgDir = new File(filePath);
        File[] pageFiles = pdgDir.listFiles(filter);

        SparseIntArray startPageList = new SparseIntArray();
        SparseIntArray endPageList = new SparseIntArray();
        // Seeding every type with 0 lets 0 stand for "no page seen yet" in the minimum search
        // below.
        for (int i = 0; i <= 9; i++) {
            startPageList.put(i, 0);
            endPageList.put(i, 0);
        }
        for (int i = 0; i < pageFiles.length; i++) {
            File entry = pageFiles[i];
            String fileName = entry.getName();
            int pageType = 0;
            int pageNo = 0;
            bookType = FileNameParser.getBookType(fileName);
            if (bookType == 51) {
                break;
            }
            pageType = FileNameParser.getPageType(fileName);
            pageNo = FileNameParser.getPageNo(fileName);
            if (pageType > 0 && pageType <= 9) {
                int pageCount = pdgInfo.pageInfo.get(pageType);
                pdgInfo.pageInfo.put(pageType, pageCount + 1);
                int startPage = startPageList.get(pageType);
                // For type-6 files numbered 3, 1 and 2, the start goes 0→3→1 and stays 1, and the
                // end goes 3 and stays 3.
                if (startPage > pageNo) {
                    startPageList.put(pageType, pageNo);
                } else if (startPage == 0) {
                    startPageList.put(pageType, pageNo);
                }
                int endPage = endPageList.get(pageType);
                if (endPage < pageNo) {
                    endPageList.put(pageType, pageNo);
                }
            }
        }
        if (bookType == 50) {
            pdgInfo.startPage = startPageList.get(6);
            pdgInfo.endPage = endPageList.get(6);
        } else if (bookType == 51) {
            // Type-51 directories describe their pages in InfoRule.dat rather than through
            // per-file counts.
            infoRuleFile = new File(filePath, "InfoRule.dat");
        }
    }

    /**
     * Binding information lives in the first type-6 page: for type 50 its name is built from
     * pdgInfo.startPage, and for type 51 pdzParser looks it up in InfoRule.dat.
     */
    private String fetchBindingInfo(String filePath) {
        String fileName = null;
        if (bookType == 50) {
            fileName = FileNameParser.buildFileName(6,pdgInfo.startPage,0);
        } else if (bookType == 51) {
            fileName = pdzParser.getPdgFileName(infoRuleFile.getAbsolutePath(),6,1);
        }
        String path = filePath + "/" + fileName;
        String bindingInfo = pdgParser.getBindingInfo(path);
        return bindingInfo;
    }

    /**
     * Returns 0 for empty input, or after sending the user to LoginActivity when no user library
     * matches this binding and device. Otherwise the ULib XML fills the parallel arrays bindIds
     * and bindNums index by index; the result is 1 whether or not parsing succeeds.
     */
    private int loadBindingIds(String bindingInfo) {
        if (bindingInfo == null || bindingInfo.length() <= 0) {
            return 0;
        }

        String userLib = UserKeyHelper.getUserLibInfo(bindingInfo, deviceId);
        if (userLib == null) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("loginType", 1);
            intent.putExtra("userName", bindingInfo);
            intent.putExtra("fromType", fromType);
            intent.putExtra("ssid", Integer.parseInt(ssid));
            activity.startActivity(intent);
            activity.finish();
            return 0;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            ULibXmlHandler handler = new ULibXmlHandler();
            reader.setContentHandler(handler);

            InputSource is = new InputSource(new ByteArrayInputStream(userLib.getBytes()));
            reader.parse(is);

            ArrayList<ULibInfo> ulibList = new ArrayList<ULibInfo>();
            ulibList = handler.uLibList;
            bindIds = new int[ulibList.size()];
            bindNums = new int[ulibList.size()];
            for (int i = 0; i < bindIds.length; i++) {
                ULibInfo info = ulibList.get(i);
                bindIds[i] = info.id;
                bindNums[i] = info.bindnum;
            }
        } catch (Exception e) {

        }
        return 1;
    }

    private String deriveUserKey(String bindingInfo) {
        String key = UserKeyHelper.getBindingKey(bindingInfo, deviceId);
        return key;
    }

    /**
     * Any existing static core is reused, so a new PDF opens correctly only after closeBook.
     * Exceptions are only printed, which leaves pageCount at its earlier value.
     */
    private void openPdf(String fileName) {
        bookPath = fileName;
        bookType = 100;
        try {
            if (muPdfCore == null) {
                muPdfCore = new MuPDFCore(fileName);
            }

            MuPDFCore.setFontFilePath(fontFilePath);
            pageCount = muPdfCore.countPages();


            bookView.setMuPdfCore(muPdfCore);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A missing file returns quietly with bookType and names unchanged. Without a display name,
     * /sdcard/books/a.pdf is titled a.pdf, and the book key is cleared for plain PDFs.
     */
    private void openPdfFile(String pdfPath, String displayName) {
        ScreenHelper.preparePdf(activity);
        File f = new File(pdfPath);
        if (!f.exists()) {
            return;
        }
        int[] pag = { 0 }, cpag = { 0 };
        if (displayName != null) {
            bookName = displayName;
        } else {
            bookName = pdfPath.substring(pdfPath.lastIndexOf("/") + 1);
        }

        bookView.setBookKey("");
        bookView.setBookPath(pdfPath);
        bookView.setPdgParser(pdgParser);
        bookView.setPdzParser(pdzParser);
        openPdf(pdfPath);
    }

    /**
     * Uses the same type test as usesPdfCache and deletes only the files directly inside
     * pdfCachePath.
     */
    private void clearPdfCache() {
        if (bookType == 51 || bookType == 2 || bookType == 100) {
            if (pdfCachePath != null) {
                File cacheDir = new File(pdfCachePath);
                File[] files = cacheDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Blocks the calling thread until readyFlag is ready, then returns it as an AsyncHttpClient.
     */
    public AsyncHttpClient getReadableDocument() {
        while (!readyFlag.isReady()) {
        }
        return readyFlag;
    }


    /**
     * Must stay in step with the type test in clearPdfCache.
     */
    public boolean usesPdfCache() {
        return bookType == 51 || bookType == 2 || bookType == 100;
    }

    /**
     * True for PathResponse launches (1) and bundle resources (2).
     */
    public boolean isFromLauncher() {
        return launchMode != 0;
    }

    public boolean isEpubOrTxt() {
        return bookType == 101 || bookType == 102;
    }

    /**
     * Chooses currentPageInfo when it has rendered page data, otherwise fallbackPageInfo, and
     * saves a reading record as a side effect. EPUB/TXT saves type 6 with the page position, the
     * parser's current font and the first word. Other types save currentPageInfo's own type and
     * number even when the fallback was chosen. Without an ssid nothing is saved and null is
     * returned.
     */
    public PageInfo resolvePageInfo() {
        PageInfo myItem = null;
        if (ssid != null) {
            myItem = currentPageInfo.mBookPageInfo != null ? currentPageInfo : fallbackPageInfo;
            if (myItem != null && myItem.mBookPageInfo != null) {
                String firstWord = "";
                if (isEpubOrTxt()) {
                    fontSize = epubParser.getFontSize();
                    fontFilePath = epubParser.getFontFilePath();
                    if (myItem.mBookPageInfo.pageContent.pageWordsInfo != null)
                        firstWord = myItem.mBookPageInfo.pageContent.pageWordsInfo.getFirstWordRecord();
                    recordStore.saveReadRecord(ssid, 6, myItem.mBookPageInfo.pagePosition.pageNo, fontSize, fontFilePath, firstWord);
                } else {
                    recordStore.saveReadRecord(ssid, currentPageInfo.pageType, currentPageInfo.pageNo, 0, "", "");
                }
            }
        }
        return myItem;
    }

    /**
     * Reads the ss_Config preferences, separate from the ReaderPrefs store, and returns 0 for a
     * missing key.
     */
    private int getPrefInt(String key) {
        SharedPreferences prefs = activity.getSharedPreferences("ss_Config", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * For launchMode 0 the counts depend on bookType. Type 50 shares pdgInfo's map, and type 51
     * copies InfoRule counts without the filtering in loadVolumePageInfo. Type 1 also sets
     * currentPage to info[0] minus one, so 5 gives 4. In other modes only type 50 adopts
     * pathResponse's map, and it always returns true.
     */
    private boolean loadPageInfo() {
        if (launchMode == 0) {
            switch (bookType) {
            case 101:
            case 102:
            {
                if(pageCount > 0) {
                    pageInfoMap.put(6, pageCount);
                }
                break;
            }
            case 50:
            {
                pageInfoMap = pdgInfo.pageInfo;
                break;
            }
            case 51:
            {
                if (infoRuleFile.exists()) {

                    int[] info = pdzParser.getPdgPageInfo(infoRuleFile.getAbsolutePath());

                    int infoLen = info.length;
                    for (int i = 1; i < infoLen; i++) // info[0]存放当前页页码，不是页总数
                    {
                        pageInfoMap.put(i, info[i]);
                    }
                    pageCount = pageInfoMap.get(6);
                }
                break;
            }

            case 1:
            {
                int[] info = pdgParser.getPageInfo();
                if (info != null) {
                    currentPage = info[0] - 1;
                    int infoLen = info.length;
                    for (int i = 1; i < infoLen; i++) // info[0]存放当前页页码，不是页总数
                    {
                        pageInfoMap.put(i, info[i]);
                    }
                }
                break;
            }
            case 2: {
                int[] info = pdzParser.getPageInfo();
                if (info != null) {
                    int infoLen = info.length;
                    for (int i = 1; i < infoLen; i++) // info[0]存放当前页页码，不是页总数
                    {
                        pageInfoMap.put(i, info[i]);
                    }
                }
                break;
            }
            default:
                break;
            }
        } else {
            if (bookType == 50) {
                pageInfoMap = pathResponse.pageInfo;
            }

        }
        return true;
    }

    /**
     * Called after currentPage is clamped. With pageCount 120 and currentPage 5, type 6 gets start
     * 5 and total 120, while every other type starts at 1 with its mapped count or 0.
     */
    private void buildPageTypes() {
        if(pageCount > 0) {
            pageInfoMap.put(6, pageCount);
        }
        int total = 0;
        for (int i = 1; i <= 9; i++) {
            Integer cTotal = pageInfoMap.get(i);
            if (cTotal != null) {
                total = cTotal;
            } else {
                total = 0;
            }
            int startPage = 1;
            if (i == 6) //第6类页的起始页为当前页
            {
                startPage = currentPage;
            }
            PageTypeInfo pgInfo = new PageTypeInfo();
            pgInfo.mPageType = i;
            pgInfo.mStartPage = startPage;
            pgInfo.mTotalPage = total;
            pageTypeInfos.put(i, pgInfo);
        }
    }

    /**
     * The task receives this listener and is started immediately, while openFromPathResponse goes
     * on configuring bookView.
     */
    private void startBackgroundTask() {
        BackgroundTask receiver = new BackgroundTask(this);
        receiver.start();
    }

    /**
     * Always false without an ssid, because bookmarks are keyed by it.
     */
    public boolean isBookmarked(PageInfo pageInfo) {
        if (ssid != null && pageInfo != null) {
            return recordStore.hasBookmark(ssid, pageInfo.pageType, pageInfo.pageNo);
        }
        return false;
    }



    /**
     * Reads the display's pixel size; openEpub and openFromIntent pass these values to the
     * renderer.
     */
    public void updateScreenSize() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
    }
    /**
     * Must run before any open method: it creates the pdf_cache subdirectory, derives the font,
     * EPUB and PDF cache paths from this directory, and hands two of them to bookView.
     */
    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        File pdfCacheDir = new File(cacheDir, "pdf_cache");
        if (!pdfCacheDir.exists()) {
            pdfCacheDir.mkdirs();
        }
        fontFilePath = cacheDir.getAbsolutePath() + "";
        epubCachePath = cacheDir.getAbsolutePath() + "";
        pdfCachePath = pdfCacheDir.getAbsolutePath();
        bookView.setPdfCachePath(pdfCachePath);
        bookView.setFontFilePath(fontFilePath);
    }
    public void refreshScreenSize() {
        updateScreenSize();
    }
    public boolean saveBookmark(PageInfo pageInfo) {
        return recordStore.addBookmark(ssid, pageInfo.pageType, pageInfo.pageNo);
    }
    /**
     * insertBookmark reports success as a non-negative result.
     */
    public boolean saveBookmarkFor(String bookPath, PageInfo pageInfo) {
        return recordStore.insertBookmark(ssid, bookPath, pageInfo.pageType, pageInfo.pageNo, null, 0, null, null) >= 0;
    }
    /**
     * An explicit page from the intent wins. Without an ssid the current position stays. EPUB/TXT
     * uses the record loaded while opening, which must then be non-null; other types read it now.
     */
    public void restoreBookmark() {
        Map<String, Object> bookmarkData = null;
        if (bookmarkPageType > 0 && bookmarkPageNo > 0) {
            currentPageInfo = new PageInfo(bookmarkPageType, bookmarkPageNo);
            return;
        }
        if (ssid == null) {
            Log.d("goto-Page", "default-bookmark: ssid or book mark is null");
            return;
        }
        if(isEpubOrTxt()){
            bookmarkData = this.bookmarkData;
        }else{
            bookmarkData = recordStore.getReadRecord(ssid);
        }

        int pageCount = currentPage;
        int pageType = 6;
        int pageNo = 0;
        if (bookmarkData.size() > 0) {
            pageNo = (Integer) bookmarkData.get("pageNo");
            pageType = (Integer) bookmarkData.get("pageType");
            //页码越界，显示起始页
            if(bookType != 102 && bookType != 101) {
                if (pageType == 6) {
                    if (pageNo < currentPage || pageNo > this.pageCount) {
                        pageNo = currentPage;
                    }
                }
            }
            currentPageInfo = new PageInfo(pageType, pageNo);
        }
        if (isEpubOrTxt()) {
            pageCount = this.pageCount;
        }

        BookPagesInfo pagesInfo = null;
        // Flowing text ignores the saved page number: it starts at type 6, page 1, and any
        // non-empty readRecord string is attached as a BookPagesInfo to locate the position.
        if(isEpubOrTxt()){
            String readRecord = (String) bookmarkData.get("readRecord");
            if (readRecord != null && !readRecord.equals("")) {
                pagesInfo = new BookPagesInfo();
                pagesInfo.setRecord(readRecord);
            }

            currentPageInfo = new PageInfo(6, 1);
            currentPageInfo.bookPagesInfo = pagesInfo;
        }
    }
    /**
     * accept delegates to matchesSuffix, which lower-cases the name before testing its suffix, so
     * matching ignores case.
     */
    class BookFileFilter implements FilenameFilter {

        public BookFileFilter() {
        }

        public boolean matchesSuffix(String name) {
            if (name.toLowerCase().endsWith("")) {
                return true;
            }
            return false;
        }

        @Override
        public boolean accept(File dir, String name) {
            boolean result  = matchesSuffix(name);
            return result;
        }

    }

    public boolean openFromIntent() {
        // Screen size was measured in the constructor and must reach bookView before any opener
        // runs.
        bookView.setScreenSize(screenWidth, screenHeight);
        Intent intent = activity.getIntent();
        String intAction = intent.getAction();

        // The login state and user name are passed to UserKeyHelper before any opener runs, since
        // fetchCert and loadBindingIds consult it for user keys.
        userName = intent.getStringExtra("extra_user_name");
        if (userName != null && userName.length() > 0) {
            loggedIn = true;
            UserSession.onLogin();
        }

        bookmarkPageType = intent.getIntExtra("page_type", 0);
        bookmarkPageNo = intent.getIntExtra("page_no", 0);

        UserKeyHelper.setLoggedIn(loggedIn);
        UserKeyHelper.setUserName(userName);
        cloudServer = intent.getStringExtra("extra_cloud_svr");

        // Non-view launches need a bundle. Its fromType is 1 for a PathResponse resource, 2 for a
        // path given in the bundle, 3 for bundle resource data, and anything else opens a
        // bookshelf entry by ssid.
        if (!Intent.ACTION_VIEW.equals(intAction)) {

            Bundle bundle = activity.getIntent().getExtras();
            int launchState = bundle.getInt("fromType", 0);
            launchMode = 0;
            fromType = launchState;
            switch (launchState) {
            case 1:
                openFromPathResponse();
                break;
            case 2: {
                String filePath = bundle.getString("");//获取文件路径
                launchMode = 0;
                ssid = bundle.getString("ssid");
                // The shelf record is required even though the path comes from the bundle, because
                // its bookType picks the opener: 0 certificate file, 2 PDF, 3 page directory, 1
                // and 4 EPUB/TXT, 5 decrypt and convert; other values open nothing.
                Book book = bookshelfDao.get(ssid, SqliteBookDao.BOOK_SIMPLE_INFO_MAPPER);
                if (book == null) {
                    ssid = null;
                    return false;
                }

                switch (book.bookType) {
                case 0: {
                    if (!openBookFile(filePath)) {
                        return false;
                    }
                    break;
                }
                case 2: {
                    openPdfFile(filePath, book.getTitle());
                    break;
                }
                case 3: {
                    bookName = book.getTitle();
                    bookView.setBookName(book.getTitle());
                    openPdg(filePath);
                    break;
                }
                case 1:
                case 4:
                    openBook(book, filePath);
                    break;
                case 5: {
                    book.setBookPath(filePath);
                    if (openBookObject(book) == false) {
                        return false;
                    }
                    break;
                }
                default:
                    break;
                }
                break;
            }
            case 3:
                restoreFromBundle(bundle);
                break;
            default: {
                launchMode = 0;
                ssid = bundle.getString("ssid");
                Book book = bookshelfDao.get(ssid, SqliteBookDao.BOOK_SIMPLE_INFO_MAPPER);
                if (book == null) {
                    ssid = null;
                    return false;
                }

                // Same dispatch as case 2, but the file location comes from
                // BookConverter.getBookFile under cacheDir.
                File file = BookConverter.getBookFile(cacheDir, book);
                switch (book.bookType) {
                case 0: {
                    if (!openBookFile(file.getAbsolutePath())) {
                        return false;
                    }
                    break;
                }
                case 2: {
                    openPdfFile(file.getAbsolutePath(), book.getTitle());
                    break;
                }
                case 3: {
                    String dirPath = file.getAbsolutePath();
                    bookName = book.getTitle();
                    bookView.setBookName(book.getTitle());
                    openPdg(dirPath);
                    break;
                }
                case 1:
                case 4:
                    openBook(book, file.getAbsolutePath());
                    break;
                case 5: {
                    book.setBookPath(file.getAbsolutePath());
                    if (openBookObject(book) == false) {
                        return false;
                    }
                    break;
                }
                default:
                    break;
                }
                break;
            }
            }

            // Fills per-type page counts for every non-view launch; for PathResponse launches only
            // type 50 is affected here.
            loadPageInfo();
        } else {
            launchMode = 0;
            bookPath = Uri.decode(intent.getDataString()).replaceAll("file://", "");
            if (bookPath.endsWith(".pdf") || bookPath.endsWith(".PDF")) {
                File file = new File(bookPath);

                // On Android 5.0 and later, a PDF that PdfRenderer cannot open makes the whole
                // launch fail before anything is recorded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        new PdfRenderer(activity.getContentResolver().openFileDescriptor(Uri.fromFile(file), ""));
                    } catch (Exception e) {

                        return false;
                    }
                }

                // When the file yields an ssid, a shelf entry of type 2 is added once and its
                // saved record is loaded for restoreBookmark.
                ssid = BookConverter.getSsid(file);
                if (!StringUtil.isEmpty(ssid)) {
                    Book book = new Book();
                    book.setBookType(2);
                    book.setSsid(ssid);
                    book.setTitle(file.getName());
                    book.setBookPath(bookPath);
                    bookshelfDao.insertIfNotExist(book);

                    if (recordStore != null) {
                        bookmarkData = recordStore.getReadRecord(ssid);
                    }
                }
                openPdfFile(bookPath,null);
            } else if (bookPath.endsWith(".epub")) {
                // The shelf types used here (1 for EPUB, 4 for TXT) are the ones openBook maps
                // back to 101 and 102.
                bookType = 101;
                File file = new File(bookPath);
                ssid = BookConverter.getSsid(file);
                if (!StringUtil.isEmpty(ssid)) {
                    Book book = new Book();
                    book.setBookType(1);
                    book.setSsid(ssid);
                    book.setTitle(file.getName());
                    book.setBookPath(bookPath);
                    bookshelfDao.insertIfNotExist(book);

                    if (recordStore != null) {
                        bookmarkData = recordStore.getReadRecord(ssid);
                    }
                }
                openEpub(bookPath);

            } else if (bookPath.endsWith(".txt")) {
                bookType = 102;
                File file = new File(bookPath);
                ssid = BookConverter.getSsid(file);
                if (!StringUtil.isEmpty(ssid)) {
                    Book book = new Book();
                    book.setBookType(4);
                    book.setSsid(ssid);
                    book.setTitle(file.getName());
                    book.setBookPath(bookPath);
                    bookshelfDao.insertIfNotExist(book);

                    if (recordStore != null) {
                        bookmarkData = recordStore.getReadRecord(ssid);
                    }
                }
                openEpub(bookPath);

            } else if (bookPath.endsWith("")) {

                // bookType 5 must be set before convertToEpub, because fetchCert chooses pdgParser
                // from it; ssid comes from BookLookup's reading of the file.
                bookType = 5;
                BookLookup lookup = new BookLookup();
                Book book = lookup.readBook(bookPath);
                if(book != null){
                    ssid = book.getSsid();
                }
                if (!StringUtil.isEmpty(ssid)) {
                    Book shelfBook = new Book();
                    shelfBook.setBookType(5);
                    shelfBook.setSsid(ssid);
                    shelfBook.setTitle(book.getTitle());
                    shelfBook.setBookPath(bookPath);
                    bookshelfDao.insertIfNotExist(shelfBook);

                    if (recordStore != null) {
                        bookmarkData = recordStore.getReadRecord(ssid);
                    }
                }
                if (convertToEpub(bookPath) == false) {
                    return false;
                }

            } else {

                // Any other file is shelved as type 0, and openBookFile reclassifies it through
                // pdgParser.
                BookLookup lookup = new BookLookup();
                Book book = lookup.readBook(bookPath);
                if(book != null){
                    ssid = book.getSsid();
                }
                if (!StringUtil.isEmpty(ssid)) {
                    Book shelfBook = new Book();
                    shelfBook.setBookType(0);
                    shelfBook.setSsid(ssid);
                    shelfBook.setTitle(book.getTitle());
                    shelfBook.setBookPath(bookPath);
                    bookshelfDao.insertIfNotExist(shelfBook);

                    if (recordStore != null) {
                        bookmarkData = recordStore.getReadRecord(ssid);
                    }
                }
                if (openBookFile(bookPath) == false) {
                    return false;
                }
            }
            loadPageInfo();
        }
        // Openers can leave 0 or less, for example type 1 with info[0] of 1 or a PathResponse
        // start page of 0.
        if (currentPage < 1) {
            currentPage = 1;
        }
        // Order matters: the clamped currentPage feeds bookView and buildPageTypes, and
        // restoreBookmark runs last because it checks pages against currentPage and pageCount and
        // may replace the PageInfo set just above.
        bookView.setStartPage(currentPage);
        buildPageTypes();
        bookView.setPageCount(pageCount);
        bookView.setLaunchMode(launchMode);
        bookView.setBookType(bookType);
        bookView.setCacheDir(cacheDir);
        currentPageInfo.pageNo = currentPage;

        prefs.setEpubMode(isEpubOrTxt());

        restoreBookmark();
        return true;
    }
    /**
     * launchMode 2 resources: currentPage comes from startPage (default 1) and pageCount is the
     * last page number, so start 10 with 50 pages gives 59. bookType is not set here, so bookView
     * receives whatever value it already holds.
     */
    private void restoreFromBundle(Bundle bundle) {
        launchMode = 2;
        String title = bundle.getString("title");
        pathResponse = (PathResponse) bundle.getSerializable("resdata");

        currentPage = bundle.getInt("startPage", 1);
        ssid = pathResponse.getSSId();
        pageCount = currentPage + pathResponse.getPages() - 1;
        bookName = title;

        bookView.setPageCount(pageCount);
        bookView.setStartPage(currentPage);
        bookView.setPathResponse(pathResponse);
        bookView.setPdgParser(pdgParser);
        bookView.setPdzParser(pdzParser);
        String key = UserKeyHelper.getUserKey();
        bookView.setUserKey(key);
        bookView.setLaunchMode(launchMode);
        bookView.setBookType(bookType);
        bookView.setCacheDir(cacheDir);

    }

}
