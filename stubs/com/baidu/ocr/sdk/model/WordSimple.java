// Stand-in for the Baidu OCR SDK: WordSimple (SDK not served by any registry).
package com.baidu.ocr.sdk.model;

/** One line of recognized text. */
public class WordSimple {

    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
