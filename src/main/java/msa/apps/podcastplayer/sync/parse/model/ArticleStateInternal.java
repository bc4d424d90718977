/*
 * A mutable holder for one article's uuid, guid, read and favourite flags, and time stamp, filled
 * through its setters. ArticleState's row constructor copies all five values from it.
 */
package msa.apps.podcastplayer.sync.parse.model;

/**
 * An article's sync state as read from the articles table (entryId, guid, read, favorite,
 * timeStamp); ArticleState is built from it.
 */
public class ArticleStateInternal {
    /**
     * Each field keeps its Java default (null, false or zero) until its setter is called.
     */
    private String articleUUID;
    private String articleGUID;
    private boolean read;
    private boolean favorite;
    private long timeStamp;

    public String getArticleUUID() {
        return articleUUID;
    }

    public void setArticleUUID(String articleUUID) {
        this.articleUUID = articleUUID;
    }

    public String getArticleGUID() {
        return articleGUID;
    }

    public void setArticleGUID(String articleGUID) {
        this.articleGUID = articleGUID;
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
