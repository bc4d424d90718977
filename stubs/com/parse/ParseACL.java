// Stand-in for the Parse Android SDK's ParseACL (the SDK is not served): the access flags are kept
// with the object; the in-memory store does not enforce them.
package com.parse;

public class ParseACL {
    private static ParseACL defaultACL;
    private boolean publicReadAccess;
    private boolean publicWriteAccess;

    public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
        defaultACL = acl;
    }

    public boolean getPublicReadAccess() {
        return publicReadAccess;
    }

    public void setPublicReadAccess(boolean allowed) {
        publicReadAccess = allowed;
    }

    public boolean getPublicWriteAccess() {
        return publicWriteAccess;
    }

    public void setPublicWriteAccess(boolean allowed) {
        publicWriteAccess = allowed;
    }
}
