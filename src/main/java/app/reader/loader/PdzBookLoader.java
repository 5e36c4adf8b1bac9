/*
 * Opens a book through a pdzParser that the loader keeps for its lifetime; the certificate step
 * can need a second, user-specific read. fetchCert asks the parser for the certificate. For
 * query-style certificates with customer type 3, it looks up a stored password for the user and
 * reads the certificate again. loadBookCert then parses the resulting XML and stores its page text
 * as the book key. openBook calls loadBookCert directly, then loadMeta and loadPageInfo, while the
 * overridden loadCert only returns true.
 */
package app.reader.loader;

import android.text.TextUtils;

import app.book.loader.PageLoader;
import app.reader.base.BaseBookLoader;
import app.reader.pages.PageTypes;
import app.reader.parser.CertXmlHandler;
import app.reader.parser.MetaXmlHandler;
import app.ui.QueryParams;
import app.ui.UserInfoStore;
import page.model.PageInfo2;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ReadProgress;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.document.BookMeta;
import com.elnoren.util.pdzParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PdzBookLoader extends BaseBookLoader {

    public pdzParser parser;

    public PdzBookLoader(Book book) {
        super(book);
        this.parser = new pdzParser();
    }

    /**
     * A failed fetch status is returned unchanged, so a specific code such as 2 for a missing
     * password reaches openBook intact. On success, the certificate text arrives as the status
     * message.
     */
    private BookLoadStatus loadBookCert() {
        BookLoadStatus fetchResult = fetchCert();
        if (!fetchResult.isSuccess()) {
            return fetchResult;
        }
        String certXmlString = fetchResult.getMessage();
        PageInfo2 certInfo;

        try {
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
                    .getXMLReader();
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            CertXmlHandler xmlHandler = new CertXmlHandler();
            xmlReader.setContentHandler(xmlHandler);
            xmlReader.parse(new InputSource(new ByteArrayInputStream(
                    certXmlString.getBytes())));
            certInfo = xmlHandler.getCertInfo();
        } catch (Exception exceptionm) {
            return BookLoadStatus.failure("");
        }

        // The key and the certificate are stored only when the page text is non-empty; a null
        // handler result or empty text yields a failure status.
        if (certInfo != null && !TextUtils.isEmpty(certInfo.getPageText())) {
            this.book.setBookKey(certInfo.getPageText());
            this.book.setBookCert(certInfo);
            return BookLoadStatus.success();
        }

        return BookLoadStatus.failure("");
    }

    private BookLoadStatus fetchCert() {
        if (TextUtils.isEmpty(book.uniqueId)) {
            return BookLoadStatus.failure("");
        }

        int startPageArray[] = new int[1];
        int endPageArray[] = new int[1];

        String cert = this.parser.getCert(book.bookPath, "", book.uniqueId);
        // StartPdf is called after every getCert call on this path, including the retry below,
        // before the certificate is checked.
        this.parser.StartPdf(book.bookPath, "", "", startPageArray,
                endPageArray, "");

        if (TextUtils.isEmpty(cert)) {
            return BookLoadStatus.failure("");
        }

        if (cert.indexOf("") == 0) {
            QueryParams params = new QueryParams();
            // The certificate is parsed as query parameters to get the user name and customer
            // type, and the user name is recorded on the book whatever the type.
            params.parse(cert);

            String username = params.getParam("");
            String customerType = params.getParam("");

            this.book.username = username;

            // A missing customer type becomes -1, which skips the type 3 branch and keeps the
            // first certificate.
            int customerTypeInt = customerType != null ? Integer
                    .parseInt(customerType) : -1;
            // Customer type 3 reads the certificate again with a key looked up for the user
            if (customerTypeInt == 3) {
                String pwd = UserInfoStore.getUidOf(username, book.uniqueId);
                if (TextUtils.isEmpty(pwd)) {
                    // A missing password yields status code 2 instead of a plain failure, so the
                    // caller can tell this case apart.
                    return BookLoadStatus.ofCode(2);
                }
                // The retry passes the looked-up password where the first read passed an empty
                // one.
                cert = parser.getCert(book.bookPath, pwd,
                        book.uniqueId);

                parser.StartPdf(book.bookPath, "", "",
                        startPageArray, endPageArray, "");

                if (TextUtils.isEmpty(cert)) {
                    return BookLoadStatus.failure("");
                }
            }
        }

        // Success carries the certificate text as the message, and loadBookCert reads it back with
        // getMessage.
        return BookLoadStatus.withMessage(cert);
    }

    @Override
    public boolean loadMeta() {
        String bookMetaXmlString = this.parser.getMetaData();
        // A null result, or one shorter than 4 characters, counts as missing metadata, so nothing
        // is parsed.
        if (bookMetaXmlString == null || bookMetaXmlString.length() < 4) {
            return false;
        }

        BookMeta bookMeta;
        try {
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
                    .getXMLReader();
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            MetaXmlHandler xmlHandler = new MetaXmlHandler();
            xmlReader.setContentHandler(xmlHandler);
            xmlReader.parse(new InputSource(new ByteArrayInputStream(
                    bookMetaXmlString.getBytes())));
            bookMeta = xmlHandler.getMetaInfo();
        } catch (Exception e) {
            return false;
        }

        this.book.ssId = bookMeta.ssid;
        this.book.setMetaData(bookMeta);
        return true;
    }

    @Override
    public boolean loadPageInfo() {
        // Index 0 is used as the start page exactly as returned, and indices 1 to 9 are the
        // per-type page offsets, so the array needs at least 10 entries.
        int[] pageInfoArray = this.parser.getPageInfo();
        if (pageInfoArray == null) {
            return false;
        }

        this.book.setStartPage(pageInfoArray[0]);
        // Slot 6 is replaced by the metadata page count, which is why openBook runs loadMeta
        // first.
        pageInfoArray[6] = this.book.getMetaData().getPageNum();
        this.book.setPageInfos(pageInfoArray);
        // One entry for each page type 1 to 9
        List<ReadProgress> pageInfos = new ArrayList<>();
        ReadProgress readProgress;
        for (int i = 1; i <= 9; i++) {
            readProgress = new ReadProgress();
            readProgress.setPageOffset(pageInfoArray[i]);
            readProgress.setChapterIndex(i);
            // Type 6 starts at the book's start page; every other type starts at page 1.
            readProgress.setPageIndex(i == 6 ? this.book.getStartPage() : 1);
            readProgress.setLabel(PageTypes.getPageTypeLabel(i));
            pageInfos.add(readProgress);
        }

        this.book.setPageTypeInfos(pageInfos);
        return true;
    }

    @Override
    public LoadResult openBook() {

        if (!isFileValid()) {
            return LoadResult.errorWithMessage("");
        }

        BookLoadStatus certLoadStatus = loadBookCert();
        if (!certLoadStatus.isError()) {
            return LoadResult.errorWithMessage(certLoadStatus.getMessage());
        }

        if (!certLoadStatus.needsAction()) {
            return LoadResult.error(certLoadStatus);
        }

        // Metadata has to load before page info, because loadPageInfo reads the page count from
        // it.
        if (!loadMeta()) {
            return LoadResult.errorWithMessage("");
        }

        if (!loadPageInfo()) {
            return LoadResult.errorWithMessage("");
        }

        return LoadResult.success(this.book);
    }

    @Override
    public boolean loadCert() {
        return true;
    }

    @Override
    public PageLoader createReader() {
        return null;
    }
}
