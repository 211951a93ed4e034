// Stand-in for StatusBarUtil: the base class the app's StatusBarUtilsAddons extends; the app calls none of its members.
package com.jaeger.library;

public class StatusBarUtil {
}
