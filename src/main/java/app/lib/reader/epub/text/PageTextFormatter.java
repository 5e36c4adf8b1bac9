/*
 * Collapses each run of white space to one space and trims, so "a\n\t b " gives "a b" and null
 * gives "".
 */
package app.lib.reader.epub.text;

/**
 * Marked text as a list row shows it: on one line, runs of white space as one space.
 */
public class PageTextFormatter {

    public static String format(String text) {
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }
}
