/*
 * Decides which entries the import browser shows, through the FileFilter it returns.
 */
package com.elnoren.bookshelf.imports;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * 可导入文件的判断：显示非隐藏的目录和书籍/文档类文件。
 */
public class ImportFileHandler {

    private static final String[] SUFFIXES = {
            ".txt", ".epub", ".pdf", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx",
            ".jpg", ".jpeg", ".png", ".gif", ".mp3", ".mp4", ".zip", ".rar"
    };

    public FileFilter getFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Checked first, so hidden directories are left out too.
                if (file.isHidden()) {
                    return false;
                }
                if (file.isDirectory()) {
                    return true;
                }
                // Lower-cased first, so BOOK.EPUB matches .epub; the match is on the end of the
                // name only.
                String name = file.getName().toLowerCase(Locale.getDefault());
                for (String suffix : SUFFIXES) {
                    if (name.endsWith(suffix)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
