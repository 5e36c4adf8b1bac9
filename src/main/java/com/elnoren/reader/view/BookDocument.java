/*
 * Holds one chapter's paragraphs as strings and builds WordInfo positions in it only after
 * checking them against that list.
 */
package com.elnoren.reader.view;

import com.elnoren.reader.document.WordInfo;

import java.util.List;

/**
 * One file (chapter) of a reflowable book: its id and its contents (paragraphs), a content's id
 * being its index.
 */
public class BookDocument {
    public int fileID;
    public List<String> contents;

    public BookDocument(int fileID, List<String> contents) {
        this.fileID = fileID;
        this.contents = contents;
    }

    /**
     * The place at offset of content contentId, or null when the file has no such place.
     */
    public WordInfo getWordInfo(int contentId, int offset) {
        // offset may equal the paragraph's length, so the position just after its last character
        // is valid. For a 10-character paragraph, offsets 0 to 10 pass and 11 returns null.
        if (contentId < 0 || contentId >= contents.size() || offset < 0 || offset > contents.get(contentId).length()) {
            return null;
        }
        return new WordInfo(contentId, offset);
    }
}
