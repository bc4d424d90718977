// Stands in for the app's own helper in the com.parse package (missing from the sources), written
// for the in-memory Parse stand-in: runs queries and drops duplicated records (same primary key),
// keeping the one updated last and, when asked, deleting the others from the store.
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import msa.apps.podcastplayer.sync.parse.model.PrimaryKeyParseObject;

public final class ParseUtility {
    private ParseUtility() {
    }

    public static boolean isInitialized() {
        return true;
    }

    public static <T extends ParseObject> List<T> find(ParseQuery<T> query) throws ParseException {
        return query.find();
    }

    public static <T extends ParseObject> List<T> findUnique(ParseQuery<T> query, boolean deleteDuplicates)
            throws ParseException {
        return removeDuplicatedObjectInQueryResult(query.find(), deleteDuplicates);
    }

    /** Keeps the order of the list; of the objects sharing a primary key the last updated stays. */
    public static <T extends ParseObject> List<T> removeDuplicatedObjectInQueryResult(List<T> list,
            boolean deleteDuplicates) throws ParseException {
        Map<String, T> newest = new HashMap<>();
        for (T o : list) {
            String key = o instanceof PrimaryKeyParseObject ? ((PrimaryKeyParseObject) o).getPrimaryKey() : null;
            if (key == null) continue;
            T kept = newest.get(key);
            if (kept == null || !o.getUpdatedAt().before(kept.getUpdatedAt())) newest.put(key, o);
        }
        List<T> result = new ArrayList<>();
        List<T> duplicates = new ArrayList<>();
        for (T o : list) {
            String key = o instanceof PrimaryKeyParseObject ? ((PrimaryKeyParseObject) o).getPrimaryKey() : null;
            if (key == null || newest.get(key) == o) result.add(o);
            else duplicates.add(o);
        }
        if (deleteDuplicates && !duplicates.isEmpty()) ParseObject.deleteAll(duplicates);
        return result;
    }
}
