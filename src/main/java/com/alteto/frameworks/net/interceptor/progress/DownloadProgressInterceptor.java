/*
 * Wraps each response body so that reading it reports progress. The interceptor swaps in
 * ProgressBody, whose buffered source forwards to the original source and calls the listener as
 * bytes arrive. Progress is reported only while the caller consumes the body, and on the thread
 * doing the reading.
 */
package com.alteto.frameworks.net.interceptor.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports how much of each response body has been read, in percent.
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    public interface DownloadProgressListener {
        void onProgress(int percent);
    }

    private static class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        /**
         * Built once in the constructor, so every source() call returns the same stream and shares
         * its counters.
         */
        private final BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            // The total is read once. An unknown length (-1) makes every report 100.
            long total = body.contentLength();
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;
                // Starts at -1 so that the first read always reports, even at 0 percent.
                int percent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    read += count == -1 ? 0 : count;
                    // End of stream (-1) forces 100. Otherwise 500 of 2000 bytes gives 500 * 100 /
                    // 2000 = 25, computed in long before the cast.
                    int now = count == -1 || total <= 0 ? 100 : (int) (read * 100 / total);
                    // Only changes are reported, so many small reads within the same percent cause
                    // one callback.
                    if (now != percent) {
                        percent = now;
                        listener.onProgress(now);
                    }
                    return count;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
