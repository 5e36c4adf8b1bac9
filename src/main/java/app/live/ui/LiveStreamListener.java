package app.live.ui;

/**
 * 直播监听器
 */
public interface LiveStreamListener {
    /**
     * 推流成功
     */
    void onPushSuccess();

    /**
     * 推流初始化完成
     */
    void onInitComplete();

    /**
     * 系统摄像头服务进程退出
     */
    void onCameraRestart();

    /**
     * 摄像头或录音错误
     */
    void onCaptureError(int what, String msg);

    /**
     * 其他错误
     */
    void onOtherError();
}
