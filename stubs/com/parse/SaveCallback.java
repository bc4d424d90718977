// Stand-in for the Parse Android SDK's SaveCallback (the SDK is not served): the stand-in calls it when the
// in-memory operation has finished; the exception is null on success.
package com.parse;

public interface SaveCallback {
    void done(ParseException e);
}
