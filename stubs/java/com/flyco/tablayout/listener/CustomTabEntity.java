// Stand-in for FlycoTabLayout: one tab of a CommonTabLayout (title and two icon resources).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
