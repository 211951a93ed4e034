// Stand-in for Fast Android Networking: request priority (kept on the request; OkHttp's dispatcher runs requests in order).
package com.androidnetworking.common;

public enum Priority {
    MEDIUM, HIGH, IMMEDIATE
}
