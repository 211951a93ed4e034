/*
 * Holds an OAuth 1.0 access token and its user secret, both fixed in the constructor; each getter
 * returns its field as given, null included.
 */
package com.lornenex.viewbug.util.androauth.oauth;

/**
 * An OAuth 1.0 access token and its secret.
 */
public class OAuth10Token {
    public final String accessToken;
    public final String userSecret;

    public OAuth10Token(String accessToken, String userSecret) {
        this.accessToken = accessToken;
        this.userSecret = userSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserSecret() {
        return userSecret;
    }
}
