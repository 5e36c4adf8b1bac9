/*
 * Run of CharInfo records, with helpers that build strings from the chars' codes, pick the first
 * or last char, find a char by offset, and format or log the run. Text helpers return an empty
 * string and char helpers return null when chars is null. Some helpers index the array directly
 * and need it non-null and non-empty. findCharByOffset remembers its last hit in foundChar, which
 * later calls return when nothing matches.
 */
package page.model;

import android.util.Log;

public class PageWordInfo2 {
    public int index = 0;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public CharInfo[] chars;
    public int realWordNum = 0;
    public CharInfo foundChar;

    /**
     * Collects chars whose offset lies in the inclusive range, in array order. Example: offsets
     * 3,4,5,6 with range 4..5 give the second and third chars.
     */
    public String textInRange(int startOffset, int endOffset) {
        if (this.chars == null) {
            return "";
        }
        int i = 0;
        String text = "";
        while (i < this.chars.length) {
            int offset = this.chars[i].offset;
            if (offset >= startOffset && offset <= endOffset) {
                text = text + String.valueOf((char) this.chars[i].code);
            }
            i++;
        }
        return text;
    }

    /**
     * The i != 1 bound stops after index 0, so the result is the first char alone, or empty for an
     * empty array.
     */
    public String getLeadingText() {
        String text = "";
        if (this.chars == null) {
            return "";
        }
        for (int i = 0; i < this.chars.length && i != 1; i++) {
            text = text + String.valueOf((char) this.chars[i].code);
        }
        return text;
    }

    /**
     * Returns chars[0], or null when the array is null or empty.
     */
    public CharInfo getFirstChar() {
        CharInfo aFirstword = null;
        if (this.chars == null) {
            return null;
        }
        for (int i = 0; i < this.chars.length && i != 1; i++) {
            aFirstword = this.chars[i];
        }
        return aFirstword;
    }

    /**
     * Needs chars to be non-null and non-empty, because the result of getFirstChar is
     * dereferenced.
     */
    public String getFirstWordKey() {
        return getFirstChar().getContentKey();
    }

    /**
     * Starting at the end and stopping at index length - 2 yields just the last char as a string;
     * an empty array gives an empty string.
     */
    public String getReverseText() {
        String text = "";
        if (this.chars == null) {
            return "";
        }
        for (int i = this.chars.length - 1; i >= 0 && i != this.chars.length - 2; i--) {
            text = text + String.valueOf((char) this.chars[i].code);
        }
        return text;
    }

    /**
     * Returns the last element, or null for a null or empty array.
     */
    public CharInfo getLastChar() {
        CharInfo alastword = null;
        if (this.chars == null) {
            return null;
        }
        for (int i = this.chars.length - 1; i < this.chars.length && i >= 0 && i != this.chars.length - 2; i--) {
            alastword = this.chars[i];
        }
        return alastword;
    }

    /**
     * Indexes directly, so a non-null chars must have at least one element here.
     */
    public CharInfo getLastWord() {

        return this.chars == null ? null : this.chars[this.chars.length - 1];
    }

    /**
     * Same precondition as getFirstWordKey, applied to the last char.
     */
    public String getLastWordKey() {
        return getLastChar().getContentKey();
    }

    public String getFullText() {
        String text = "";
        if (this.chars == null) {
            return "";
        }
        for (int i = 0; i < this.chars.length; i++) {
            text = text + String.valueOf((char) this.chars[i].code);
        }
        return text;
    }

    /**
     * Builds the same text as getFullText, but goes through CharInfo.getChar for each element.
     */
    public String getKeyText() {
        String res = "";
        if (this.chars != null) {
            for (int i = 0; i < this.chars.length; i++) {
                res = res + this.chars[i].getChar();
            }
        }
        return res;
    }

    /**
     * With chars present, the width runs from the first char's left edge to the last char's right
     * edge, ignoring the stored width. Example: first x 10 and last x 90 with width 12 give 92.
     */
    public int getPageWidth() {
        if (this.chars == null) {
            return this.width;
        }
        int left = this.chars[0].x;
        CharInfo lastChar = this.chars[this.chars.length - 1];
        return (lastChar.x + lastChar.width) - left;
    }

    @Override
    public String toString() {
        String attrs =
                "index:" + this.index + ", x:" + this.x + ", y:" + this.y + ", Width:" + this.width + ", Height:" +
                        this.height + ", RealwordNum:" + this.realWordNum + ", ";
        if (this.chars == null) {
            return attrs;
        }
        // Each char is prefixed by the run's attributes and wrapped in brackets, with "]," between
        // entries, which is the separator logInfo splits on.
        String text = "";
        for (int i = 0; i < this.chars.length; i++) {
            if (i == this.chars.length - 1) {
                text = text + "[" + attrs + this.chars[i].toString() + "]";
            } else {
                text = text + "[" + attrs + this.chars[i].toString() + "],";
            }
        }
        return text;
    }

    public void logInfo(String tag) {
        // Logs one line per char. The split removes the separator, so every line except the last
        // lacks its closing bracket.
        logLines(tag, toString().split("],"));
    }

    private void logLines(String tag, String[] mes) {
        for (int i = 0; i < mes.length; i++) {
            // A null or empty tag falls back to "PageWordInfo".
            if (tag == null || tag.isEmpty()) {
                Log.d("PageWordInfo", mes[i]);
            } else {
                Log.d(tag, mes[i]);
            }
        }
    }

    // Without a match the previously found char is returned.
    public CharInfo findCharByOffset(int offset) {
        // chars must be non-null; the first element with a matching offset wins.
        for (int i = 0; i < this.chars.length; i++) {
            if (this.chars[i].offset == offset) {
                this.foundChar = this.chars[i];
                break;
            }
        }
        return this.foundChar;
    }

    /**
     * Same first-match search and foundChar fallback as the one-argument overload.
     */
    public CharInfo findCharByOffset(int offset, long offset2) {
        for (int i = 0; i < this.chars.length; i++) {
            if (this.chars[i].offset == offset) {
                this.foundChar = this.chars[i];
                break;
            }
        }
        return this.foundChar;
    }
}
