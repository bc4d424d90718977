/*
 * Maps an article's sync state onto a Parse object stored under the TextFeedItemStateParseObject
 * class, reading and writing the timeStamp, favorite, isRead, episodeGUID, podcastId and feedUrl
 * fields. populateFrom copies an ArticleState into it, and the article GUID serves as the primary
 * key.
 */
package msa.apps.podcastplayer.sync.parse.model;

import com.parse.ParseClassName;

@ParseClassName("TextFeedItemStateParseObject")
public class ArticleStateParseObject extends PrimaryKeyParseObject {
    public long getTimeStamp() {
        return getLong("timeStamp");
    }

    public boolean isFavorite() {
        return getBoolean("favorite");
    }

    public boolean isRead() {
        return getBoolean("isRead");
    }

    public String getEpisodeGuid() {
        return getString("episodeGUID");
    }

    /**
     * A null argument is ignored rather than stored, so any existing value stays in place; the
     * podcast id and feed URL setters follow the same rule.
     */
    public void setEpisodeGuid(String str) {
        if (str == null) {
            return;
        }
        put("episodeGUID", str);
    }

    public void setFavorite(boolean favorite) {
        put("favorite", favorite);
    }

    /**
     * Returns the stored episode GUID, which is null if none has ever been set.
     */
    @Override
    public String getPrimaryKey() {
        return getEpisodeGuid();
    }

    public String getPodcastId() {
        return getString("podcastId");
    }

    public void setPodcastId(String str) {
        if (str == null) {
            return;
        }
        put("podcastId", str);
    }

    public String getFeedUrl() {
        return getString("feedUrl");
    }

    public void setFeedUrl(String str) {
        if (str == null) {
            return;
        }
        put("feedUrl", str);
    }

    public void setRead(boolean read) {
        put("isRead", read);
    }

    public void setTimeStamp(long timeStamp) {
        put("timeStamp", timeStamp);
    }

    public void populateFrom(ArticleState articleState) {
        setEpisodeGuid(articleState.getArticleGUID());
        setFeedUrl(articleState.getFeedUrl());
        setRead(articleState.isRead());
        setTimeStamp(articleState.getTimeStamp());
        setFavorite(articleState.isFavorite());
        setPodcastId(articleState.getFeedId());
    }
}
