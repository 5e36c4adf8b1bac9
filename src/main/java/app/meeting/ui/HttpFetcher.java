package app.meeting.ui;

/**
 * HTTP请求工具类，提供静态方法用于在后台线程中发起HTTP GET请求。
 * <p>
 * 使用方式：调用 {@link #fetch(String, StringResultCallback)} 方法，内部会创建一个新线程执行请求。
 */
public class HttpFetcher {


    /**
     * 发起一个HTTP GET请求，并通过回调返回请求结果。
     * 此方法会启动一个新线程来执行网络操作，以避免阻塞调用线程。
     *
     * @param url      请求的URL地址
     * @param callback 请求结果的回调接口
     */
    public static void fetch(String url, StringResultCallback callback) {
        // Each call starts a new unpooled thread, so many quick calls create as many threads.
        Thread thread = new Thread(new HttpGetTask(url, callback));
        thread.start();
    }
}
