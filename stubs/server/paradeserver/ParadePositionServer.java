// Small working replacement of the parade position server, which can't be had here. It relays
// trackers' reports: each JSON object POSTed to /v1/positions goes, as it came, as one "data:"
// event to every stream that GET /v1/positions holds open. It keeps no positions of its own.
// Run: java stubs/server/paradeserver/ParadePositionServer.java PORT   (bound to localhost)
package paradeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ParadePositionServer {
    private final List<OutputStream> streams = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("Parade position server on http://localhost:" + port + "/v1/positions");
    }

    public static HttpServer start(int port) throws IOException {
        ParadePositionServer relay = new ParadePositionServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/positions", relay::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            OutputStream stream = exchange.getResponseBody();
            // Listed before the stream opens, so no report posted once it is open is missed.
            synchronized (stream) {
                streams.add(stream);
                exchange.sendResponseHeaders(200, 0);
                stream.write(": open\n\n".getBytes(StandardCharsets.UTF_8));
                stream.flush();
            }
        } else if (exchange.getRequestMethod().equals("POST")) {
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            byte[] event = ("data: " + report.replaceAll("\r?\n", "\ndata: ") + "\n\n").getBytes(StandardCharsets.UTF_8);
            for (OutputStream stream : streams) {
                try {
                    synchronized (stream) {
                        stream.write(event);
                        stream.flush();
                    }
                } catch (IOException gone) {
                    streams.remove(stream);
                }
            }
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
        }
    }
}
