/*
 * Runs the book-open step: it checks that the book file exists, sets a digest of the file as the
 * book's id, and for pdzx-format books unpacks the file once into a cached epub whose path is
 * stored on the book. The outcome is returned as a Resource2, either a success or an error that
 * carries false. release removes the task from its ReaderViewModel.
 */
package app.reader.epub.ui;

import android.app.Application;
import android.support.annotation.NonNull;

import app.reader.marks.CacheDirs;
import app.reader.epub.util.FileUtils2;

import com.elnoren.reader.CReader;
import com.elnoren.router.reader.bean.CBook;

import java.io.File;

public class BookOpenTask extends BackgroundTask<Object[], Boolean> {
    public final ReaderViewModel taskRunner;

    public BookOpenTask(ReaderViewModel taskRunner) {
        this.taskRunner = taskRunner;
    }

    @NonNull
    @Override
    public Resource2<Boolean> process(Object[] args) {
        Application application = (Application) args[0];
        ReaderSession readerState = (ReaderSession) args[1];

        Resource2<Boolean> resource;
        try {
            CBook book = readerState.getBook();
            String path = book.getPath();
            File file = new File(path);

            // A missing path and a path naming a directory both give the not-found error, and the
            // book is not modified.
            if (!file.exists() || !file.isFile()) {
                resource = Resource2.error("图书不存在", false);
            } else {
                //先检查md5值,后赋值到book上
                String md5 = FileUtils2.md5(file, 4194304);
                // The id is set before the cache paths below are built, because those paths come
                // from book.getId().
                readerState.getBook().setId(md5);

                boolean needUnzip = false;
                if (book.getFormat().isPdzx()) {
                    needUnzip = true;
                }
                if (needUnzip) {
                    boolean decompress = false;

                    File outputPath = CacheDirs.getPdzxDir(application);
                    if (!outputPath.exists()) {
                        outputPath.mkdirs();
                    }
                    File outputFile = new File(outputPath, book.getId() + ".epub");
                    // An epub already in the cache is reused as it is. Unpacking happens only when
                    // that file is missing.
                    if (!outputFile.exists()) {
                        File tempFile = new File(outputPath, book.getId() + ".tmp");
                        // A leftover temp file is deleted first so the unpack callback writes into
                        // a fresh file. The .epub name is reached only through a successful unpack
                        // followed by a rename.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        decompress = CReader.get().getCallback().unzipPdzx(application, file, tempFile);
                        if (decompress) {
                            // A failed rename counts the same as a failed unpack.
                            decompress = tempFile.renameTo(outputFile);
                        }
                    } else {
                        decompress = true;
                    }
                    if (decompress) {
                        book.setUnzipPath(outputFile.getAbsolutePath());
                        resource = Resource2.success(true);
                    } else {
                        resource = Resource2.error("图书打开失败", false);
                    }
                } else {
                    resource = Resource2.success(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            resource = Resource2.error(e.getMessage(), false);
        }
        return resource;
    }

    @Override
    public void release() {
        taskRunner.removeTask(this);
    }
}
