/*
 * Reports a failed local database operation. Because it extends IOException, handlers that catch
 * IOException catch it too.
 */
package com.selnevio.core.xutils.ex;

import java.io.IOException;

/**
 * Failure of a local database operation.
 */
public class DbException extends IOException {

    private static final long serialVersionUID = 1L;

    public DbException() {
        super();
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
