/*
 * Declares a class whose only member is a private inner value pair of a vertical delta and a
 * timestamp, with a readable toString.
 */
package app.detail.scroll;

public class FlingSpeedTracker {

    private class SpeedItem {
        public int deltaY;
        public long time;

        public SpeedItem(int deltaY, long time) {
            this.deltaY = deltaY;
            this.time = time;
        }

        @Override
        public String toString() {
            return "SpeedItem{" +
                    "deltaY=" + deltaY +
                    ", time=" + time +
                    '}';
        }
    }

}
