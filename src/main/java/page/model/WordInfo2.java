/*
 * Word-level record that adds keys, texts, size, position and index to the four strings inherited
 * from LineInfo2. Every field is read and written directly or through plain accessors, and no
 * value is computed from another; charCount, for example, does not follow keyText.
 */
package page.model;

public class WordInfo2 extends LineInfo2 {

    /**
     * Both keys start null and are free-form strings; nothing here checks their format or keeps
     * them consistent with each other.
     */
    public String firstKey;
    public String lastKey;
    //主要字符串
    public String keyText;
    //行首字符串
    public String leadingText;
    /**
     * Counts, size and position are plain ints that start at 0, with no unit conversion or range
     * check.
     */
    public int charCount;
    public int lineNumber;
    public int wordWidth;
    public int wordHeight;
    public int posX;
    public int posY;
    public int wordIndex;

    public void setCharCount(int charCount) {
        this.charCount = charCount;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setWordWidth(int wordWidth) {
        this.wordWidth = wordWidth;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setFirstKey(String firstKey) {
        this.firstKey = firstKey;
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }

    public void setLeadingText(String leadingText) {
        this.leadingText = leadingText;
    }

    public String getFirstKey() {
        return this.firstKey;
    }

    public int getPosX() {
        return this.posX;
    }

    public int getWordIndex() {
        return this.wordIndex;
    }

    public int getPosY() {
        return this.posY;
    }

    public int getWordHeight() {
        return this.wordHeight;
    }

    public String getKeyText() {
        return this.keyText;
    }

    public String getLeadingText() {
        return this.leadingText;
    }

    public String getLastKey() {
        return this.lastKey;
    }

    public int getCharCount() {
        return this.charCount;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getWordWidth() {
        return this.wordWidth;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    public void setWordHeight(int wordHeight) {
        this.wordHeight = wordHeight;
    }
}
