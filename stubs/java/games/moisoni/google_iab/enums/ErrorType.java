// Stand-in for google-inapp-billing: why a billing request failed (here the store is never available).
package games.moisoni.google_iab.enums;

public enum ErrorType {
    BILLING_UNAVAILABLE
}
