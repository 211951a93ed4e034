package com.lornenex.viewbug.model;

/**
 * Placeholder row at the top of the following feed that keeps room for the top bar.
 */
public class FollowingFakeTopBar implements java.io.Serializable {
    public FollowingFakeTopBar() {
    }
}
