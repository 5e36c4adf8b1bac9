/*
 * A plain holder that the open-book task fills. fileCount starts at 0, and catalogs starts as an
 * empty mutable list that the task appends to.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * What opening a book gives: how many files (chapters) it has and its table of contents.
 */
public class ChapterInfo {
    public int fileCount;
    public List<Catalog> catalogs = new ArrayList<>();

    public int getFileCount() {
        return fileCount;
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }
}
