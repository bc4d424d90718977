// Stand-in for the Parse Android SDK's ParseObject (the SDK and its server are not served): the
// "server" is a map in this process, so saved objects are found by queries from any code here
// (e.g. two app databases syncing through it). Objects are stored as copies of their fields; each
// save stamps a later updatedAt. Only the members the app calls.
package com.parse;

import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParseObject {
    /** Stand-in only: told of every saved object (the live query stand-in listens). */
    public interface SaveObserver {
        void onSaved(ParseObject object);
    }

    private static final Map<String, Map<String, Map<String, Object>>> store = new LinkedHashMap<>();
    private static final List<SaveObserver> saveObservers = new CopyOnWriteArrayList<>();
    private static long lastTime;

    private final String className;
    final Map<String, Object> data = new HashMap<>();
    private ParseACL acl;

    public ParseObject() {
        className = classNameOf(getClass());
    }

    public ParseObject(String className) {
        this.className = className;
    }

    static String classNameOf(Class<?> c) {
        ParseClassName name = c.getAnnotation(ParseClassName.class);
        return name != null ? name.value() : c.getSimpleName();
    }

    public static <T extends ParseObject> T create(Class<T> subclass) {
        try {
            return subclass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Stand-in only. */
    public static void addSaveObserver(SaveObserver observer) {
        saveObservers.add(observer);
    }

    /** Stand-in only. */
    public static void removeSaveObserver(SaveObserver observer) {
        saveObservers.remove(observer);
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return (String) data.get("objectId");
    }

    public Date getCreatedAt() {
        return (Date) data.get("createdAt");
    }

    public Date getUpdatedAt() {
        return (Date) data.get("updatedAt");
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public boolean has(String key) {
        return data.containsKey(key);
    }

    public void remove(String key) {
        data.remove(key);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long getLong(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        Object v = data.get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public Date getDate(String key) {
        Object v = data.get(key);
        return v instanceof Date ? (Date) v : null;
    }

    public ParseACL getACL() {
        // Null until setACL is called. The library gives a new object the default ACL set through
        // ParseACL.setDefaultACL.
        return acl;
    }

    public void setACL(ParseACL acl) {
        this.acl = acl;
    }

    public void save() throws ParseException {
        synchronized (store) {
            // Times come from this process's clock, raised to at least 1 ms past the last save,
            // while the library takes createdAt and updatedAt from the server.
            long now = Math.max(System.currentTimeMillis(), lastTime + 1);
            lastTime = now;
            if (getObjectId() == null) {
                data.put("objectId", UUID.randomUUID().toString());
                data.put("createdAt", new Date(now));
            }
            data.put("updatedAt", new Date(now));
            Map<String, Map<String, Object>> table = store.get(className);
            if (table == null) {
                table = new LinkedHashMap<>();
                store.put(className, table);
            }
            table.put(getObjectId(), new HashMap<>(data));
        }
        for (SaveObserver observer : saveObservers) {
            observer.onSaved(this);
        }
    }

    /**
     * Saves on the calling thread and returns a task that has already finished, while the library
     * saves on a background thread.
     */
    public Task<Void> saveInBackground() {
        try {
            save();
            return Task.forResult(null);
        } catch (ParseException e) {
            return Task.forError(e);
        }
    }

    public void saveInBackground(SaveCallback callback) {
        Task<Void> task = saveInBackground();
        // The callback runs at once on the calling thread, while the library calls it on the main
        // thread.
        if (callback != null) callback.done((ParseException) task.getError());
    }

    public void delete() throws ParseException {
        synchronized (store) {
            Map<String, Map<String, Object>> table = store.get(className);
            if (table == null || getObjectId() == null || table.remove(getObjectId()) == null)
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
        }
    }

    public Task<Void> deleteInBackground() {
        try {
            delete();
            return Task.forResult(null);
        } catch (ParseException e) {
            return Task.forError(e);
        }
    }

    public void deleteInBackground(DeleteCallback callback) {
        Task<Void> task = deleteInBackground();
        if (callback != null) callback.done((ParseException) task.getError());
    }

    @SuppressWarnings("unchecked")
    public <T extends ParseObject> T fetch() throws ParseException {
        synchronized (store) {
            Map<String, Map<String, Object>> table = store.get(className);
            Map<String, Object> stored = table == null ? null : table.get(getObjectId());
            if (stored == null)
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Object not found.");
            data.clear();
            data.putAll(stored);
        }
        return (T) this;
    }

    public Task<ParseObject> fetchInBackground() {
        try {
            // Reads the in-process map on the calling thread, while the library fetches from the
            // server in the background.
            return Task.forResult(this.<ParseObject>fetch());
        } catch (ParseException e) {
            return Task.forError(e);
        }
    }

    public static <T extends ParseObject> void saveAll(List<T> objects) throws ParseException {
        for (T o : objects) o.save();
    }

    public static <T extends ParseObject> void deleteAll(List<T> objects) throws ParseException {
        for (T o : objects) {
            try {
                o.delete();
            } catch (ParseException ignored) {
                // already gone from the store
            }
        }
    }

    /** The stored objects of a class, as new instances of the given type. */
    static <T extends ParseObject> List<T> storedObjects(String className, Class<T> type) {
        List<T> result = new ArrayList<>();
        synchronized (store) {
            Map<String, Map<String, Object>> table = store.get(className);
            if (table == null) return result;
            for (Map<String, Object> stored : table.values()) {
                T o = type == ParseObject.class ? type.cast(new ParseObject(className)) : create(type);
                o.data.putAll(stored);
                result.add(o);
            }
        }
        return result;
    }
}
