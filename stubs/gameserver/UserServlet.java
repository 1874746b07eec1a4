package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's leaderboard server, which can't be had here. It keeps its users (name,
 * password, score1..3) in memory and answers the actions that the app calls on
 * /game_server/servlet/UserServlet. Start it with: java -cp target/classes gameserver.UserServlet PORT
 */
public class UserServlet implements HttpHandler {

	private static class User {
		String password;
		int[] scores = new int[4];
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/game_server/servlet/UserServlet", new UserServlet());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("leaderboard stand-in on 127.0.0.1:" + args[0]);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] body = answer(query).getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(Map<String, String> query) {
		String action = query.get("action");
		String name = query.get("loginId");
		User user = users.get(name);
		if ("REGISTER".equals(action)) {
			if (user != null) {
				return "<#REGISTERNAMEEXIST#>";
			}
			user = new User();
			user.password = query.get("password");
			try {
				for (int k = 1; k <= 3; k++) {
					user.scores[k] = Integer.parseInt(query.get("score" + k));
				}
			} catch (NumberFormatException e) {
				return "<#REGISTERDATAEXCP#>";
			}
			users.put(name, user);
			return "ok";
		}
		int k = query.containsKey("scoreid") ? Integer.parseInt(query.get("scoreid")) : 0;
		if ("ORDER".equals(action)) {
			List<Map.Entry<String, User>> order = new ArrayList<Map.Entry<String, User>>(users.entrySet());
			final int id = k;
			order.sort((a, b) -> b.getValue().scores[id] - a.getValue().scores[id]);
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, User> e : order) {
				sb.append(sb.length() == 0 ? "" : "|").append(e.getKey()).append("|score").append(k).append("|")
						.append(e.getValue().scores[k]);
			}
			return sb.toString();
		}
		if ("paiming".equals(action)) {
			int place = 1;
			int score = user == null ? 0 : user.scores[k];
			for (User other : users.values()) {
				if (other.scores[k] > score) {
					place++;
				}
			}
			return "paiming|" + place;
		}
		if (user == null || !user.password.equals(query.get("password"))) {
			return "<#DATABASEEXCEPTION>";
		}
		if ("QUERY".equals(action)) {
			return "loginId|" + name + "|score1|" + user.scores[1] + "|score2|" + user.scores[2] + "|score3|"
					+ user.scores[3];
		}
		if ("UPLARDER".equals(action)) {
			user.scores[k] = Integer.parseInt(query.get("score"));
			return "ok";
		}
		return "<#DATABASEEXCEPTION>";
	}
}
