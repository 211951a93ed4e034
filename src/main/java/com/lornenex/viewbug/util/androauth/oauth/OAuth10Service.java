package com.lornenex.viewbug.util.androauth.oauth;

/**
 * An OAuth 1.0 provider as the sign-in WebView sees it: its authorization page for a request
 * token.
 */
public class OAuth10Service {
    public final String authorizeUrl;
    public final String requestToken;

    public OAuth10Service(String authorizeUrl, String requestToken) {
        this.authorizeUrl = authorizeUrl;
        this.requestToken = requestToken;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl + (authorizeUrl.contains("?") ? "&" : "?") + "oauth_token=" + requestToken;
    }
}
