// Stand-in for the Parse Android SDK's bundled Bolts Task (the SDK is not served): a task that is
// already finished when it is handed out, as the in-memory stand-in works synchronously.
package com.parse.boltsinternal;

public class Task<TResult> {
    private TResult result;
    private Exception error;

    public static <TResult> Task<TResult> forResult(TResult value) {
        Task<TResult> task = new Task<>();
        task.result = value;
        return task;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>();
        task.error = error;
        return task;
    }

    public boolean isCancelled() {
        return false;
    }

    public boolean isFaulted() {
        return error != null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        try {
            return forResult(continuation.then(this));
        } catch (Exception e) {
            return forError(e);
        }
    }
}
