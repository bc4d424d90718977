// Stand-in for the Parse LiveQuery SDK's ParseLiveQueryClient (not served): the client listens to
// saves in the in-memory Parse store of this process and hands the matching objects to the
// subscriptions, while connected.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParseLiveQueryClient {
    public static class Factory {
        public static ParseLiveQueryClient getClient() {
            return new ParseLiveQueryClient();
        }
    }

    private final List<SubscriptionHandling<?>> subscriptions = new CopyOnWriteArrayList<>();
    private final List<ParseLiveQueryClientCallbacks> listeners = new CopyOnWriteArrayList<>();
    private final ParseObject.SaveObserver observer = saved -> {
        // Events reach the subscriptions on the thread that called save, before that save returns.
        // The real client receives them later over its socket.
        for (SubscriptionHandling<?> s : subscriptions) s.deliver(saved);
    };
    private boolean connected;

    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query);
        subscriptions.add(handling);
        if (!connected) reconnect();
        return handling;
    }

    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        for (SubscriptionHandling<?> s : subscriptions) if (s.query == query) subscriptions.remove(s);
    }

    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        listeners.add(listener);
    }

    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        listeners.remove(listener);
    }

    public void reconnect() {
        if (connected) return;
        connected = true;
        ParseObject.addSaveObserver(observer);
        for (ParseLiveQueryClientCallbacks l : listeners) l.onLiveQueryClientConnected(this);
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        ParseObject.removeSaveObserver(observer);
        for (ParseLiveQueryClientCallbacks l : listeners) l.onLiveQueryClientDisconnected(this, true);
    }
}
