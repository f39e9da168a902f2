package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the Class4U web service (index.php), which can't be had here: the JDK's HTTP
 * server on 127.0.0.1 reading form and multipart POSTs by their "action". static_data answers
 * static_data.json beside this file (read from the working directory, the project root).
 * add_booking, add_teacher and 15 (a complaint) are kept in received and printed when every field
 * they need came, a complaint's image included, and answered {"result":"y"}; else
 * {"result":"n","message":"empty <the first missing field>"}, or {"result":"n"} for another action.
 */
public class WebServiceStandIn {

    private static final Map<String, String[]> REQUIRED = new HashMap<>();

    static {
        REQUIRED.put("add_booking", new String[]{"subject_id", "course_id", "student_name", "student_phone", "student_email", "student_age"});
        REQUIRED.put("add_teacher", new String[]{"teacher_name", "teacher_phone", "subject_id", "years_of_exp", "nationality"});
        REQUIRED.put("15", new String[]{"comp_desc", "comp_name", "comp_mobile", "comp_email", "myfile"});
    }

    /**
     * One POST: its fields (a file part gives its file name) and the bytes of its file parts.
     */
    public static class Post {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
    }

    public static final List<Post> received = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    /**
     * Starts the server on the port once; later calls find it running.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WebServiceStandIn::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Post post = read(exchange);
        String action = post.fields.get("action");
        String reply = "{\"result\":\"n\"}";
        if ("static_data".equals(action)) {
            reply = new String(Files.readAllBytes(Paths.get("stubs/webservice/static_data.json")), UTF_8);
        } else if (REQUIRED.containsKey(action)) {
            String empty = firstEmpty(post, REQUIRED.get(action));
            if (empty == null) {
                received.add(post);
                System.out.println("web service stand-in kept " + post.fields);
                reply = "{\"result\":\"y\"}";
            } else {
                reply = "{\"result\":\"n\",\"message\":\"empty " + empty + "\"}";
            }
        }
        byte[] bytes = reply.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String firstEmpty(Post post, String[] names) {
        for (String name : names) {
            String value = post.fields.get(name);
            if (value == null || value.trim().isEmpty())
                return name;
        }
        return null;
    }

    private static Post read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; )
            body.write(buffer, 0, n);
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split below.
        String text = new String(body.toByteArray(), ISO_8859_1);

        Post post = new Post();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd < 0)
                    continue;
                String headers = part.substring(0, headersEnd);
                byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(ISO_8859_1);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    post.fields.put(name, fileName);
                    post.files.put(name, content);
                } else {
                    post.fields.put(name, new String(content, UTF_8));
                }
            }
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    post.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return post;
    }

    private static String attribute(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }
}
