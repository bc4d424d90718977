// Stand-in for the Parse LiveQuery SDK's LiveQueryException (not served).
package com.parse.livequery;

public class LiveQueryException extends Exception {
    public LiveQueryException(String message) {
        super(message);
    }
}
