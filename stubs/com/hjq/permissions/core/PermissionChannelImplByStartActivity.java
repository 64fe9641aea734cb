// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; only the member
// that the app's merged code (callback2/RunnableDispatcher) reads.
package com.hjq.permissions.core;

/** The channel that asks for special permissions by starting the settings page. */
public final class PermissionChannelImplByStartActivity {
    /** How many settings pages this channel has started and not yet seen return. */
    public int requestCount;
}
