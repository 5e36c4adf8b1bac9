/*
 * Adds wordSegmentation to ListData's page fields, so one object carries both the items and the
 * words used to highlight a search.
 */
package com.fanzhou.to;

import com.fanzhou.loader.ListData;

import java.util.List;

/**
 * One page of a dynamic list from the server: the same fields as ListData, plus the words the
 * server split a search keyword into (for highlighting the matches).
 */
public class TDynamicList<T> extends ListData<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, for example when the answer carried no split keyword.
     */
    private List<String> wordSegmentation;

    public List<String> getWordSegmentation() {
        return wordSegmentation;
    }

    public void setWordSegmentation(List<String> wordSegmentation) {
        this.wordSegmentation = wordSegmentation;
    }
}
