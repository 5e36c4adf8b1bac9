package com.selnevio.core.xutils.ex;

/**
 * DbException.
 */
public class DbException {
}
