/*
 * Handles the asynchronous answer to a user's flower-count query. A non-empty result passes the
 * first record's count to FlowerPresenter.deliverCount. An error re-issues the same query through
 * FlowerPresenter.requestCount while the presenter's retryCount is below 3. The counter lives on
 * the presenter, so all callbacks built for one presenter share a single retry budget.
 */
package app.meeting.ui;

import app.flower.detail.FlowerManager;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

/**
 * 用户鲜花数量查询结果的回调实现。
 * <p>
 * 处理鲜花数量查询的成功和失败回调：
 * <ul>
 *   <li>成功时：将第一条记录的数量连同 {@link FlowerPresenter.FlowerUpdateCallback} 交给 {@link FlowerPresenter} 处理</li>
 *   <li>失败时：最多重试3次</li>
 * </ul>
 */
public class FlowerCountCallback implements FlowerManager.UserFlowerCallback {

    public final FlowerPresenter owner;
    public final FlowerPresenter.FlowerUpdateCallback listener;
    public final String userId;

    public FlowerCountCallback(FlowerPresenter owner,
                               FlowerPresenter.FlowerUpdateCallback listener,
                               String userId) {
        this.owner = owner;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onSuccess(List<UserFlower> flowers) {
        // A null or empty list is dropped silently: no count is delivered and no retry is made.
        if (flowers != null && !flowers.isEmpty()) {
            FlowerPresenter.deliverCount(owner, listener, flowers.get(0).getCount());
        }
    }

    @Override
    public void onError(String errorMsg) {
        StringUtils3.checkText(errorMsg);
        // The counter is checked before it is incremented. Starting from 0, the errors seen at 0,
        // 1 and 2 each retry, and the error at 3 stops; the increment still happens on every
        // error.
        if (owner.retryCount < 3) {
            FlowerPresenter.requestCount(owner, listener, userId);
        }
        owner.retryCount = owner.retryCount + 1;
    }
}
