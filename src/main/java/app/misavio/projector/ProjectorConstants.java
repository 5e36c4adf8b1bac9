/*
 * Shared projector defaults and command code values. DEFAULT_HOST and currentPort are non-final
 * statics, so any code can change them for the whole process; currentPort starts equal to
 * DEFAULT_PORT.
 */
package app.misavio.projector;

public class ProjectorConstants {
    public static String DEFAULT_HOST = "10.0.1.70";
    public static final int DEFAULT_PORT = 7003;
    public static int currentPort = 7003;
    public static final int MAX_RETRIES = 100;

    public static final int CODE_1 = 1;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_2 = 2;
    public static final int CODE_20 = 20;
    /**
     * CODE_21 has the same value as the command that CmdExchangeThread checks before sending its
     * result twice.
     */
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_257 = 257;
    public static final int CODE_258 = 258;
    public static final int CODE_259 = 259;
    public static final int CODE_32 = 32;
    public static final int CODE_6 = 6;
    public static final int CODE_8 = 8;
    public static final int CODE_NONE = -1;
}
