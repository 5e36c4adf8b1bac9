/*
 * Opens PDG/PDZ books stored as folders of page files. openBook checks the folder and the type (50
 * or 51), reads a binding string from a page file and matches it against stored user data. It then
 * scans the folder's .pdg files to find the range of content pages. Binding results flow through
 * BookLoadStatus as an error, a success, or a pending result for codes that need user action such
 * as login. On success, the parser for this type gets the registration code, device id and user
 * name. createPageLoader and loadBookInfo choose by book.bookType rather than by type.
 */
package app.reader.loader;

import android.text.TextUtils;
import android.util.SparseIntArray;

import page.model.Position;
import app.reader.core.book.loader.BaseBookLoader;
import app.book.loader.PageLoader;
import app.book.loader.PdgPageLoader;
import app.reader.core.book.loader.xml.PageInfoXmlHandler;
import reader.pdz.activity.model.LoadResult;
import app.ui.PageFileNames;
import app.ui.UserInfoStore;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.PagingPDGInfo;
import com.elnoren.util.PdgParserEx;
import com.elnoren.util.pdzParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PdgBookLoader extends BaseBookLoader {

    public PdgParserEx pdgParser;
    public pdzParser pdzParser;

    /**
     * -1 until set; isSupportedType accepts only 50 and 51.
     */
    public int type = -1;

    public PdgBookLoader(Book book) {
        this(book, -1);
    }

    public PdgBookLoader(Book book, int type) {
        super(book);
        this.type = type;
        pdgParser = new PdgParserEx();
        pdzParser = new pdzParser();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean openDocument() {
        return true;
    }

    /**
     * Returns -1 for empty input or a parse failure, 0 when nothing is stored for this string and
     * book.uniqueId, and 1 after the stored XML has been parsed into book.libIds and
     * book.libBindingNums.
     */
    private int parseLibInfo(String libInfo) {
        if (TextUtils.isEmpty(libInfo)) {
            return -1;
        }

        String bindingInfo = UserInfoStore.getLibInfo(libInfo, book.uniqueId);
        if (bindingInfo == null) //未绑定
        {
            return 0;
        }

        try {
            PageInfoXmlHandler pageInfoHandler = null;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                // External entities are turned off so the XML cannot pull in outside content; a
                // parser that lacks these features still runs.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // the parser may not support these features
            }
            pageInfoHandler = new PageInfoXmlHandler();
            xr.setContentHandler(pageInfoHandler);
            //TODO 编码问题
            xr.parse(new InputSource(new ByteArrayInputStream(bindingInfo.getBytes())));
            ArrayList<Position> poslist = pageInfoHandler.posList;
            int length = poslist.size();
            // Parallel arrays: index i of each comes from the same Position.
            int[] libIds = new int[length];
            int[] libCodes = new int[length];
            for (int i = 0; i < length; i++) {
                Position posaa = poslist.get(i);
                libIds[i] = posaa.libId;
                libCodes[i] = posaa.bindingNum;
            }
            book.libIds = libIds;
            book.libBindingNums = libCodes;

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public PageLoader createPageLoader() {
        // bookType 50 gets the PdgParserEx; any other value gets the pdzParser.
        return book.bookType == 50 ?
                new PdgPageLoader(pdgParser) :
                new PdgPageLoader(pdzParser);
    }

    @Override
    public boolean loadBookInfo() {
        return book.bookType == 50 ? loadPagingInfo() : loadInfoRule();
    }

    @Override
    public LoadResult openBook() {
        if (!bookExists()) {
            return LoadResult.errorWithMessage("图书不存在");
        }
        if (!isSupportedType()) {
            return LoadResult.errorWithMessage("图书类型不支持");
        }

        //绑定图书
        BookLoadStatus status = loadBinding();
        // isError is true only for CODE_NONE. needsAction covers codes 2 and above, which come
        // back as a pending result carrying the status.
        if (status.isError()) {
            return LoadResult.errorWithMessage(status.getMessage());
        }
        if (status.needsAction()) {
            return LoadResult.pending(status);
        }

        // Paging info is loaded here for both supported types.
        if (!loadPagingInfo()) {
            return LoadResult.errorWithMessage("解析图书页面信息失败");
        }

        return LoadResult.success(book);
    }

    private boolean isSupportedType() {
        return type == 50 || type == 51;
    }

    private boolean loadPagingInfo() {
        // Only names ending in .pdg are listed, whatever their letter case.
        File[] pdgFiles = new File(book.bookPath).listFiles(
                new PdgFileFilter(this));

        SparseIntArray min = new SparseIntArray();
        SparseIntArray max = new SparseIntArray();

        // 0 marks "no page seen yet" for each type from 0 to 9.
        for (int i = 0; i <= 9; i++) {
            min.put(i, 0);
            max.put(i, 0);
        }

        PagingPDGInfo info = new PagingPDGInfo();

        String name;
        int pageNo;
        int pageType;
        int version;

        for (File pdgFile : pdgFiles) {
            name = pdgFile.getName();
            version = PageFileNames.getPageNameVersion(name);
            // A version-51 file name stops the whole scan, keeping the counts from files already
            // read.
            if (version == 51) {
                //TODO pdz
                break;
            }
            pageType = PageFileNames.parsePageType(name);
            pageNo = PageFileNames.parsePageNumber(name);
            // Only types 1 to 9 are counted; any other type is skipped.
            if (pageType <= 0 || pageType > 9) {
                continue;
            }

            int value = info.pageInfo.get(pageType);
            //每种类型总共有值的页面数量unsure 是否可以使用数组优化
            info.pageInfo.put(pageType, value + 1);
            int currentMinPage = min.get(pageType);
            //计算当前类型的最小值
            if (currentMinPage > pageNo) {
                min.put(pageType, pageNo);
            } else if (currentMinPage == 0) {
                min.put(pageType, pageNo);
            }
            //计算当前类型的最大值
            if (max.get(pageType) < pageNo) {
                max.put(pageType, pageNo);
            }
        }

        // Only type 6 sets the book's range: pages 1 to 5 give startPage 1 and totalPage 5.
        // totalPage counts the span, so pages 1, 2 and 5 also give 5. With no type-6 file, both
        // ends are 0 and totalPage is 1.
        info.startPage = min.get(6);
        info.endPage = max.get(6);
        book.pagingPdgInfo = info;
        book.startPage = book.pagingPdgInfo.startPage;
        book.totalPage = book.pagingPdgInfo.endPage - book.startPage + 1;
        return true;
    }

    private boolean loadInfoRule() {
        // Also stored on the book, because loadBindingPdg reads its path.
        book.infoRuleFile = new File(book.bookPath, "InfoRule.dat");
        if (book.infoRuleFile.exists()) {
            int[] infoPage = pdzParser.getPdgPageInfo(book.infoRuleFile.getAbsolutePath());
            int size = infoPage.length;
            // Index 0 of the returned array is skipped; entries from 1 onward become per-type
            // counts, and entry 6 sets totalPage. A missing file leaves the book unchanged and the
            // method still returns true.
            for (int i = 1; i < size; i++) {
                book.pagingPdgInfo.pageInfo.put(i, infoPage[i]);
            }
            book.totalPage = book.pagingPdgInfo.pageInfo.get(6);
        }
        return true;
    }

    //load解析图书绑定信息
    private BookLoadStatus loadBinding() {
        // Type 50 reads the binding from the first content page file; otherwise it reads from the
        // PDG file named through InfoRule.dat.
        return type == 50 ? loadBindingStart() : loadBindingPdg();
    }

    private BookLoadStatus loadBindingPdg() {
        String pdgFile = pdzParser.getPdgFileName(book.infoRuleFile.getAbsolutePath(), 6, 1);
        // 从PDG中解析到字符串
        pdgFile = book.bookPath + File.separator + pdgFile;
        String libInfo = pdgParser.getBindingInfo(pdgFile);
        // The raw binding string is kept in book.username.
        book.username = libInfo;

        if (!TextUtils.isEmpty(libInfo)) {
            int used = parseLibInfo(libInfo);
            // 0 means the user must log in; 1 configures pdzParser with the stored registration
            // code, device id and user name.
            if (used == 0) {
                //需要登录
                return BookLoadStatus.ofCode(BookLoadStatus.CODE_LOGIN);
            } else if (used == 1) {
                //此人绑定
                String libcode = UserInfoStore.getRegCode(libInfo, book.uniqueId);
                String username = UserInfoStore.readUsername(libInfo, book.uniqueId);

                pdzParser.setBindingInfo(libcode);
                pdzParser.setDid(book.uniqueId);
                pdzParser.setUserName(username);
                return BookLoadStatus.success();
            } else {
                return BookLoadStatus.failure("用户绑定失败");
            }
        }

        //Code 返回正确
        return BookLoadStatus.success();
    }

    private BookLoadStatus loadBindingStart() {
        // 起始页
        String pdgFile = PageFileNames.buildPageFileName(6,
                book.pagingPdgInfo.startPage, 0);
        // 从PDG中解析到字符串
        pdgFile = book.bookPath + File.separator + pdgFile;
        String libInfo = pdgParser.getBindingInfo(pdgFile);

        if (!TextUtils.isEmpty(libInfo)) {
            int used = parseLibInfo(libInfo);
            if (used == 0) {
                //需要登录
                return BookLoadStatus.ofCode(BookLoadStatus.CODE_LOGIN);
            } else if (used == 1) {
                //此人绑定
                String libcode = UserInfoStore.getRegCode(libInfo, book.uniqueId);
                String username = UserInfoStore.readUsername(libInfo, book.uniqueId);

                // Same as the PDZ branch, but configures pdgParser.
                pdgParser.setBindingInfo(libcode);
                pdgParser.setDid(book.uniqueId);
                pdgParser.setUserName(username);
                return BookLoadStatus.success();
            } else {
                return BookLoadStatus.failure("用户绑定失败");
            }
        }

        //Code 返回正确
        return BookLoadStatus.success();
    }

}
