/*
 * Keeps the FCM token and a cache of the topics the device is subscribed to, held in memory and in
 * PrefTempStore under CachedSubscribedTopics. Subscribe calls check for a token, a cache hit and a
 * valid topic name before asking FirebaseMessaging, and they add the topic to the cache only in
 * the success listener. Unsubscribe calls drop the topic from the cache right after issuing the
 * request. The Async variants run the same work through AppCoroutineScope.runInBackground. The
 * lock guards changes to the shared set and is handed to PrefTempStore while the set is written.
 */
package msa.apps.podcastplayer.fcm

import com.google.firebase.messaging.FirebaseMessaging
import java.util.HashSet
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern
import app.util3.PrefTempStore
import app.task.AppCoroutineScope

object FcmTopicManager {

    /**
     * Null means the set is not loaded yet; getCachedTopics fills it on first use and
     * clearCachedTopics resets it.
     */
    private var cachedTopics: MutableSet<String>? = null

    // Regex pattern to check topic. Allows alphanumeric characters and the symbols "-_.~%".
    // Topics must match the following regular expression: "[a-zA-Z0-9-_.~%]{1,900}"
    private val topicPattern: Pattern = "[a-zA-Z0-9-_.~%]{1,900}".toPattern()

    /**
     * Loaded from preferences when the object is first used. Assigning null or empty leaves the
     * stored value in place, so that stored value is read again on the next process start.
     */
    var token: String? = PrefTempStore.getString2("fcmToken", null)
        set(value) {
            field = value
            // Only a non-empty token is persisted
            if (value.isNullOrEmpty()) return
            PrefTempStore.putString2("fcmToken", value)
        }

    private val lock = ReentrantLock()

    @Synchronized
    private fun addCachedTopic(topic: String) {
        // The returned set is the cached instance itself, so adding to it updates the in-memory
        // cache before the whole set is written back.
        val topics: MutableSet<String> = getCachedTopics()
        lock.lock()
        topics.add(topic)
        lock.unlock()
        PrefTempStore.putStringSetLocked(
            "CachedSubscribedTopics", topics, lock,
        )
    }

    /**
     * Whether a token is available.
     *
     * @return true if the token is not empty
     */
    fun hasToken(): Boolean {
        val token = token
        return !(token == null || token.isEmpty())
    }

    /**
     * Loads lazily. The field is read again under the lock, so a second caller reuses the set the
     * first one loaded; a missing stored set falls back to an empty HashSet.
     */
    private fun getCachedTopics(): MutableSet<String> {
        var topics = cachedTopics
        if (topics == null) {
            lock.lock()
            topics = cachedTopics ?: PrefTempStore.getStringSet2(
                "CachedSubscribedTopics", HashSet()
            ) as MutableSet<String>?
            if (topics == null) topics = HashSet()
            cachedTopics = topics
            lock.unlock()
        }
        return topics ?: mutableSetOf()
    }

    private fun isTopicCached(topic: String): Boolean {
        return getCachedTopics().contains(topic)
    }

    fun clearCachedTopics() {
        cachedTopics = null
        // An empty set is persisted, so the next load through getCachedTopics also starts empty.
        PrefTempStore.putStringSet2("CachedSubscribedTopics", HashSet())
    }

    fun subscribeTopicAsync(topic: String?) {
        if (topic.isNullOrEmpty()) return
        // The cache is checked before scheduling background work. subscribeToTopic checks it
        // again.
        if (hasToken() && !isTopicCached(topic)) {
            AppCoroutineScope.runInBackground {
                subscribeToTopic(topic)
            }
        }
    }

    fun subscribeTopicsAsync(topics: Collection<String>) {
        // Unlike subscribeTopicAsync, no cache check happens before scheduling; subscribeToTopics
        // filters cached topics one by one.
        if (topics.isNullOrEmpty()) return
        if (hasToken()) {
            AppCoroutineScope.runInBackground {
                subscribeToTopics(topics)
            }
        }
    }

    fun subscribeToTopic(topic: String?) {
        if (topic.isNullOrEmpty()) return
        if (isTopicCached(topic)) {
            return
        }
        if (!isValidTopic(topic)) {
            return
        }
        if (hasToken()) {
            // The cache is updated only when the subscribe task succeeds. A failed task leaves the
            // topic uncached, so a later call tries again.
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnSuccessListener {
                    addCachedTopic(topic)
                }
        }
    }

    fun subscribeToTopics(topics: Collection<String>) {
        if (!hasToken()) {
            return
        }
        // Topics that fail isValidTopic are skipped silently, and each remaining uncached topic
        // gets its own subscribe task.
        for (t in topics) {
            if (!isValidTopic(t)) continue
            if (!isTopicCached(t)) {
                FirebaseMessaging.getInstance().subscribeToTopic(t)
                    .addOnSuccessListener {
                        addCachedTopic(t)
                    }
            }
        }
    }

    fun unsubscribeTopicAsync(topic: String?) {
        if (topic.isNullOrEmpty()) {
            return
        }
        if (hasToken()) {
            AppCoroutineScope.runInBackground {
                unsubscribeFromTopic(topic)
            }
        }
    }

    fun unsubscribeFromTopic(topic: String?) {
        if (topic.isNullOrEmpty()) {
            return
        }
        if (!isValidTopic(topic)) {
            return
        }
        if (hasToken()) {
            // The cache entry is removed at once, without waiting for the unsubscribe task to
            // finish.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            removeCachedTopic(topic)
        }
    }

    fun unsubscribeFromTopics(topics: Collection<String>) {
        if (!hasToken()) return
        for (t in topics) {
            if (!isValidTopic(t)) continue
            FirebaseMessaging.getInstance().unsubscribeFromTopic(t)
            removeCachedTopic(t)
        }
    }

    /** Success callbacks of a topic's subscribe and unsubscribe tasks. */
    @JvmStatic
    fun onSubscribeSuccess(topic: String, result: Void?) = addCachedTopic(topic)

    @JvmStatic
    fun onUnsubscribeSuccess(topic: String, result: Void?) = removeCachedTopic(topic)

    private fun removeCachedTopic(topic: String) {
        val topics = getCachedTopics()
        // An empty cache returns early without writing preferences.
        if (topics.isEmpty()) return
        lock.lock()
        topics.remove(topic)
        lock.unlock()
        PrefTempStore.putStringSetLocked("CachedSubscribedTopics", topics, lock)
    }

    /**
     * Whether a topic is valid.
     *
     * @param topic the topic to validate
     * @return whether a topic is valid.
     */
    private fun isValidTopic(topic: String?): Boolean {
        // For example, news-1 matches, while a topic containing a space, or one longer than 900
        // characters, does not.
        return topic?.isNotEmpty() == true && topicPattern.matcher(topic).matches()
    }

}
