/*
 * Plain holder of four strings with getters and setters; nothing is validated or derived, and
 * WordInfo2 extends it with word fields.
 */
package page.model;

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

    public void setEnd(String end) {

        this.end = end;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setExtra(String extra) {

        this.extra = extra;
    }
}
