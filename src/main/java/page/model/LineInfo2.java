package page.model;

/**
 * Four plain string slots with no validation; null is a legal value for each one.
 */
public class LineInfo2 {

    public String start;
    public String line;
    public String end;
    public String extra;

    public String getEnd() {
        return this.end;
    }

    public String getLine() {
        return this.line;
    }

    public String getStart() {
        return this.start;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setEnd(String str) {

        this.end = str;
    }

    public void setLine(String str) {
        this.line = str;
    }

    public void setStart(String str) {
        this.start = str;
    }

    public void setExtra(String str) {

        this.extra = str;
    }
}
