package core.util;

/**
 * 异常供应接口
 *
 * @param <E> 提供的内容
 */
public interface ThrowingSupplier<E> {

    /**
     * 执行供应行为
     *
     * @return 供应内容
     * @throws Throwable 供应过程中的异常
     */
    E run() throws Throwable;

}
