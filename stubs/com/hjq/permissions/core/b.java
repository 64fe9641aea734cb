// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// The rest of a request, run once the description lets it go on.
package com.hjq.permissions.core;

public interface b extends Runnable {
}
