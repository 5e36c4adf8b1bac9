/*
 * Player activity that keeps its parent's onCreate and supplies the video XML address, which asks
 * for page 0 with a count of up to 10000.
 */
package app.video.player;

import android.os.Bundle;

import com.elnoren.video.player.SsvideoPlayerActivity;

public class VideoPlayerActivity extends SsvideoPlayerActivity
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public String getVideoXmlUrl()
    {
        return "http://video.example/outputXMLAction!outVideoXml?page=0&count=10000&sid=";
    }
}
