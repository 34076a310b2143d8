package paycenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's pay center (its own payment server), not the real one: it listens on
 * 127.0.0.1 where PAYCENTER_URL points and answers UCPlatform's form posts by their "model":
 * 5 the account id of a session, 1 a new order id (an error for a price not above zero), sign
 * an MD5 sign of the posted fields, 2 the status of known orders (0 pending until a test calls
 * setStatus). Anything else is HTTP 400.
 */
public class PayCenter implements HttpHandler {
	private static PayCenter running;
	/** The orders recorded by model 1: pay id to the fields that were posted. */
	public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
	private final Map<String, Integer> status = new HashMap<String, Integer>();
	private final Map<String, String> accounts = new HashMap<String, String>();

	/** Starts the pay center once in this process. */
	public static synchronized PayCenter start(String url) throws IOException {
		if (running == null) {
			URI uri = URI.create(url);
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
			running = new PayCenter();
			server.createContext(uri.getPath(), running);
			server.start();
		}
		return running;
	}

	/** Test-only: the order's status from now on (1 paid, 2 failed, 3 unknown, 4 done). */
	public synchronized void setStatus(String payId, int value) {
		status.put(payId, value);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new TreeMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String answer = answer(form);
		System.out.println("PayCenter " + form + " -> " + (answer == null ? "400" : answer));
		byte[] bytes = (answer == null ? "" : answer).getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(Map<String, String> form) {
		String model = String.valueOf(form.get("model"));
		if (model.equals("5") && has(form, "sid", "appid")) {
			String account = accounts.get(form.get("sid"));
			if (account == null) {
				account = String.valueOf(100001 + accounts.size());
				accounts.put(form.get("sid"), account);
			}
			return "{\"tid\":\"" + account + "\"}";
		}
		if (model.equals("1") && has(form, "uid", "itemid", "price", "cburl", "channel", "appid", "subid")) {
			if (!form.get("price").matches("[0-9.]*[1-9][0-9.]*")) {
				return "{\"error\":\"price\"}";
			}
			String payId = System.currentTimeMillis() + "" + (orders.size() + 1);
			orders.put(payId, form);
			status.put(payId, 0);
			return "{\"payId\":\"" + payId + "\"}";
		}
		if (model.equals("sign") && has(form, "appid", "amount", "cpOrderId", "accountId")) {
			try {
				byte[] digest = MessageDigest.getInstance("MD5").digest(form.toString().getBytes("UTF-8"));
				return "{\"tid\":\"" + String.format("%032x", new BigInteger(1, digest)) + "\"}";
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		if (model.equals("2") && has(form, "payIds")) {
			StringBuilder list = new StringBuilder();
			for (String payId : form.get("payIds").split(",")) {
				if (status.containsKey(payId)) {
					list.append(list.length() == 0 ? "" : ",").append("{\"payId\":\"").append(payId)
							.append("\",\"status\":").append(status.get(payId)).append('}');
				}
			}
			return "[" + list + "]";
		}
		return null;
	}

	private static boolean has(Map<String, String> form, String... names) {
		for (String name : names) {
			if (!form.containsKey(name)) {
				return false;
			}
		}
		return true;
	}
}
