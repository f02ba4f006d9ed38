/*
 * Wraps each request body so that writing it reports progress. The interceptor replaces the body
 * with ProgressBody, which writes the original body through a counting sink and calls the listener
 * after each chunk passes. Requests without a body are sent unchanged.
 */
package com.alteto.frameworks.net.interceptor.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Reports how much of each request body has been sent, in percent.
 */
public class UploadProgressInterceptor implements Interceptor {

    private final UploadProgressListener listener;

    public UploadProgressInterceptor(UploadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Bodyless requests are forwarded as they are and produce no progress callbacks.
        if (request.body() == null) return chain.proceed(request);
        // The method is kept and only the body is replaced.
        return chain.proceed(request.newBuilder()
                .method(request.method(), new ProgressBody(request.body(), listener))
                .build());
    }

    public interface UploadProgressListener {
        void onProgress(int percent);
    }

    private static class ProgressBody extends RequestBody {

        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // An unknown length (-1) makes every report 100.
            long total = contentLength();
            // A new counting sink per call restarts the count, so a body written twice reports
            // from 0 again.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Every chunk reports, even when the percent is unchanged. For example, 512 of
                    // 2048 bytes gives 25.
                    listener.onProgress(total <= 0 ? 100 : (int) (written * 100 / total));
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds bytes until flushed. Without this, the tail of the body may not
            // reach the real sink before writeTo returns.
            counting.flush();
        }
    }
}
