/*
 * When run, reports success by passing 1 to the callback of the host task's creator.
 */
package app.chat.group;

/**
 * 通知回调转发成功。
 */
public class DeliverSuccessRunnable implements Runnable
{
    private final GroupInfoTask host;

    /**
     * @title 构造器
     */
    public DeliverSuccessRunnable(GroupInfoTask host)
    {
        this.host = host;
    }

    public void run()
    {
        GroupCreator.getCallback(host.creator).onPostExecute(Integer.valueOf(1));
    }
}
