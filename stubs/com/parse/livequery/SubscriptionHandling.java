// Stand-in for the Parse LiveQuery SDK's SubscriptionHandling (not served): holds the handler the
// app gives for the events of one subscribed query.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public class SubscriptionHandling<T extends ParseObject> {
    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    final ParseQuery<T> query;
    private HandleEventsCallback<T> callback;

    SubscriptionHandling(ParseQuery<T> query) {
        this.query = query;
    }

    public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    void deliver(ParseObject saved) {
        if (callback == null || !query.isMatchedBy(saved)) return;
        T object = ParseObject.create(query.getSubclass());
        object.put("objectId", saved.getObjectId());
        try {
            object.fetch();
        } catch (Exception e) {
            return;
        }
        // Only CREATE or UPDATE is ever sent. The live query server also sends ENTER, LEAVE and
        // DELETE.
        callback.onEvents(query, saved.getCreatedAt().equals(saved.getUpdatedAt()) ? Event.CREATE : Event.UPDATE, object);
    }
}
