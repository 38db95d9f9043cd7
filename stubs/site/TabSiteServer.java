/*
 * Stand-in for the tab sites the search providers read (gtptabs and Gtp-Tabs.ru), servers that
 * can't be reached here. A small working replacement on the JDK's HTTP server: it serves the tab
 * files of one folder on this machine, named "Artist - Song.gp5", and for each provider a search
 * page in that provider's format listing the files whose song (or artist, with type=artist)
 * contains the query, ignoring case:
 *   /gtptabs/search?q=..&type=song|artist      table rows: td.song a[href], td.artist, td.rating
 *   /gtp-tabs.ru/search?q=..&type=song|artist  div.tab[data-rating] > a[href] > b (song), i (artist)
 *   /files/<name>                              the file itself
 * The rating is how many times this stand-in has served the file (at most 5), empty when never.
 * Run: java -cp target/classes site.TabSiteServer <folder> [port]
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TabSiteServer
{
	private final File folder;
	private final HttpServer server;
	private final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();

	/** Port 0 takes a free port; see port(). */
	public TabSiteServer(File folder, int port) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/gtptabs/search", exchange -> search(exchange, false));
		server.createContext("/gtp-tabs.ru/search", exchange -> search(exchange, true));
		server.createContext("/files/", this::file);
		server.start();
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void search(HttpExchange exchange, boolean ru) throws IOException
	{
		Map<String, String> params = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&"))
		{
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String query = params.getOrDefault("q", "").toLowerCase();
		boolean byArtist = "artist".equals(params.get("type"));
		StringBuilder page = new StringBuilder("<html><body>").append(ru ? "" : "<table>");
		String[] names = folder.list();
		Arrays.sort(names);
		for (String name : names)
		{
			if (!new File(folder, name).isFile())
				continue;
			String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
			int dash = base.indexOf(" - ");
			String artist = dash < 0 ? "" : base.substring(0, dash);
			String song = base.substring(dash < 0 ? 0 : dash + 3);
			if (!(byArtist ? artist : song).toLowerCase().contains(query))
				continue;
			String link = "/files/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
			Integer served = downloads.get(name);
			String rating = served == null ? "" : Integer.toString(Math.min(served, 5));
			if (ru)
				page.append("<div class=\"tab\" data-rating=\"").append(rating).append("\"><a href=\"").append(link)
					.append("\"><b>").append(escape(song)).append("</b> <i>").append(escape(artist)).append("</i></a></div>");
			else
				page.append("<tr><td class=\"song\"><a href=\"").append(link).append("\">").append(escape(song))
					.append("</a></td><td class=\"artist\">").append(escape(artist)).append("</td><td class=\"rating\">")
					.append(rating).append("</td></tr>");
		}
		send(exchange, 200, page.append(ru ? "" : "</table>").append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException
	{
		// Only the last path segment names the file, so nothing outside the folder is served.
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File tab = new File(folder, name);
		if (!tab.isFile())
		{
			send(exchange, 404, new byte[0]);
			return;
		}
		downloads.merge(name, 1, Integer::sum);
		send(exchange, 200, Files.readAllBytes(tab.toPath()));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException
	{
		TabSiteServer site = new TabSiteServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		String root = "http://127.0.0.1:" + site.port();
		System.out.println("-Dsite.gtptabs=" + root + "/gtptabs/ -Dsite.Gtp-Tabs.ru=" + root + "/gtp-tabs.ru/");
	}
}
