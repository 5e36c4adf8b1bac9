/*
 * Opens a book with MuPDF after checking its certificate. openBook runs isFileValid, loadCert and
 * loadMeta in that order, stops at the first failing step with an error result, and otherwise
 * returns the book as a success. loadCert verifies certificate info from PdgParserEx with
 * CertChecker. Given a key, it has the parser write an output file, named after the book, into the
 * book's PDF cache directory. loadMeta opens the book file in the muPdfCore field and records its
 * page count in the book's metadata.
 */
package app.reader.loader;

import app.book.loader.PageLoader;
import app.reader.base.BaseBookLoader;
import app.reader.parser.CertChecker;
import reader.pdz.activity.model.LoadResult;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.document.BookCertInfo;
import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.document.BookMeta;
import com.elnoren.util.PdgParserEx;

import java.io.File;

public class MuPdfBookLoader extends BaseBookLoader {

    public MuPDFCore muPdfCore;

    public MuPdfBookLoader(Book book) {
        super(book);
    }

    @Override
    public boolean loadCert() {
        PdgParserEx pdgParser = new PdgParserEx();
        BookCertInfo certInfo = pdgParser.getCertEx(book.bookPath, "", "",
                "", "", "");
        CertChecker checker = new CertChecker();
        if (!checker.verify(certInfo)) {
            return false;
        }

        // Only a status of 0 together with a non-null key writes the output file and succeeds; any
        // other status, or a null key, falls through to return false.
        if (checker.getStatus(certInfo) == 0) {
            String key = checker.getKey();
            if (key != null) {
                String outputPdfName = new File(book.bookPath).getName();
                String outputPdfPath = book.pdfCachePath + ""
                        + outputPdfName + "";
                pdgParser.getOutputFileEx(book.bookPath,
                        outputPdfPath, key);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean loadMeta() {
        try {
            // The core is created once per loader and reused on later calls, and the font file
            // path is set right after that first creation.
            if (muPdfCore == null) {
                muPdfCore = new MuPDFCore(book.bookPath);
                MuPDFCore.setFontFilePath(book.fontFilePath);
            }
            // Existing metadata is kept, and only its page count is refreshed.
            if (book.metaData == null) {
                book.metaData = new BookMeta();
            }
            book.metaData.pageNum = muPdfCore.countPages();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public LoadResult openBook() {

        if (!isFileValid()) {
            return LoadResult.errorWithMessage("");
        }

        if (!loadCert()) {
            return LoadResult.errorWithMessage("");
        }

        if (!loadMeta()) {
            return LoadResult.errorWithMessage("");
        }

        return LoadResult.success(this.book);
    }


    @Override
    public boolean loadPageInfo() {
        return true;
    }

    @Override
    public PageLoader createReader() {
        return null;
    }

}
