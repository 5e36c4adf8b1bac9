/*
 * Plain public fields that carry the engine's report on an opened epub.
 */
package com.elnoren.reader.epub.nativeapi;

/**
 * What the engine reports about an open epub: its title, author and number of files.
 */
public class EpubInfo {
    public String title;
    public String author;
    public int fileCount;
}
