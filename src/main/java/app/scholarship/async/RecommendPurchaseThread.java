/*
 * Background thread that sends a purchase recommendation for itemId and reports the outcome to the
 * detail helper's handler as message 3. Only a result of 1 counts as success. Any other value,
 * such as 0 or -1, posts the failure text.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.BookDetailActivity;

import app.common.scholarship.service.BookDetailService;

public class RecommendPurchaseThread extends Thread {

    public final BookDetailActivity.DetailHelper detailActivity;
    public final String itemId;

    public RecommendPurchaseThread(BookDetailActivity.DetailHelper detailActivity, String itemId) {
        super();
        this.detailActivity = detailActivity;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        int result;
        result = BookDetailService.purchaseRecommend(itemId);
        if (result == 1) {
            BookDetailActivity.DetailHelper.getHandler(detailActivity).obtainMessage(3, "推荐购买成功").sendToTarget();
        }
        else {
            BookDetailActivity.DetailHelper.getHandler(detailActivity).obtainMessage(3, "推荐购买失败").sendToTarget();
        }
    }
}
