// Stand-in for the Baidu OCR SDK: GeneralResult (SDK not served by any registry).
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

/** The lines of text a recognition found. */
public class GeneralResult {

    private final List<WordSimple> wordList = new ArrayList<>();

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
