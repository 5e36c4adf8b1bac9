/*
 * Plain view state holder in which mode starts at 1, text starts empty, and page and offset start
 * at 0. Setters store values without checks.
 */
package page.model;

public class ViewState {

    public int mode = 1;
    public String text = "";
    public int page = 0;
    public int offset = 0;

    public void setText(String text) {
        this.text = text;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    public int getPage() {
        return this.page;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getText() {
        return this.text;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
