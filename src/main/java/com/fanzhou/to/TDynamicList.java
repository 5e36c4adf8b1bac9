package com.fanzhou.to;

import com.fanzhou.loader.ListData;

/**
 * One page of a dynamic list from the server: the same fields as ListData.
 */
public class TDynamicList<T> extends ListData<T> {

    private static final long serialVersionUID = 1L;
}
