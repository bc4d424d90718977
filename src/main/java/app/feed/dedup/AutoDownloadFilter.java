/*
 * Holds one podcast's auto-download rules, a title-keyword rule and a duration rule, each with an
 * enabled flag and an action, and writes them to JSON and back. Each enum stores an integer code
 * in the JSON, and its fromCode falls back to the first constant for codes it does not know.
 * fromJson reads every key optionally, so a missing key gives false, 0 or the default constant.
 * equals and hashCode both compare the JSON text, so two filters are equal exactly when they
 * serialize the same.
 */
package app.feed.dedup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * A podcast's auto-download filter: a rule on title keywords and a rule on duration, each with
 * its action. Kept in the podcast settings as the JSON text of toJson.
 */
public class AutoDownloadFilter {

    public enum DownloadAction {
        DownloadEpisode(0), DontDownloadEpisode(1), MarkAsPlayedNoDownload(2);

        private final int code;

        DownloadAction(int code) {
            this.code = code;
        }

        /**
         * Unknown codes give DownloadEpisode, the same as a missing titleAction or durationAction
         * key.
         */
        static DownloadAction fromCode(int code) {
            for (DownloadAction v : values()) {
                if (v.code == code) return v;
            }
            return DownloadEpisode;
        }
    }

    public enum KeywordMatchMode {
        MatchAny(0), MatchAll(1);

        private final int code;

        KeywordMatchMode(int code) {
            this.code = code;
        }

        static KeywordMatchMode fromCode(int code) {
            for (KeywordMatchMode v : values()) {
                if (v.code == code) return v;
            }
            return MatchAny;
        }
    }

    public enum DurationComparison {
        GreatThan(0), LessThan(1);

        private final int code;

        DurationComparison(int code) {
            this.code = code;
        }

        static DurationComparison fromCode(int code) {
            for (DurationComparison v : values()) {
                if (v.code == code) return v;
            }
            return GreatThan;
        }
    }

    private boolean titleFilterEnabled;
    private DownloadAction titleAction = DownloadAction.DownloadEpisode;
    private KeywordMatchMode titleKeywordMatch = KeywordMatchMode.MatchAny;
    /**
     * Order is kept, and is written out in that order, so it also decides equality.
     */
    private final List<String> titleKeywords = new LinkedList<>();
    private boolean durationFilterEnabled;
    private DownloadAction durationAction = DownloadAction.DownloadEpisode;
    private DurationComparison durationComparison = DurationComparison.GreatThan;
    private int durationMinutes;

    /**
     * Null, empty or unreadable text gives no filter.
     */
    public static AutoDownloadFilter fromString(String text) {
        // A missing key in otherwise valid JSON still gives a filter, with default values.
        if (text == null || text.isEmpty()) return null;
        try {
            return fromJson(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AutoDownloadFilter fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        AutoDownloadFilter filter = new AutoDownloadFilter();
        filter.titleFilterEnabled = obj.optBoolean("titleEnabled");
        filter.titleAction = DownloadAction.fromCode(obj.optInt("titleAction"));
        filter.titleKeywordMatch = KeywordMatchMode.fromCode(obj.optInt("titleMatch"));
        // A missing keywords array leaves the list empty.
        JSONArray keywords = obj.optJSONArray("titleKeywords");
        if (keywords != null) {
            for (int i = 0; i < keywords.length(); i++) {
                filter.titleKeywords.add(keywords.getString(i));
            }
        }
        filter.durationFilterEnabled = obj.optBoolean("durationEnabled");
        filter.durationAction = DownloadAction.fromCode(obj.optInt("durationAction"));
        filter.durationComparison = DurationComparison.fromCode(obj.optInt("durationComparison"));
        filter.durationMinutes = obj.optInt("durationMinutes");
        return filter;
    }

    /**
     * Keys here must match those read in fromJson for a filter to round-trip.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("titleEnabled", titleFilterEnabled);
            obj.put("titleAction", titleAction.code);
            obj.put("titleMatch", titleKeywordMatch.code);
            obj.put("titleKeywords", new JSONArray(titleKeywords));
            obj.put("durationEnabled", durationFilterEnabled);
            obj.put("durationAction", durationAction.code);
            obj.put("durationComparison", durationComparison.code);
            obj.put("durationMinutes", durationMinutes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public String getFilterText() {
        return toJson();
    }

    /** Drops blank keywords before the filter is saved. */
    public void prepareForSave() {
        // Trims each keyword, drops blank ones and repeats of an already kept trimmed value; for
        // example "  news", "news" and " " become just "news".
        List<String> kept = new LinkedList<>();
        for (String k : titleKeywords) {
            if (k != null && !k.trim().isEmpty() && !kept.contains(k.trim())) kept.add(k.trim());
        }
        titleKeywords.clear();
        titleKeywords.addAll(kept);
    }

    /** Adds a title keyword. */
    public void setName(String keyword) {
        // Null and exact duplicates are ignored; the check is on the untrimmed text, so " news"
        // and "news" both stay until prepareForSave.
        if (keyword != null && !titleKeywords.contains(keyword)) titleKeywords.add(keyword);
    }

    /** Removes a title keyword. */
    public void setPattern(String keyword) {
        // Removes the first keyword equal to this one.
        titleKeywords.remove(keyword);
    }

    public boolean hasKeywords() {
        // True only with the rule enabled and at least one keyword.
        return titleFilterEnabled && !titleKeywords.isEmpty();
    }

    public boolean hasDuration() {
        // A zero or negative duration counts as no duration rule even when it is enabled.
        return durationFilterEnabled && durationMinutes > 0;
    }

    public String getKeywords() {
        return String.join(", ", titleKeywords);
    }

    public List<String> getTitleKeywords() {
        // Returns the live list, so changes made by the caller change this filter.
        return titleKeywords;
    }

    public DownloadAction getAction() {
        // Same value as getTitleAction.
        return titleAction;
    }

    public KeywordMatchMode getMatchMode() {
        return titleKeywordMatch;
    }

    public boolean isTitleFilterEnabled() {
        return titleFilterEnabled;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public AutoDownloadFilter setTitleFilterEnabled(boolean enabled) {
        titleFilterEnabled = enabled;
        return this;
    }

    public DownloadAction getTitleAction() {
        return titleAction;
    }

    public AutoDownloadFilter setTitleAction(DownloadAction action) {
        titleAction = action;
        return this;
    }

    public KeywordMatchMode getTitleKeywordMatch() {
        return titleKeywordMatch;
    }

    public AutoDownloadFilter setTitleKeywordMatch(KeywordMatchMode match) {
        titleKeywordMatch = match;
        return this;
    }

    public boolean isDurationFilterEnabled() {
        return durationFilterEnabled;
    }

    public AutoDownloadFilter setDurationFilterEnabled(boolean enabled) {
        durationFilterEnabled = enabled;
        return this;
    }

    public DownloadAction getDurationAction() {
        return durationAction;
    }

    public AutoDownloadFilter setDurationAction(DownloadAction action) {
        durationAction = action;
        return this;
    }

    public DurationComparison getDurationComparison() {
        return durationComparison;
    }

    public AutoDownloadFilter setDurationComparison(DurationComparison comparison) {
        durationComparison = comparison;
        return this;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public AutoDownloadFilter setDurationMinutes(int minutes) {
        durationMinutes = minutes;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the JSON text, so keyword order and every field count.
        return o instanceof AutoDownloadFilter && toJson().equals(((AutoDownloadFilter) o).toJson());
    }

    @Override
    public int hashCode() {
        // Built from the same JSON as equals, so equal filters share a hash code.
        return toJson().hashCode();
    }
}
