/*
 * Parse object for the TextFeedSyncParseObject class that holds a text feed's URL, a settings JSON
 * string and an unsubscribed flag, and is keyed by the feed URL.
 */
package msa.apps.podcastplayer.sync.parse.model;

import com.parse.ParseClassName;

@ParseClassName("TextFeedSyncParseObject")
public class TextFeedSyncParseObject extends PrimaryKeyParseObject {
    public boolean isUnSubscribed() {
        return getBoolean("isUnSubscribed");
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

    public String getSettingsJson() {
        return getString("settingsJson");
    }

    /**
     * As with setFeedUrl, a null argument leaves the stored value untouched instead of clearing
     * it.
     */
    public void setSettingsJson(String str) {
        if (str == null) {
            return;
        }
        put("settingsJson", str);
    }

    /**
     * This setter and setIsUnSubscribed both write the same isUnSubscribed field.
     */
    public void setUnSubscribed(boolean unSubscribed) {
        put("isUnSubscribed", unSubscribed);
    }

    /** The name the text feed sync task calls it by. */
    public void setIsUnSubscribed(boolean unSubscribed) {
        setUnSubscribed(unSubscribed);
    }

    @Override
    public String getPrimaryKey() {
        return getFeedUrl();
    }
}
