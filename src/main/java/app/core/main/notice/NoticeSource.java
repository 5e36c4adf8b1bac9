package app.core.main.notice;

/**
 * Where a new notice is written from, passed to the notice editor under KEY.
 */
public class NoticeSource {

    /** The extra the notice editor reads the source from. */
    public static final String KEY = "mFrom";

    /** Written from a person's own notice list. */
    public static final int PERSONAL = 0;

    /** Written from a group's topic list, to that group. */
    public static final int GROUP = 1;
}
