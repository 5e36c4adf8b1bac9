/*
 * Static mapping helpers between the server, store and screen models of RSS channels and articles.
 * Each builds a new target object, copies fields one by one and leaves any field it does not set
 * at its default. Catalog items, audio channels, newspaper channels and stored collections all
 * become RssChannelInfo. Articles move both ways between RssChannelItemInfo and RssSiteInfo, and a
 * news detail becomes an RssFavoriteInfo. No conversion checks its argument, so a null source
 * throws NullPointerException at its first getter.
 */
package rss.task;

import app.rss.load.CataChannelItem;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.mobile.rss.RssNewsDetailInfo;
import com.elnoren.mobile.rss.RssSiteInfo;
import com.fanzhou.document.RssFavoriteInfo;
import com.elnoren.video.document.AudioChannelInfo;
import com.fanzhou.scholarship.document.NPChannelInfo;

/**
 * Turns the server's channel entries into the RssChannelInfo the screens show.
 */
public class ChannelConverter {

    private ChannelConverter() {
    }

    public static RssChannelInfo toChannelInfo(CataChannelItem item) {
        RssChannelInfo info = new RssChannelInfo();
        info.setUuid(item.getUuid());
        info.setChannel(item.getChannel());
        info.setLogoUrl(item.getLogoUrl());
        info.setImgUrl(item.getImgUrl());
        info.setVideoOwner(item.getVideoOwner());
        info.setCataId(item.getCataId());
        info.setCataName(item.getCataName());
        info.setResourceType(item.getResourceType());
        info.setEpisode(item.getEpisode());
        return info;
    }

    public static RssChannelInfo fromAudioChannel(AudioChannelInfo channel) {
        RssChannelInfo info = new RssChannelInfo();
        info.setUuid(channel.getUuid());
        // Audio channels expose their name and owner as getName and getOwner. These fill the same
        // channel and video owner slots that a catalog item fills.
        info.setChannel(channel.getName());
        info.setLogoUrl(channel.getLogoUrl());
        info.setImgUrl(channel.getImgUrl());
        info.setVideoOwner(channel.getOwner());
        info.setCataId(channel.getCataId());
        info.setCataName(channel.getCataName());
        info.setResourceType(channel.getResourceType());
        info.setEpisode(channel.getEpisode());
        return info;
    }

    public static RssChannelInfo fromNpChannel(NPChannelInfo channel) {
        RssChannelInfo info = new RssChannelInfo();
        info.setUuid(channel.getUuid());
        info.setChannel(channel.getName());
        info.setLogoUrl(channel.getLogoUrl());
        info.setImgUrl(channel.getImgUrl());
        // Newspaper channels carry an area, not a category: the area id and name fill the category
        // fields, and no video owner or episode is set.
        info.setCataId(channel.getAreaId());
        info.setCataName(channel.getAreaName());
        info.setResourceType(channel.getResourceType());
        return info;
    }

    /** A saved collection row as the channel the home lists show; it is subscribed (add state 2). */
    public static RssChannelInfo fromCollection(RssCollectionsInfo collection) {
        RssChannelInfo info = new RssChannelInfo();
        info.setUuid(collection.getSiteId());
        info.setChannel(collection.getSiteName());
        info.setLogoUrl(collection.getLogoUrl());
        info.setImgUrl(collection.getCover());
        info.setCataId(collection.getCateId());
        info.setCataName(collection.getCateName());
        info.setResourceType(collection.getResourceType());
        info.setAddState(2);
        // The episode is stored as text, so it is parsed here. For example, "7" gives 7, while
        // null, "" or "7a" give 0 instead of failing the whole conversion.
        try {
            info.setEpisode(Integer.parseInt(collection.getAudioEpisode()));
        } catch (NumberFormatException e) {
            info.setEpisode(0);
        }
        return info;
    }

    /** A channel's article as the offline store keeps it. */
    public static RssSiteInfo toSiteInfo(RssChannelItemInfo item) {
        RssSiteInfo info = new RssSiteInfo();
        // Copies the same eight fields that toChannelItem copies back, so a round trip keeps id,
        // site, title, link, description, cover, author and date; any other field of the item is
        // lost.
        info.setId(item.getId());
        info.setSiteId(item.getSiteId());
        info.setTitle(item.getTitle());
        info.setLink(item.getLink());
        info.setDescription(item.getDescription());
        info.setCover(item.getCover());
        info.setAuthor(item.getAuthor());
        info.setPubDate(item.getPubDate());
        return info;
    }

    /** A stored article back as the channel item the content list shows. */
    public static RssChannelItemInfo toChannelItem(RssSiteInfo info) {
        RssChannelItemInfo item = new RssChannelItemInfo();
        item.setId(info.getId());
        item.setSiteId(info.getSiteId());
        item.setTitle(info.getTitle());
        item.setLink(info.getLink());
        item.setDescription(info.getDescription());
        item.setCover(info.getCover());
        item.setAuthor(info.getAuthor());
        item.setPubDate(info.getPubDate());
        return item;
    }

    /**
     * Copies seven fields from the news detail, including the article body, so a favorite can be
     * shown without loading the news again.
     */
    public static RssFavoriteInfo toFavoriteInfo(RssNewsDetailInfo news) {
        RssFavoriteInfo info = new RssFavoriteInfo();
        info.setNewsId(news.getNewsId());
        info.setTitle(news.getTitle());
        info.setDetailUrl(news.getDetailUrl());
        info.setResourceType(news.getResourceType());
        info.setCover(news.getCover());
        info.setArticle(news.getArticle());
        info.setPubData(news.getPubData());
        return info;
    }
}
