// Stand-in for the game's score server (the ranking list). One endpoint, GET /rank.d: it keeps
// the best score and the latest nick per ranking type and uid in a data file, and answers the
// ranking JSON the game reads (topten, upnine, userinfo).
package a5game.rankserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class RankServer implements HttpHandler {
	/** One line of the data file: type, uid, score, time the score was reached, nick (URL-encoded). */
	static class Rank {
		int type;
		String uid;
		int score;
		long time;
		String nick;
	}

	File file;
	Vector<Rank> ranks = new Vector<Rank>();
	long lastTime;

	public RankServer(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.split("\t");
				if (f.length < 5)
					continue;
				Rank r = new Rank();
				r.type = Integer.parseInt(f[0]);
				r.uid = f[1];
				r.score = Integer.parseInt(f[2]);
				r.time = Long.parseLong(f[3]);
				r.nick = URLDecoder.decode(f[4], "UTF-8");
				ranks.add(r);
				lastTime = Math.max(lastTime, r.time);
			}
		}
	}

	/** Serves on 127.0.0.1:port (0 picks a free port) with the given data file; stop() it to end. */
	public static HttpServer start(int port, File file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rank.d", new RankServer(file));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("rank server on http://127.0.0.1:" + server.getAddress().getPort() + "/rank.d");
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String body;
		try {
			body = answer(ex.getRequestURI().getRawQuery());
		} catch (RuntimeException e) {
			code = 400;
			body = "{}";
		}
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	String answer(String query) throws IOException {
		int type = 0;
		String uid = null, nick = null, topscore = null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String key = pair.substring(0, eq), value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (key.equals("type"))
				type = Integer.parseInt(value);
			else if (key.equals("uid"))
				uid = value;
			else if (key.equals("nick"))
				nick = URLDecoder.decode(value, "UTF-8"); // the game encodes the nick twice
			else if (key.equals("topscore"))
				topscore = value;
		}
		if (uid == null)
			throw new IllegalArgumentException("uid");
		Rank user = null;
		for (Rank r : ranks)
			if (r.type == type && r.uid.equals(uid))
				user = r;
		if (topscore != null) {
			int score = Integer.parseInt(topscore);
			boolean isNew = user == null;
			if (isNew) {
				user = new Rank();
				user.type = type;
				user.uid = uid;
				user.nick = "";
				ranks.add(user);
			}
			if (isNew || score > user.score) {
				user.score = score;
				user.time = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
			}
			if (nick != null)
				user.nick = nick;
			save();
		}
		Vector<Rank> list = new Vector<Rank>();
		for (Rank r : ranks)
			if (r.type == type)
				list.add(r);
		// best score first; of equal scores, the one reached earlier
		Collections.sort(list, new Comparator<Rank>() {
			public int compare(Rank a, Rank b) {
				return a.score != b.score ? Integer.compare(b.score, a.score) : Long.compare(a.time, b.time);
			}
		});
		int at = user == null ? list.size() : list.indexOf(user);
		StringBuilder sb = new StringBuilder("{\"topten\":");
		entries(sb, list, 0, Math.min(10, list.size()));
		sb.append(",\"upnine\":");
		entries(sb, list, Math.max(0, at - 9), at);
		sb.append(",\"userinfo\":");
		if (user == null)
			entry(sb, nick == null ? "" : nick, 0, at + 1);
		else
			entry(sb, user.nick, user.score, at + 1);
		return sb.append("}").toString();
	}

	/** The ranks from..to-1 of the sorted list as a JSON array. */
	static void entries(StringBuilder sb, Vector<Rank> list, int from, int to) {
		sb.append('[');
		for (int i = from; i < to; i++)
			entry(sb.append(i > from ? "," : ""), list.get(i).nick, list.get(i).score, i + 1);
		sb.append(']');
	}

	static void entry(StringBuilder sb, String nick, int score, int rank) {
		sb.append("{\"nick\":\"");
		for (char c : nick.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		sb.append("\",\"score\":").append(score).append(",\"rank\":").append(rank).append('}');
	}

	void save() throws IOException {
		PrintWriter w = new PrintWriter(file, "UTF-8");
		for (Rank r : ranks)
			w.print(r.type + "\t" + r.uid + "\t" + r.score + "\t" + r.time + "\t" + URLEncoder.encode(r.nick, "UTF-8") + "\n");
		w.close();
	}
}
