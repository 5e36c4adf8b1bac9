/*
 * Runs throwing callbacks and catches every Throwable, printing it. runOrDefault returns the
 * default only for a null supplier or a throw, so a supplier that returns null yields null.
 */
package core.util;

public class TaskRunner {

    /**
     * 安全运行
     */
    public static void runSafely(ThrowingRunnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            runnable.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取结果，提供默认值
     */
    public static <E> E runOrDefault(E defaultValue, ThrowingSupplier<E> supplier) {
        if (supplier == null) {
            return defaultValue;
        }
        try {
            return supplier.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
