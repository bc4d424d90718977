/*
 * Parses a JSON response into a list of Chapter objects and compares instances by that list.
 * Parsing never throws JSONException: a null or unparsable response yields an instance whose
 * chapters is null, and elements that are not JSON objects are skipped.
 */
package app.episode.model;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.chapter.Chapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ChapterList {

    /**
     * Stays null unless parse got a valid JSON root; otherwise a LinkedList, possibly empty.
     */
    private List<Chapter> chapters;

    public static ChapterList parse(String response) {
        ChapterList chapterList = new ChapterList();
        if(response == null)
            return chapterList;
        JSONObject jsonRoot = null;
        try {
            jsonRoot = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonRoot == null) {
            return chapterList;
        }
        JSONArray jsonChapters = jsonRoot.optJSONArray("chapters");
        chapterList.chapters = new LinkedList<>();
        // The fallback applies only when "chapters" is absent or not an array; an empty "chapters"
        // array still wins, so {"chapters":[],"user_chapters":[{...}]} yields zero chapters.
        if(jsonChapters == null)
            jsonChapters = jsonRoot.optJSONArray("user_chapters");
        if (jsonChapters != null) {
            for (int i = 0; i < jsonChapters.length(); i++) {
                try {
                    // A non-object element throws here and is skipped, so an array of three where
                    // the middle is a number yields two chapters.
                    JSONObject chapterJsonObject = jsonChapters.getJSONObject(i);
                    Chapter chapter = Chapter.parse(chapterJsonObject);
                    chapterList.chapters.add(chapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return chapterList;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a ChapterList.
        if (o == null || ChapterList.class != o.getClass()) return false;
        ChapterList that = (ChapterList) o;
        return Objects.equals(chapters, that.chapters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chapters);
    }

}
