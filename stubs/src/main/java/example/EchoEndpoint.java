package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the remote web service that the proxy reaches: on loopback, answers every request
 * 200 with its method, Cookie header, Content-Type and body, as plain text.
 */
public final class EchoEndpoint {
    private EchoEndpoint() {
    }

    /**
     * Starts the endpoint on 127.0.0.1.
     * @param port The port, 0 for any free one.
     * @return The running server.
     */
    public static HttpServer start(final int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", EchoEndpoint::echo);
        server.start();
        return server;
    }

    private static void echo(final HttpExchange exchange) throws IOException {
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        final String answer = "method: " + exchange.getRequestMethod()
            + "\ncookie: " + exchange.getRequestHeaders().getFirst("Cookie")
            + "\ncontent-type: " + exchange.getRequestHeaders().getFirst("Content-Type")
            + "\nbody: " + body + "\n";
        final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the endpoint on the port of the first argument. */
    public static void main(final String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Echo endpoint on http://127.0.0.1:" + args[0] + "/");
    }
}
