// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): IllegalDataException.
package master.flame.danmaku.danmaku.loader;

/** The danmaku data could not be read. */
public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
