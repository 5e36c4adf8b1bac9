/*
 * Background thread that submits a document delivery request for one book. It first makes sure the
 * transfer screen has a document URL, fetching one from the intent's detailUrl when none is set.
 * It then resolves the URL, appends the formatted title, source, include-all flag (1 or 0) and
 * extra, and sends the request. The result text goes to the transfer's handler as message 1 for
 * codes 0 and 1, and as message 2 otherwise.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.BookDocumentTransfer;

import app.common.util.StringUtils3;
import app.common.scholarship.FavouritesManager;
import scholarship.model.CodeNameHolder;
import app.common.scholarship.service.BookDetailService;
import app.common.util.ToastUtils2;

public class DocumentDownloadThread extends Thread {

    public final BookDocumentTransfer transfer;
    public final String bookId;
    public final String title;
    public final String source;
    public final String extra;

    public DocumentDownloadThread(BookDocumentTransfer transfer, String bookId, String title, String source, String extra) {
        super();
        this.transfer = transfer;
        this.bookId = bookId;
        this.title = title;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (StringUtils3.isEmpty(BookDocumentTransfer.getDocumentUrl(transfer))) {
            // A favourites code of 0 for this book ends the run early: its name is shown as a
            // toast and the progress dialog is closed without sending a request.
            CodeNameHolder cn = FavouritesManager.getInstance().getCodeName(new Object[]{bookId});
            if ((null != cn) && (cn.getCode() == 0)) {
                ToastUtils2.showText(transfer, cn.getName());
                transfer.progressDialog.dismiss();
                return;
            }

            BookDocumentTransfer.setDocumentUrl(transfer, BookDetailService.getDocumentUrl(transfer.getIntent().getStringExtra("detailUrl")));
            // If no URL could be fetched, a failure text goes out as message 2 and the run stops.
            if (StringUtils3.isEmpty(BookDocumentTransfer.getDocumentUrl(transfer))) {
                BookDocumentTransfer.getHandler(transfer).obtainMessage(2, "获取文献传递地址失败").sendToTarget();
                transfer.progressDialog.dismiss();
                return;
            }
        }
        BookDocumentTransfer.setDocumentUrl(transfer, BookDocumentTransfer.resolveUrl(BookDocumentTransfer.getDocumentUrl(transfer)));
        CodeNameHolder cn = BookDetailService.requestDocument(BookDocumentTransfer.getDocumentUrl(transfer) + String.format(transfer.urlFormat, title, source, (transfer.includeAll ? 1 : 0), extra));
        if ((cn.getCode() == 0) || (cn.getCode() == 1)) {
            BookDocumentTransfer.getHandler(transfer).obtainMessage(1, cn.getName()).sendToTarget();
        }
        else {
            BookDocumentTransfer.getHandler(transfer).obtainMessage(2, cn.getName()).sendToTarget();
        }
    }

}
