/*
 * Holds a single constant, the number of channel tabs, kept at six.
 */
package app.common.scholarship;

/**
 * The resource channels' tabs: books, journals, newspapers, videos, chapters and theses.
 */
public class ChannelConstants {

    public static final int channelCount = 6;
}
