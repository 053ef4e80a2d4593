// Stand-in for PRDownloader's DownloadRequest (com.downloader.request), which no registry serves
// here. start runs the download on a background thread and calls the listeners on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener onProgressListener;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        new Thread(() -> {
            try {
                download();
                MAIN.post(listener::onDownloadComplete);
            } catch (Exception e) {
                MAIN.post(() -> listener.onError(new Error(e)));
            }
        }, "PRDownloader").start();
        // The id is only the URL's hashCode, unlike PRDownloader, which derives it from the URL,
        // directory and file name together.
        return url.hashCode();
    }

    private void download() throws IOException {
        Request request = new Request.Builder().url(toServer(HttpUrl.get(url))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(current, total);
                        MAIN.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
        }
    }

    /**
     * Unlike PRDownloader, a luckysheep.server system property that parses as a URL replaces the
     * request's scheme, host and port; the path and query stay as given.
     */
    private static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty("luckysheep.server");
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
