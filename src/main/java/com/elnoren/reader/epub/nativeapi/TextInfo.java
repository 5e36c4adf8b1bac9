/*
 * Groups a drawn page's words with the id of the file they come from.
 */
package com.elnoren.reader.epub.nativeapi;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a drawn page: the file it is in and its words.
 */
public class TextInfo {
    public int fileId;
    public List<WordInfo> words = new ArrayList<>();
}
