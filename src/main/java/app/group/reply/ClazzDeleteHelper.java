package app.group.reply;

import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * 回复列表的宿主（话题详情页）实现的回调：回复行上的点击、删除、查看用户以及用户的鲜花数据都交给它处理。
 */
public interface ClazzDeleteHelper {

    void deleteReply(TopicReply reply);

    void onAuthorClick(String uid, String puid);

    void openUserInfo(String uid, String puid);

    void onItemClick(TopicReply reply);

    void onReplyClick(TopicReply reply);

    void onReplyClick(TopicReply reply, TopicReply replyTo);

    UserFlower getUserFlower(TopicReply reply);

    void onPopupShow(PopupWindow popupWindow);
}
