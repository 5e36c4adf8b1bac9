package app.meeting.ui;

/**
 * 字符串结果回调接口，用于异步获取字符串请求的结果。
 *
 * @see HttpGetTask
 */
public interface StringResultCallback {

    /**
     * 请求成功时的回调
     *
     * @param resultString 请求返回的字符串数据
     */
    void onSuccess(String resultString);

    /**
     * 请求失败时的回调
     *
     * @param errorMsg 错误提示信息
     */
    void onError(String errorMsg);
}
