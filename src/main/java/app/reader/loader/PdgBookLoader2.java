/*
 * Opens a book whose certificate, metadata and page layout all come from one PdgParserEx that the
 * loader keeps for its lifetime. openBook checks the file, then loads and parses the certificate
 * XML and takes the certificate's page text as the book key. It then loads metadata and finally
 * page info, returning an error result at the first step that fails. createReader hands the same
 * parser to a PdzPageLoader for reading pages.
 */
package app.reader.loader;

import android.text.TextUtils;

import app.book.loader.PageLoader;
import app.book.loader.PdzPageLoader;
import app.reader.base.BaseBookLoader;
import app.reader.pages.PageTypes;
import app.reader.parser.CertXmlHandler;
import app.reader.parser.MetaXmlHandler;
import page.model.PageInfo2;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ReadProgress;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.document.BookMeta;
import com.elnoren.util.PdgParserEx;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PdgBookLoader2 extends BaseBookLoader {

    public PdgParserEx pdgParser;

    public PdgBookLoader2(Book book) {
        super(book);
        this.pdgParser = new PdgParserEx();
    }

    @Override
    public boolean loadCert() {
        // Without a unique id the certificate cannot be requested, so the load fails before the
        // parser is called.
        if (TextUtils.isEmpty(this.book.uniqueId)) {
            return false;
        }

        String cert = this.pdgParser.getCert(book.bookPath, "", book.uniqueId);
        if (TextUtils.isEmpty(cert)) {
            return false;
        }

        PageInfo2 certInfo;
        try {
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
                    .getXMLReader();
            // External general and parameter entities are switched off, so parsing the certificate
            // XML cannot pull in outside content.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            CertXmlHandler xmlHandler = new CertXmlHandler();
            xmlReader.setContentHandler(xmlHandler);
            xmlReader.parse(new InputSource(new ByteArrayInputStream(cert
                    .getBytes())));
            certInfo = xmlHandler.getCertInfo();
        } catch (Exception ex) {
            return false;
        }

        // A certificate counts only if the handler produced one and its page text is non-empty;
        // openBook later uses that text as the book key.
        if (certInfo == null || TextUtils.isEmpty(certInfo.getPageText())) {
            return false;
        }

        this.book.setBookCert(certInfo);
        return true;
    }

    @Override
    public boolean loadMeta() {
        String bookMetaXmlString = this.pdgParser.getMetaData();
        // A null result, or one shorter than 4 characters, is treated as missing metadata; for
        // example "abc" returns false without parsing.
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
        } catch (Exception e){
            return false;
        }

        this.book.ssId = bookMeta.ssid;
        this.book.setMetaData(bookMeta);
        return true;
    }

    @Override
    public boolean loadPageInfo() {
        // The array is read by index: 0 holds the start page and 1 to 9 hold the page offsets for
        // each page type, so it needs at least 10 entries.
        int[] pageInfoArray = this.pdgParser.getPageInfo();
        if (pageInfoArray == null) {
            return false;
        }

        // The start page becomes the raw value minus one, but never less than 1. Raw 5 gives 4,
        // raw 2 gives 1, and raw 1 gives 0, which the check raises to 1.
        pageInfoArray[0] -= 1;
        if (pageInfoArray[0] - 1 < 1) {
            pageInfoArray[0] = 1;
        }

        this.book.setStartPage(pageInfoArray[0]);
        // Slot 6 is overwritten with the metadata page count, so loadMeta must have succeeded
        // before this runs.
        pageInfoArray[6] = this.book.getMetaData().getPageNum();
        this.book.setPageInfos(pageInfoArray);
        // One entry for each page type 1 to 9
        List<ReadProgress> pageInfos = new ArrayList<>();
        ReadProgress readProgress;
        for (int i = 1; i <= 9; i++) {
            readProgress = new ReadProgress();
            readProgress.setPageOffset(pageInfoArray[i]);
            readProgress.setChapterIndex(i);
            // Only type 6 starts at the book's start page; every other type starts at page 1.
            readProgress.setPageIndex(i == 6 ? this.book.getStartPage() : 1);
            readProgress.setLabel(PageTypes.getPageTypeLabel(i));
            pageInfos.add(readProgress);
        }

        this.book.setPageTypeInfos(pageInfos);
        return true;
    }

    @Override
    public PageLoader createReader() {
        // The page loader shares this loader's parser instance, so it works with the parser state
        // left behind by openBook.
        return new PdzPageLoader(pdgParser);
    }

    @Override
    public LoadResult openBook() {
        if (!isFileValid()) {
            return LoadResult.errorWithMessage("");
        }

        if (!loadCert()) {
            return LoadResult.errorWithMessage("");
        }

        // The key is the page text of the certificate stored by loadCert, and it is set on the
        // book before metadata is read.
        String key = this.book.getBookCert().getPageText();
        if (TextUtils.isEmpty(key)) {
            return LoadResult.errorWithMessage("");
        }

        this.book.setBookKey(key);
        if (!loadMeta()) {
            return LoadResult.errorWithMessage("");
        }

        if (!loadPageInfo()) {
            return LoadResult.errorWithMessage("");
        }

        return LoadResult.success(this.book);
    }


}
