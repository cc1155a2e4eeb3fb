/*
 * Stand-in for the app's back end, the hosts api.example, citydeals.example, places.example and
 * push.example, and for the Facebook Graph host, none of which can be had here. The app reaches
 * it through the JVM's http.proxyHost and http.proxyPort, so it sees the app's own URLs. It
 * answers from its data file (stubs/server/data.xml) and records device registrations, contact
 * messages and feed posts, in memory and in target/stand-in/<kind>.log.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class StandInServer implements HttpHandler {

	private static final double EARTH_RADIUS_MILES = 3958.8;
	private static final Path RECORDS = Paths.get("target", "stand-in");

	private final Document data;
	private final HttpServer server;
	private final Map<String, List<String>> records = new HashMap<>();

	public StandInServer(String dataFile) throws Exception {
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile));
		Files.createDirectories(RECORDS);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Sends this JVM's plain-HTTP requests to the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The records of one kind: "registration", "contact" or "feed", oldest first. */
	public synchronized List<String> records(String kind) {
		return new ArrayList<>(records.getOrDefault(kind, Collections.emptyList()));
	}

	private synchronized void record(String kind, String line) throws IOException {
		records.computeIfAbsent(kind, k -> new ArrayList<>()).add(line);
		Files.write(RECORDS.resolve(kind + ".log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = new HashMap<>();
			readParams(exchange.getRequestURI().getRawQuery(), params);
			readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				reply(exchange, 200, "image/png", image(path));
			} else if (path.startsWith("/menu/")) {
				reply(exchange, 200, "text/html", menu(path.substring(6).replace(".html", "")));
			} else if (path.endsWith("/sendform.php")) {
				record("registration", "deviceMake=" + params.get("deviceMake") + " appID="
						+ params.get("appID") + " newapp=" + params.get("newapp"));
				reply(exchange, 200, "text/plain", "SUCCESS");
			} else if (path.endsWith("/sendContactMail.php")) {
				reply(exchange, 200, "text/plain", contact(params));
			} else if (path.endsWith("/workGetPlaceData.php")) {
				reply(exchange, 200, "text/xml", places(params));
			} else if (path.endsWith("/getEvent.php")) {
				reply(exchange, 200, "text/xml", events(params));
			} else if (path.equals("/me/feed") && exchange.getRequestMethod().equals("POST")) {
				// Unlike the Graph API, which refuses a post without a valid access token, this
				// stub accepts any token or none, and it only records the post. The id it returns
				// is the number of feed records so far, not a post id.
				record("feed", "token=" + params.get("access_token") + " message=" + params.get("message")
						+ " picture=" + (params.containsKey("picture") ? "yes" : "no"));
				reply(exchange, 200, "application/json", "{\"id\":\"" + records("feed").size() + "\"}");
			} else if (path.equals("/me")) {
				// The Graph API answers /me with the user that the access token belongs to. This
				// stub checks no token and always gives the same fixed user.
				reply(exchange, 200, "application/json", "{\"id\":\"1\",\"name\":\"Stand-in User\"}");
			} else {
				reply(exchange, 404, "text/plain", "Not found");
			}
		} catch (Exception e) {
			reply(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	/** Adds form-encoded pairs; a repeated name keeps its last value. */
	private static void readParams(String form, Map<String, String> params) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	private String contact(Map<String, String> params) throws IOException {
		String email = params.getOrDefault("email", "");
		if (email.isEmpty()) {
			return "ERROR: an e-mail address is needed";
		}
		record("contact", "firstname=" + params.get("firstname") + " lastname=" + params.get("lastname")
				+ " email=" + email + " phonenumber=" + params.get("phonenumber")
				+ " comment=" + params.get("comment"));
		return "SUCCESS";
	}

	/**
	 * The places, each with its distance in miles from lat/lon, nearest first, filtered by
	 * searchkey (name or description), fieldname (category) and weekday (places with a deal that
	 * day, each with that deal), rows startnum to endnum.
	 */
	private synchronized String places(Map<String, String> params) throws Exception {
		double lat = Double.parseDouble(params.getOrDefault("lat", "0"));
		double lon = Double.parseDouble(params.getOrDefault("lon", "0"));
		String key = params.getOrDefault("searchkey", "").toLowerCase();
		String field = params.getOrDefault("fieldname", "");
		String weekday = params.getOrDefault("weekday", "");
		List<Element> rows = new ArrayList<>();
		for (Element place : elements(data.getDocumentElement(), "place")) {
			String words = (text(place, "name") + " " + text(place, "description")).toLowerCase();
			Element deal = null;
			for (Element d : elements(place, "deal")) {
				if (d.getAttribute("weekday").equals(weekday)) {
					deal = d;
				}
			}
			if (!words.contains(key) || !(field.isEmpty() || field.equals(text(place, "fieldname")))
					|| (!weekday.isEmpty() && deal == null)) {
				continue;
			}
			Element row = (Element) place.cloneNode(true);
			for (Element d : elements(row, "deal")) {
				row.removeChild(d);
			}
			if (deal != null) {
				row.appendChild(deal.cloneNode(true));
			}
			double distance = distance(lat, lon, Double.parseDouble(text(place, "latitude")),
					Double.parseDouble(text(place, "longitude")));
			Element distanceElement = data.createElement("distance");
			distanceElement.setTextContent(String.valueOf(distance));
			row.appendChild(distanceElement);
			rows.add(row);
		}
		rows.sort(Comparator.comparingDouble(r -> Double.parseDouble(text(r, "distance"))));
		int end = Math.min(rows.size(), Integer.parseInt(params.getOrDefault("endnum", "" + rows.size())));
		int start = Math.min(end, Integer.parseInt(params.getOrDefault("startnum", "0")));
		return list("places", rows.subList(start, end));
	}

	/** A place's menu page: its name and its deals by weekday. */
	private synchronized String menu(String id) {
		StringBuilder page = new StringBuilder("<html><body>");
		for (Element place : elements(data.getDocumentElement(), "place")) {
			if (text(place, "id").equals(id)) {
				page.append("<h1>").append(text(place, "name")).append("</h1>");
				for (Element deal : elements(place, "deal")) {
					page.append("<p>").append(deal.getAttribute("weekday")).append(": ")
							.append(text(deal, "desc")).append("</p>");
				}
			}
		}
		return page.append("</body></html>").toString();
	}

	/** The events, soonest first; with upcoming=true only those starting today or later. */
	private synchronized String events(Map<String, String> params) throws Exception {
		String today = LocalDate.now().toString();
		List<Element> rows = new ArrayList<>();
		for (Element event : elements(data.getDocumentElement(), "event")) {
			if (!"true".equals(params.get("upcoming")) || text(event, "startdate").compareTo(today) >= 0) {
				rows.add(event);
			}
		}
		rows.sort(Comparator.comparing(e -> text(e, "startdate") + text(e, "starttime")));
		return list("events", rows);
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
	}

	/** A plain placeholder picture, its colour taken from its name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(path.hashCode() & 0xFFFFFF);
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				picture.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		return png.toByteArray();
	}

	private String list(String tag, List<Element> rows) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement(tag);
		doc.appendChild(root);
		for (Element row : rows) {
			root.appendChild(doc.importNode(row, true));
		}
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}

	private static List<Element> elements(Element parent, String tag) {
		List<Element> children = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && n.getNodeName().equals(tag)) {
				children.add((Element) n);
			}
		}
		return children;
	}

	private static String text(Element parent, String tag) {
		List<Element> children = elements(parent, tag);
		return children.isEmpty() ? "" : children.get(0).getTextContent();
	}

	private static void reply(HttpExchange exchange, int status, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
