// Stand-in for the Parse Android SDK's ParseUser (the SDK and its server are not served): users
// signed up here are kept in the in-memory store with their password; log in checks it there and
// hands out a session token. Linked (Google) sign-in is a service not rebuilt: it fails.
package com.parse;

import com.parse.boltsinternal.Task;

import java.util.List;
import java.util.Map;
import java.util.UUID;

@ParseClassName("_User")
public class ParseUser extends ParseObject {
    private static ParseUser currentUser;

    public static ParseUser getCurrentUser() {
        return currentUser;
    }

    public static ParseUser become(String sessionToken) throws ParseException {
        List<ParseUser> users = ParseQuery.getQuery(ParseUser.class).whereEqualTo("sessionToken", sessionToken).find();
        if (users.isEmpty())
            throw new ParseException(ParseException.INVALID_SESSION_TOKEN, "Invalid session token");
        currentUser = users.get(0);
        return currentUser;
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getSessionToken() {
        return getString("sessionToken");
    }

    public boolean isAuthenticated() {
        return this == currentUser && getSessionToken() != null;
    }

    public boolean isLinked(String authType) {
        // This always gives false here. The SDK reports whether the user holds auth data for that
        // type.
        return false;
    }

    /**
     * This runs at once on the calling thread and calls back before it returns. The SDK does the
     * work in the background and calls back later on the main thread.
     */
    public void signUpInBackground(SignUpCallback callback) {
        ParseException error = null;
        try {
            // A missing password is not checked here, and a missing username gives
            // OBJECT_NOT_FOUND. The SDK refuses both cases, with USERNAME_MISSING and
            // PASSWORD_MISSING.
            if (getUsername() == null || getUsername().isEmpty())
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Username is required.");
            if (!ParseQuery.getQuery(ParseUser.class).whereEqualTo("username", getUsername()).find().isEmpty())
                throw new ParseException(ParseException.USERNAME_TAKEN, "Account already exists for this username.");
            if (getEmail() != null && !ParseQuery.getQuery(ParseUser.class).whereEqualTo("email", getEmail()).find().isEmpty())
                throw new ParseException(ParseException.EMAIL_TAKEN, "Account already exists for this email address.");
            put("sessionToken", "r:" + UUID.randomUUID());
            save();
            currentUser = this;
        } catch (ParseException e) {
            error = e;
        }
        if (callback != null) callback.done(error);
    }

    public static void logInInBackground(String username, String password, LogInCallback callback) {
        ParseUser user = null;
        ParseException error = null;
        try {
            List<ParseUser> users = ParseQuery.getQuery(ParseUser.class).whereEqualTo("username", username)
                    .whereEqualTo("password", password).find();
            if (users.isEmpty())
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "Invalid username/password.");
            user = users.get(0);
            user.put("sessionToken", "r:" + UUID.randomUUID());
            user.save();
            currentUser = user;
        } catch (ParseException e) {
            user = null;
            error = e;
        }
        if (callback != null) callback.done(user, error);
    }

    public static Task<ParseUser> logInWithInBackground(String authType, Map<String, String> authData) {
        return Task.forError(new ParseException(ParseException.CONNECTION_FAILED,
                "The " + authType + " sign-in service is not available."));
    }

    public static Task<Void> logOutInBackground() {
        currentUser = null;
        return Task.forResult(null);
    }

    public static void logOutInBackground(LogOutCallback callback) {
        logOutInBackground();
        if (callback != null) callback.done(null);
    }

    public static void requestPasswordResetInBackground(String email, RequestPasswordResetCallback callback) {
        ParseException error = null;
        try {
            // This only checks that some user has this email. No reset mail goes out, unlike the
            // SDK, whose server mails the user a reset link.
            if (ParseQuery.getQuery(ParseUser.class).whereEqualTo("email", email).find().isEmpty())
                throw new ParseException(ParseException.EMAIL_NOT_FOUND, "No user found with email " + email + ".");
        } catch (ParseException e) {
            error = e;
        }
        if (callback != null) callback.done(error);
    }
}
