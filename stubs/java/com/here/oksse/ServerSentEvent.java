// Small working replacement of the OkSse server-sent-event client, which is not served.
package com.here.oksse;

import okhttp3.Request;
import okhttp3.Response;

public interface ServerSentEvent {

    /** Ends the stream for good: no retry follows, and the listener is told once. */
    void close();

    interface Listener {
        void onOpen(ServerSentEvent sse, Response response);

        void onMessage(ServerSentEvent sse, String id, String event, String message);

        void onComment(ServerSentEvent sse, String comment);

        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /** Returns whether to connect again after the failure. */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        void onClosed(ServerSentEvent sse);

        /** Returns the request of the next attempt. */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
