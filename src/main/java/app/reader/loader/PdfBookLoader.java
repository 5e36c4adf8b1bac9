/*
 * Opens a PDF book in three steps, each failing with its own message: the file must exist,
 * MuPDFCore must open it and count its pages, and a page-type table is built on the Book. The
 * opened core is kept in pdfCore and handed to the PdfPageLoader that createPageLoader returns.
 */
package app.reader.loader;

import android.text.TextUtils;

import app.reader.pages.PageTypes;
import app.reader.core.book.loader.BaseBookLoader;
import app.book.loader.PageLoader;
import app.book.loader.PdfPageLoader;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ReadProgress;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.document.BookMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PDF文档打开检查过程
 * 步骤1：打开检查图书
 * 步骤2：图书信息解析
 */

public class PdfBookLoader extends BaseBookLoader {

    /**
     * Created once by openDocument and shared with the page loader.
     */
    public MuPDFCore pdfCore;

    public PdfBookLoader(Book book) {
        super(book);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public LoadResult openBook() {
        //图书解析
        if (!bookExists()) {
            return LoadResult.errorWithMessage("图书文件路径为空");
        }

        //打开图书
        if (!openDocument()) {
            return LoadResult.errorWithMessage("获取图书元数据信息失败");

        }

        //解析图书 page页面
        if (!loadBookInfo()) {
            return LoadResult.errorWithMessage("解析图书page信息异常");
        }
        //情况2:图书解析正常
        return LoadResult.success(book);
    }

    @Override
    public PageLoader createPageLoader() {
        return new PdfPageLoader(pdfCore);
    }

    @Override
    public boolean openDocument() {
        try {
            if (pdfCore == null) {
                pdfCore = new MuPDFCore(book.bookPath);
                // The font path is static on MuPDFCore and is set only when this loader creates
                // its core.
                MuPDFCore.setFontFilePath(book.fontFilePath);
            }
            if (book.metaData == null) {
                book.metaData = new BookMeta();
            }
            if (TextUtils.isEmpty(book.title)) {
                // Falls back to the file name after the last slash; for example, "/books/a.pdf"
                // gives "a.pdf".
                book.title = book.bookPath.substring(book.bookPath.lastIndexOf("/") + 1);
            }
            book.metaData.title = book.title;
            book.metaData.pageNum = pdfCore.countPages();
            return true; //查看否能获取到page页面
        } catch (Exception e) {
            return false; //无法获取到page页面
        }
    }

    @Override
    public boolean loadBookInfo() {
        // Must follow openDocument, which creates metaData and fills in its page count.
        book.totalPage = book.metaData.pageNum;
        Map<Integer, Integer> pageInfo = new HashMap<Integer, Integer>();
        // Only type 6 gets a count; a document with zero pages leaves the map empty.
        if (book.totalPage > 0) {
            pageInfo.put(6, book.totalPage);
        }

        book.startPage = 1;
        List<ReadProgress> pageInfos = new ArrayList<>();
        int totalPage;
        int startPage;
        // Builds nine entries for types 1 to 9. Only type 6 carries the page count and
        // book.startPage; the others get 0 pages starting from page 1. For example, with 120
        // pages, entry 6 has page index 1 and offset 120. Every entry takes type 6's label.
        for (int i = 1; i <= 9; i++) {
            Integer value = pageInfo.get(i);
            totalPage = value != null ? value : 0;
            startPage = i == 6 ? book.startPage : 1;
            ReadProgress pageType = new ReadProgress();
            pageType.setChapterIndex(i);
            pageType.setPageIndex(startPage);
            pageType.setPageOffset(totalPage);
            pageType.setLabel(PageTypes.getPageTypeLabel(6));
            pageInfos.add(pageType);
        }
        book.setPageTypeInfos(pageInfos);
        return true;
    }
}
