/*
 * Stand-in for the app's remote ad-config host (Context.BASE_URL, which can't be had): a small HTTP
 * server on 127.0.0.1 that serves the files of stubs/ad-config (on the class path as /ad-config),
 * e.g. GET /11_AlarmClock/ad_manager.json. Point the app at it with the system property
 * config.base.url = url().
 *   Tests:   try (ConfigServer s = ConfigServer.start(0)) { System.setProperty("config.base.url", s.url()); ... }
 *   By hand: java -cp stubs/target/classes configserver.ConfigServer [port]   (default 8080)
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ConfigServer implements AutoCloseable {
  private static final String ROOT = "/ad-config";
  private final HttpServer server;

  private ConfigServer(HttpServer server) {
    this.server = server;
  }

  /** Starts serving on 127.0.0.1:port (0 picks a free port). */
  public static ConfigServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", ConfigServer::serve);
    server.start();
    return new ConfigServer(server);
  }

  /** The base URL, ending in "/". */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private static void serve(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    InputStream in = !"GET".equals(exchange.getRequestMethod()) || path.contains("..") || path.endsWith("/")
        ? null : ConfigServer.class.getResourceAsStream(ROOT + path);
    try (OutputStream out = exchange.getResponseBody()) {
      if (in == null) {
        exchange.sendResponseHeaders(404, -1);
        return;
      }
      byte[] body;
      try (InputStream src = in) {
        body = src.readAllBytes();
      }
      exchange.getResponseHeaders().set("Content-Type",
          path.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
      exchange.sendResponseHeaders(200, body.length);
      out.write(body);
    }
  }

  public static void main(String[] args) throws IOException {
    ConfigServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Serving stubs/ad-config at " + s.url() + " (Ctrl-C stops)");
  }
}
