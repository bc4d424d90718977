// Stand-in for the Parse Android SDK's bundled Bolts Continuation (the SDK is not served).
package com.parse.boltsinternal;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
