// Stand-in for the Fast Android Networking library's request queue (not served by the registry):
// holds the running downloads so they can be cancelled by tag.
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ANRequestQueue {
    private static final ANRequestQueue INSTANCE = new ANRequestQueue();
    private final Set<ANRequest> requests = new CopyOnWriteArraySet<>();

    public static ANRequestQueue getInstance() { return INSTANCE; }

    public void addRequest(ANRequest request) { requests.add(request); }

    public void finish(ANRequest request) { requests.remove(request); }

    public void cancelRequestWithGivenTag(Object tag, boolean forceCancel) {
        for (ANRequest request : requests) {
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel(forceCancel);
                requests.remove(request);
            }
        }
    }
}
