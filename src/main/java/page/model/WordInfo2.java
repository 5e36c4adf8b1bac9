package page.model;

/**
 * Adds key, text and layout fields to the line fields; all ints start at 0 until set.
 */
public class WordInfo2 extends LineInfo2 {

    /**
     * Stored as given; nothing in this class ties them to keyText or leadingText.
     */
    public String firstKey;
    public String lastKey;
    //主要字符串
    public String keyText;
    //行首字符串
    public String leadingText;
    public int charCount;
    public int lineNumber;
    /**
     * Pixel sizes and positions are stored without any check for negative values.
     */
    public int wordWidth;
    public int wordHeight;
    public int posX;
    public int posY;
    public int wordIndex;

    public void setCharCount(int i) {
        this.charCount = i;
    }

    public void setLineNumber(int i) {
        this.lineNumber = i;
    }

    public void setWordWidth(int i) {
        this.wordWidth = i;
    }

    public void setPosX(int i) {
        this.posX = i;
    }

    public void setFirstKey(String str) {
        this.firstKey = str;
    }

    public void setKeyText(String str) {
        this.keyText = str;
    }

    public void setLeadingText(String str) {
        this.leadingText = str;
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

    public void setPosY(int i) {
        this.posY = i;
    }

    public int getWordWidth() {
        return this.wordWidth;
    }

    public void setLastKey(String str) {
        this.lastKey = str;
    }

    public void setWordIndex(int i) {
        this.wordIndex = i;
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    public void setWordHeight(int i) {
        this.wordHeight = i;
    }
}
