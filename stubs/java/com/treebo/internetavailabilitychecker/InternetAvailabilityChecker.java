// Stand-in for treebo InternetAvailabilityChecker: the app only declares a field of this type and calls nothing on it.
package com.treebo.internetavailabilitychecker;

public class InternetAvailabilityChecker {
}
