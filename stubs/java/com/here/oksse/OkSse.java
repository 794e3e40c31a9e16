// Small working replacement of the OkSse server-sent-event client, which is not served. It hands
// the stream on to okhttp-sse: each event reaches onMessage; on a failure it asks onRetryError
// and, if that says so, connects again after a second with the request onPreRetry returns.
package com.here.oksse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class OkSse {
    private static final long RETRY_MILLIS = 1000;

    // A client of its own: a shared one would queue a stream behind okhttp's limit of five calls
    // to one host while older streams stay open.
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();

    public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
        Stream stream = new Stream(request, listener);
        stream.connect();
        return stream;
    }

    private class Stream extends EventSourceListener implements ServerSentEvent {
        private final Listener listener;
        private Request request;
        private EventSource source;
        private volatile boolean closed;

        Stream(Request request, Listener listener) {
            this.request = request;
            this.listener = listener;
        }

        private synchronized void connect() {
            if (!closed) {
                source = EventSources.createFactory(client).newEventSource(request, this);
            }
        }

        @Override
        public void onOpen(EventSource eventSource, Response response) {
            listener.onOpen(this, response);
        }

        @Override
        public void onEvent(EventSource eventSource, String id, String type, String data) {
            listener.onMessage(this, id, type, data);
        }

        @Override
        public void onClosed(EventSource eventSource) {
            close();
        }

        @Override
        public void onFailure(EventSource eventSource, Throwable t, Response response) {
            if (closed) {
                return;
            }
            if (!listener.onRetryError(this, t, response)) {
                close();
                return;
            }
            try {
                Thread.sleep(RETRY_MILLIS);
            } catch (InterruptedException e) {
                close();
                return;
            }
            request = listener.onPreRetry(this, request);
            connect();
        }

        @Override
        public void close() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
                source.cancel();
            }
            listener.onClosed(this);
        }
    }
}
