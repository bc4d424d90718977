// Stand-in for the Parse Android SDK's ParseQuery (the SDK and its server are not served): runs
// the query over the in-memory store of ParseObject. Only the constraints the app uses.
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParseQuery<T extends ParseObject> {
    private final Class<T> type;
    private final String className;
    /** key -> operator -> value */
    private final Map<String, Map<String, Object>> where = new LinkedHashMap<>();
    private List<ParseQuery<T>> orQueries;
    private String ascendingKey;
    private int limit = 100;

    private ParseQuery(Class<T> type, String className) {
        this.type = type;
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        return new ParseQuery<>(subclass, ParseObject.classNameOf(subclass));
    }

    public static ParseQuery<ParseObject> getQuery(String className) {
        return new ParseQuery<>(ParseObject.class, className);
    }

    public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
        ParseQuery<T> first = queries.get(0);
        ParseQuery<T> query = new ParseQuery<>(first.type, first.className);
        query.orQueries = new ArrayList<>(queries);
        return query;
    }

    private ParseQuery<T> add(String key, String op, Object value) {
        Map<String, Object> ops = where.get(key);
        if (ops == null) {
            ops = new HashMap<>();
            where.put(key, ops);
        }
        ops.put(op, value);
        return this;
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        // This adds eq next to any other operator already set on the key. The Parse SDK's
        // whereEqualTo instead replaces every earlier constraint on that key with the plain value.
        return add(key, "eq", value);
    }

    public ParseQuery<T> whereNotEqualTo(String key, Object value) {
        return add(key, "ne", value);
    }

    public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
        return add(key, "in", new ArrayList<Object>(values));
    }

    public ParseQuery<T> whereGreaterThan(String key, Object value) {
        return add(key, "gt", value);
    }

    public ParseQuery<T> orderByAscending(String key) {
        ascendingKey = key;
        return this;
    }

    public ParseQuery<T> setLimit(int newLimit) {
        limit = newLimit;
        return this;
    }

    public void clear(String key) {
        where.remove(key);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    boolean matches(ParseObject o) {
        if (orQueries != null) {
            for (ParseQuery<T> q : orQueries) if (q.matches(o)) return true;
            return false;
        }
        for (Map.Entry<String, Map<String, Object>> e : where.entrySet()) {
            Object v = o.data.get(e.getKey());
            for (Map.Entry<String, Object> c : e.getValue().entrySet()) {
                Object arg = c.getValue();
                switch (c.getKey()) {
                    case "eq": if (!Objects.equals(v, arg)) return false; break;
                    case "ne": if (Objects.equals(v, arg)) return false; break;
                    case "in": if (!((List<Object>) arg).contains(v)) return false; break;
                    default: if (v == null || ((Comparable) v).compareTo(arg) <= 0) return false;
                }
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<T> find() throws ParseException {
        List<T> result = new ArrayList<>();
        for (T o : ParseObject.storedObjects(className, type)) if (matches(o)) result.add(o);
        if (ascendingKey != null) {
            final String key = ascendingKey;
            result.sort(Comparator.comparing(o -> (Comparable) o.data.get(key),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /** Stand-in only: whether a saved object is one this query finds (for the live query). */
    public boolean isMatchedBy(ParseObject o) {
        return o.getClassName().equals(className) && matches(o);
    }

    public Class<T> getSubclass() {
        return type;
    }
}
