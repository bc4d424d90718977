/*
 * Holds one article's read and favourite flags with its guid, uuid, feed and time stamp. It is
 * built either from an ArticleStateInternal row or from an ArticleStateParseObject, and
 * toParseObject turns it back into a new parse object. Which fields are filled depends on the
 * source: a row gives the uuid but no feed url or feed id, and a parse object gives the feed url
 * and feed id but no uuid.
 */
package msa.apps.podcastplayer.sync.parse.model;

/**
 * Plain copy of an article's sync state (the ArticlesStateCache_R1 row), used to move data between
 * the articles table and ArticleStateParseObject, as EpisodeStateCache does for episodes.
 */
public class ArticleState {
    public String articleGUID;
    private String articleUUID;
    private String feedUrl;
    private String feedId;
    private boolean read;
    private boolean favorite;
    private long timeStamp;

    /**
     * Leaves every field at its default: null strings, false flags and a zero time stamp.
     */
    public ArticleState() {
    }

    public ArticleState(ArticleStateInternal row) {
        articleUUID = row.getArticleUUID();
        articleGUID = row.getArticleGUID();
        read = row.isRead();
        favorite = row.isFavorite();
        timeStamp = row.getTimeStamp();
    }

    /** The feed id comes from the object's podcastId, where populateFrom writes it. */
    public ArticleState(ArticleStateParseObject parseObject) {
        // The parse object's episode guid is read as this article's guid.
        articleGUID = parseObject.getEpisodeGuid();
        feedUrl = parseObject.getFeedUrl();
        feedId = parseObject.getPodcastId();
        read = parseObject.isRead();
        favorite = parseObject.isFavorite();
        timeStamp = parseObject.getTimeStamp();
    }

    public ArticleStateParseObject toParseObject() {
        ArticleStateParseObject parseObject = new ArticleStateParseObject();
        parseObject.populateFrom(this);
        return parseObject;
    }

    public String getArticleGUID() {
        return articleGUID;
    }

    /**
     * getArticleGuid and getArticleGUID return the same field, as do getArticleUuid and
     * getArticleUUID.
     */
    public String getArticleGuid() {
        return articleGUID;
    }

    public String getArticleUUID() {
        return articleUUID;
    }

    public String getArticleUuid() {
        return articleUUID;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
