// Stand-in for the Crashlytics kit: crash reporting is an outside service and is not rebuilt; this kit reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
