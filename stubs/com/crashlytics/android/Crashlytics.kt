// Stand-in for the Crashlytics kit that MainActivity hands to the Fabric stand-in; it reports nothing.
package com.crashlytics.android

class Crashlytics
