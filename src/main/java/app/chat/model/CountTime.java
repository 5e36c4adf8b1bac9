/*
 * A plain holder that pairs an int count with a long time, exposed both as public fields and
 * through getters and setters.
 */
package app.chat.model;

public class CountTime {
    public int Count;
    public long Time;

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getCount() {
        return Count;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long Time) {
        this.Time = Time;
    }
}
