// Stand-in for the Fast Android Networking library (com.amitshekhar.android:android-networking),
// which the registry does not serve: only the members the app calls.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
