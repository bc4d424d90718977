// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: why the player could not start. The stand-in player always starts.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, SERVICE_MISSING, SERVICE_DISABLED;

    public boolean isUserRecoverable() {
        return this == SERVICE_MISSING || this == SERVICE_DISABLED;
    }
}
