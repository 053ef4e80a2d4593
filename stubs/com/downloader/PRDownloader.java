// Stand-in for PRDownloader (com.downloader), which no registry serves here. Written from the
// app's calls: download(url, dir, fileName).build() gives a request that downloads the URL with a
// real OkHttp client into dir/fileName, reporting progress and the end on the main thread. As with
// the app's other HTTP clients, the system property luckysheep.server (e.g.
// http://127.0.0.1:34567), when set, replaces the URL's scheme, host and port.
package com.downloader;

import com.downloader.request.DownloadRequest;

public class PRDownloader {

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }
}
