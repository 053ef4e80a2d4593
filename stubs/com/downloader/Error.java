// Stand-in for PRDownloader's Error (com.downloader), which no registry serves here. The app reads
// nothing from it; it carries the failure for logs.
package com.downloader;

public class Error {
    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Error: " + cause;
    }
}
