/*
 * Progress event holding an int code, an optional message and a changeable percent; code 3 counts
 * as complete, and createEmpty gives code -1 with no message.
 */
package app.reader.epub.ui;

public class CalcEvent {

    /**
     * Left mutable, unlike the code and message, so the progress value can change on an existing
     * event.
     */
    public float percent;
    public final int event;
    public final String message;

    public CalcEvent(int event, String message) {
        this.event = event;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CalcEvent{" +
                "event=" + event +
                ", message='" + message + '\'' +
                ", percent=" + percent +
                '}';
    }

    public static CalcEvent createEmpty() {
        return new CalcEvent(-1, null);
    }

    public boolean isComplete() {
        return event == 3;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
