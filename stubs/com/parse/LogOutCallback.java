// Stand-in for the Parse Android SDK's LogOutCallback (the SDK is not served): the stand-in calls it when the
// in-memory operation has finished; the exception is null on success.
package com.parse;

public interface LogOutCallback {
    void done(ParseException e);
}
