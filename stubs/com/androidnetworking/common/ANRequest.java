// Stand-in for the Fast Android Networking library's request (android-networking is not served by
// the registry): a download of a URL to dirPath/fileName over OkHttp on a background thread, with
// progress and the result given on the main thread, as the library does.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.internal.ANRequestQueue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final Priority priority;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloadProgressListener progressListener;
    private volatile boolean cancelled;
    private volatile Call call;

    ANRequest(DownloadBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    public Object getTag() { return tag; }

    public Priority getPriority() { return priority; }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void cancel(boolean forceCancel) {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public void startDownload(DownloadListener listener) {
        ANRequestQueue.getInstance().addRequest(this);
        // Each download is handed straight to a cached thread pool and starts at once, so the
        // priority set on the builder changes nothing here, whereas the library's network executor
        // runs queued requests in priority order.
        EXECUTOR.execute(() -> run(listener));
    }

    private void run(DownloadListener listener) {
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    fail(listener, new ANError(response.code(), "responseFromServerError"));
                    return;
                }
                long total = response.body().contentLength();
                File dir = new File(dirPath);
                if (!dir.exists()) dir.mkdirs();
                File out = new File(dir, fileName);
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            fail(listener, new ANError(0, "requestCancelledError"));
                            return;
                        }
                        os.write(buffer, 0, read);
                        done += read;
                        final long now = done;
                        final DownloadProgressListener progress = progressListener;
                        if (progress != null) main.post(() -> progress.onProgress(now, total));
                    }
                }
                ANRequestQueue.getInstance().finish(this);
                if (!cancelled) main.post(listener::onDownloadComplete);
            }
        } catch (Exception e) {
            fail(listener, new ANError(cancelled ? "requestCancelledError" : "connectionError", e));
        }
    }

    private void fail(DownloadListener listener, ANError error) {
        ANRequestQueue.getInstance().finish(this);
        main.post(() -> listener.onError(error));
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() { return new ANRequest(this); }
    }
}
