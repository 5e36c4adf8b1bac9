/*
 * Holds a media entry's title, URL, source and duration in public fields, with a getter for each.
 * The constructor takes title, url, source and duration in that order, which differs from the
 * order the fields are declared in.
 */
package app.live.model;

public class MediaItem
{
    public CharSequence title;
    public long duration;
    public String source;
    public String url;

    public MediaItem(CharSequence title, String url, String source, long duration)
    {
        this.title = title;
        this.url = url;
        this.source = source;
        this.duration = duration;
    }

    public long getDuration()
    {
        return duration;
    }

    public CharSequence getTitle()
    {
        return title;
    }

    public String getSource()
    {
        return source;
    }

    public String getUrl()
    {
        return url;
    }
}
