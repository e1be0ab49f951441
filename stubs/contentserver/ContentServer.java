/*
 * Stand-in for the content and version server, which can't be had here. Run it with
 *   java stubs/contentserver/ContentServer.java <port> <folder>
 * It listens on 127.0.0.1 and serves the folder's files (event config db, patches, full zips, ad
 * HTML). GET /version?appkey=&type=&name=&version= answers from the folder's versions.txt, one
 * line per binary: type name version patchUrl fullUrl. The reply is
 * "Response:<version>|<patchUrl>|<fullUrl>" when the asked version is older, "NO FETCH" when it
 * is current and "Error: ..." for a name the file lacks.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Content server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[1]);
	}

	/** Starts the server on the port (0 for any free one) and returns it running. */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/version")) {
				reply(exchange, 200, checkVersion(folder, query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
				return;
			}
			File file = new File(folder, path.substring(1));
			if (file.isFile()) {
				reply(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				reply(exchange, 404, ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	static String checkVersion(File folder, Map<String, String> query) throws IOException {
		String name = query.getOrDefault("name", "");
		for (String line : Files.readAllLines(new File(folder, "versions.txt").toPath())) {
			String[] latest = line.trim().split("\\s+");
			if (latest.length == 5 && latest[1].equals(name)) {
				long asked = Long.parseLong(query.getOrDefault("version", "0"));
				return asked < Long.parseLong(latest[2]) ? "Response:" + latest[2] + "|" + latest[3] + "|" + latest[4] : "NO FETCH";
			}
		}
		return "Error: unknown name " + name;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
