package core.util;

/**
 * 异常回调接口
 */
public interface ThrowingRunnable {

    /**
     * 执行某项操作
     *
     * @throws Throwable 操作可能引发的异常
     */
    void run() throws Throwable;

}
