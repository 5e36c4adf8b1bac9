/*
 * Turns a forward result code into user feedback. Code 1 forwards the conversation through
 * ConversationForwarder and shows a success toast, while codes 2, 6 and 7 show their own failure
 * toasts. After any code, including unlisted ones, 1 is passed on to the creator's callback if it
 * has one.
 */
package app.chat.group;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

public class ForwardResultCallback extends BaseAsyncTask
{
    private final GroupCreator host;

    private final ChatSendManager message;

    public ForwardResultCallback(GroupCreator host, ChatSendManager message)
    {
        this.host = host;
        this.message = message;
    }

    /**
     * @title 根据转发结果提示用户
     * @introduce
     */
    public void onPostExecute(Object successValue)
    {
        if(successValue == Integer.valueOf(1))
        {
            new ConversationForwarder().forward(GroupCreator.getContext(host), message.getConversation());
            ToastUtils2.show(GroupCreator.getContext(host), "转发成功");
        }
        else if(successValue.equals(Integer.valueOf(2)))
        {
            ToastUtils2.show(GroupCreator.getContext(host), "转发失败");
        }
        else if(successValue.equals(Integer.valueOf(6)))
        {
            ToastUtils2.show(GroupCreator.getContext(host), "该群聊已禁言");
        }
        else if(successValue.equals(Integer.valueOf(7)))
        {
            ToastUtils2.show(GroupCreator.getContext(host), "不能跟自己聊天");
        }
        // The callback is notified with 1 whatever the outcome, so it signals completion rather
        // than success.
        if(GroupCreator.getCallback(host) != null)
        {
            GroupCreator.getCallback(host).onPostExecute(Integer.valueOf(1));
        }
    }
}
