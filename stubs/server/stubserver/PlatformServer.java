/*
 * A stand-in for the web platform the app is a client of (its api/ endpoints, its login and header
 * pages and a few files), written for this project's tests and launcher. It serves on 127.0.0.1 and
 * keeps real state in memory: notifications, notification settings, device tokens, login sessions
 * and the app release version.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PlatformServer {

    private static final String SESSION_COOKIE = "PHPSESSID";
    private static final String USERNAME = "jane";
    private static final String PASSWORD = "secret";
    private static final Object NOT_FOUND = new Object();

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String HTML = "text/html; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final byte[] PNG = tinyPng();
    // An mp4 "ftyp" box and nothing else: enough for a content sniffer, not for a player.
    private static final byte[] MP4 = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final byte[] PDF = ascii("%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n");

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<String> requests = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;

    // The platform's state; every access holds the lock of this object.
    private String releaseVersion = "2.1.25";
    private String defaultHeaderColor = "#6A1B9A";
    private boolean impersonated;
    private boolean userSkin = true;
    private final Map<Long, Map<String, Object>> tools = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> notifications = new LinkedHashMap<>();
    private final Map<Long, Boolean> settingStates = new LinkedHashMap<>();
    private final Set<String> deviceTokens = new LinkedHashSet<>();
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, Object> header = new LinkedHashMap<>();

    private PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "platform-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        seed();
    }

    public static PlatformServer start() throws IOException {
        return start(0);
    }

    /**
     * Port 0 picks a free port; a given port restarts the platform where a stopped one served.
     */
    public static PlatformServer start(int port) throws IOException {
        PlatformServer platform = new PlatformServer(port);
        platform.server.start();
        return platform;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        PlatformServer platform = start();
        System.out.println(platform.getBaseUrl());
        Thread.currentThread().join();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * False makes api/branding/skins/me answer 404, as for a user the platform has no skin for.
     */
    public synchronized void setUserSkinAvailable(boolean available) {
        userSkin = available;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Null disables the app: api/app/settings then answers "android": null.
     */
    public synchronized void setReleaseVersion(String versionOrNull) {
        releaseVersion = versionOrNull;
    }

    /**
     * The header background colour of the default skin (api/branding/skins/default).
     */
    public synchronized void setDefaultHeaderColor(String color) {
        defaultHeaderColor = color;
    }

    /**
     * What api/user/settings says of one header item (home, search, notifications, help, profile,
     * userImpersonation, countryEmulation).
     */
    public synchronized void setHeaderItem(String item, boolean visible, boolean active) {
        header.put(item, map("visible", visible, "active", active));
    }

    /**
     * Whether api/user/profile reports an impersonated session.
     */
    public synchronized void setImpersonated(boolean impersonated) {
        this.impersonated = impersonated;
    }

    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    //--- Seed data ---

    private void seed() {
        tools.put(3L, map("id", 3L, "phraseTag", "tool.tasks", "icon", "notifications"));
        tools.put(4L, map("id", 4L, "phraseTag", "tool.documents", "icon", "icon"));
        tools.put(5L, map("id", 5L, "phraseTag", "tool.events", "icon", "calendar-check"));
        settingStates.put(3L, true);
        settingStates.put(4L, false);
        settingStates.put(5L, null);
        for (String item : new String[]{"home", "search", "notifications", "help", "profile"}) {
            header.put(item, map("visible", true, "active", true));
        }
        header.put("userImpersonation", map("visible", false, "active", false));
        header.put("countryEmulation", map("visible", false, "active", false));

        long now = System.currentTimeMillis();
        addNotification(1L, 3L, "New task assigned", "Review the quarterly report by Friday.",
                now - 5 * MINUTE, "tasks/view.php?id=1", false);
        addNotification(2L, 4L, "Document shared", "Ann shared \"Budget 2027\" with you.",
                now - 3 * HOUR, "documents/view.php?id=2", false);
        addNotification(3L, 5L, "Event tomorrow", "Team meeting at 10:00 in room 4.",
                now - 2 * DAY, "events/view.php?id=3", true);
    }

    private void addNotification(long id, long toolId, String title, String content, long createdAt,
                                 String permalink, boolean read) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        notifications.put(id, map("id", id, "title", title, "content", content,
                "createdAt", format.format(new Date(createdAt)), "permalink", baseUrl + permalink,
                "read", read, "tool", tools.get(toolId)));
    }

    //--- Dispatch ---

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(method + " " + exchange.getRequestURI().getRawPath()
                        + (rawQuery == null ? "" : "?" + rawQuery) + (body.isEmpty() ? "" : " " + body));
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    api(exchange, method, path.substring("/api/".length()), body);
                } else {
                    web(exchange, method, path, rawQuery, body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, JSON, json(map("error", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    //--- API: every answer is {"data": ...} ---

    private void api(HttpExchange exchange, String method, String path, String body) throws IOException {
        Object data;
        try {
            data = apiData(method, path, body);
        } catch (IOException | IllegalArgumentException e) {
            send(exchange, 400, JSON, json(map("error", "Bad request: " + e.getMessage())));
            return;
        }
        if (data == NOT_FOUND) {
            send(exchange, 404, JSON, json(map("error", "Not found: " + method + " /api/" + path)));
        } else {
            send(exchange, 200, JSON, json(map("data", data)));
        }
    }

    private Object apiData(String method, String path, String body) throws IOException {
        switch (method + " " + path) {
            case "GET system/details":
                return map("preferredUrl", baseUrl);
            case "GET app/settings":
                return map("android", releaseVersion == null ? null : map("version", releaseVersion,
                        "downloadUrl", baseUrl + "download/app.apk", "firebaseAppId", "1:1:android:1"));
            case "GET branding/skins/default":
                return skin("#222222", defaultHeaderColor, "#FFFFFF", "#FFC107", "#263238");
            case "GET branding/skins/me":
                return !userSkin ? NOT_FOUND : skin("#1B1B1B", "#2E7D32", "#F1F8E9", "#FF5722", "#1B5E20");
            case "GET notifications":
                return new ArrayList<>(notifications.values());
            case "POST notifications/read":
                JsonNode ids = requestData(body);
                if (!ids.isArray()) {
                    throw new IllegalArgumentException("data must be a list of notification ids");
                }
                for (JsonNode id : ids) {
                    Map<String, Object> notification = notifications.get(id.asLong());
                    if (notification != null) {
                        notification.put("read", true);
                    }
                }
                return "ok";
            case "GET notifications/settings":
                List<Object> settings = new ArrayList<>();
                for (Map.Entry<Long, Boolean> setting : settingStates.entrySet()) {
                    settings.add(map("state", setting.getValue(), "tool", tools.get(setting.getKey())));
                }
                return settings;
            case "POST notifications/settings":
                Map<?, ?> changes = mapper.convertValue(requestData(body), Map.class);
                if (changes == null) {
                    throw new IllegalArgumentException("data must map tool ids to states");
                }
                for (Map.Entry<?, ?> change : changes.entrySet()) {
                    Long toolId = Long.valueOf(String.valueOf(change.getKey()));
                    Object state = change.getValue();
                    if (state != null && !(state instanceof Boolean)) {
                        throw new IllegalArgumentException("state of " + toolId + " must be true, false or null");
                    }
                    if (settingStates.containsKey(toolId)) {
                        settingStates.put(toolId, (Boolean) state);
                    }
                }
                return "ok";
            case "POST notifications/device":
                String token = requestData(body).path("token").asText("");
                if (token.isEmpty()) {
                    throw new IllegalArgumentException("no token");
                }
                deviceTokens.add(token);
                return "ok";
            case "GET i18n":
            case "GET i18n/":
                return phrases();
            case "GET user/profile":
                return map("session", map("impersonated", impersonated),
                        "profile", map("avatar", baseUrl + "img/avatar.png", "fullName", "Jane Doe",
                                "group", map("name", "Staff")));
            case "GET user/settings":
                return map("header", header);
            case "GET user/tools":
                return list(
                        map("name", "Workspace", "context", map("toolbox", true),
                                "tools", list(tools.get(3L), tools.get(4L))),
                        map("name", "Calendar", "context", map("toolbox", false),
                                "tools", list(tools.get(5L))));
            default:
                break;
        }
        if (method.equals("DELETE") && path.startsWith("notifications/device/")) {
            deviceTokens.remove(path.substring("notifications/device/".length()));
            return "ok";
        }
        if (method.equals("DELETE") && path.matches("notifications/\\d+")) {
            Object removed = notifications.remove(Long.valueOf(path.substring("notifications/".length())));
            return removed == null ? NOT_FOUND : "ok";
        }
        return NOT_FOUND;
    }

    private JsonNode requestData(String body) throws IOException {
        JsonNode root = mapper.readTree(body);
        if (root == null || !root.has("data")) {
            throw new IllegalArgumentException("body must be {\"data\": ...}");
        }
        return root.get("data");
    }

    private static Map<String, Object> skin(String text, String header, String buttonText,
                                            String buttonBorder, String footer) {
        return map("details", map(
                "body", map("primary", map("text", map("color", text))),
                "header", map("background", map("color", header),
                        "button", map("initial", map("text", map("color", buttonText),
                                "border", map("color", buttonBorder)))),
                "footer", map("background", map("color", footer))));
    }

    private static Map<String, Object> phrases() {
        return map("tool.tasks", "Tasks",
                "tool.documents", "Documents",
                "tool.events", "Events",
                "system.settings.geolocation.access.title", "Share your location?",
                "system.settings.geolocation.access.rationale",
                "This page asks for your location to fill it in for you.",
                "button.ok", "OK",
                "system.settings.geolocation.access.postpone", "Not now");
    }

    //--- Web pages and files ---

    private void web(HttpExchange exchange, String method, String path, String rawQuery, String body)
            throws IOException {
        boolean loggedIn = sessions.contains(cookie(exchange, SESSION_COOKIE));
        if (method.equals("POST") && path.equals("/login_next.php")) {
            Map<String, String> form = parseForm(body);
            if (USERNAME.equals(form.get("username")) && PASSWORD.equals(form.get("password"))) {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
                redirect(exchange, "dashboard.php");
            } else {
                redirect(exchange, "login.php?msg=incorrect_username_or_password");
            }
            return;
        }
        if (method.equals("POST") && path.equals("/forgotPassword.php")) {
            sendPage(exchange, "Forgot password", "<p>If the account exists, a reset link is on its way.</p>"
                    + "<p><a href=\"/login.php\">Back to login</a></p>");
            return;
        }
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(exchange, 405, HTML, ascii("Method not allowed"));
            return;
        }

        byte[] file = null;
        String type = null;
        String filename = null;
        switch (path) {
            case "/":
                redirect(exchange, loggedIn ? "dashboard.php" : "login.php");
                return;
            case "/login.php":
            case "/login_next.php":
                sendPage(exchange, "Login", loginForm(parseForm(rawQuery)));
                return;
            case "/forgotPassword.php":
                sendPage(exchange, "Forgot password", "<form method=\"post\" action=\"/forgotPassword.php\">"
                        + "<input name=\"email\" placeholder=\"E-mail\"> <button type=\"submit\">Send</button></form>");
                return;
            case "/logout.php":
                sessions.remove(cookie(exchange, SESSION_COOKIE));
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
                redirect(exchange, "login.php?logout=true");
                return;
            case "/files/report.pdf":
                file = PDF;
                type = "application/pdf";
                filename = "Quarterly report.pdf";
                break;
            case "/print_summary.php":
                file = PDF;
                type = "application/pdf";
                break;
            case "/export.php":
                // Sends the name the query asks for (none without one) as the Content-Disposition file name.
                file = ascii("tool,notifications\nTasks,1\n");
                type = "application/vnd.ms-excel";
                filename = parseForm(rawQuery).get("name");
                break;
            case "/generateCSV.php":
                file = ascii("tool,notifications\nTasks,1\nDocuments,1\nEvents,1\n");
                type = "text/csv";
                break;
            case "/img/avatar.png":
            case "/media/photo.png":
            case "/admin/genImage.php":
                file = PNG;
                type = "image/png";
                break;
            case "/media/clip.mp4":
                file = MP4;
                type = "video/mp4";
                break;
            case "/download/app.apk":
                file = ascii("PK stand-in apk");
                type = "application/vnd.android.package-archive";
                filename = "app.apk";
                break;
            default:
                break;
        }
        if (file != null) {
            if (filename != null) {
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + filename + "\"");
            }
            send(exchange, 200, type, file);
            return;
        }

        boolean isPage = path.equals("/dashboard.php") || path.equals("/help.php") || path.endsWith("/view.php");
        if (isPage && !loggedIn) {
            redirect(exchange, "login.php");
        } else if (path.equals("/dashboard.php")) {
            sendPage(exchange, "Dashboard", "<p>Welcome, Jane Doe.</p><ul>"
                    + "<li><a href=\"/files/report.pdf\">Quarterly report</a></li>"
                    + "<li><a href=\"/print_summary.php\">Print summary</a></li>"
                    + "<li><a href=\"/generateCSV.php\">Statistics (CSV)</a></li>"
                    + "<li><a href=\"#\" onclick=\"AndroidApp.handleContent('/media/photo.png', '/media/photo.png',"
                    + " 'image/png', false); return false;\">Photo</a></li>"
                    + "<li><a href=\"#\" onclick=\"AndroidApp.handleContent('/media/clip.mp4', '/media/clip.mp4',"
                    + " 'video/mp4', false); return false;\">Clip</a></li></ul>");
        } else if (path.equals("/help.php")) {
            sendPage(exchange, "Help", "<p>Open the menu at the top right to reach every part of the portal.</p>");
        } else if (path.endsWith("/view.php")) {
            sendPage(exchange, "Item " + parseForm(rawQuery).get("id"), "<p>Opened from a notification.</p>");
        } else {
            send(exchange, 404, HTML, page("Not found", "<p>" + path + " does not exist.</p>"));
        }
    }

    private static String loginForm(Map<String, String> query) {
        String message = "";
        if ("incorrect_username_or_password".equals(query.get("msg"))) {
            message = "<p class=\"error\">Incorrect username or password.</p>";
        } else if ("true".equals(query.get("logout"))) {
            message = "<p>You have been logged out.</p>";
        }
        return message + "<form method=\"post\" action=\"/login_next.php\">"
                + "<input name=\"username\" placeholder=\"Username\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<input name=\"submitFrm\" type=\"hidden\" value=\"true\">"
                + "<button type=\"submit\">Log in</button></form>"
                + "<p><a href=\"/forgotPassword.php\">Forgot your password?</a></p>";
    }

    // Every page carries the header panels that the app toggles with togglePanel('profile') etc.
    private static byte[] page(String title, String content) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + " - Acme Portal</title>"
                + "<script>function togglePanel(name) {"
                + " var panel = document.getElementById(name);"
                + " if (panel) { panel.style.display = panel.style.display === 'none' ? 'block' : 'none'; } }"
                + "</script></head><body>"
                + "<div id=\"profile\" style=\"display:none\">Jane Doe, Staff - <a href=\"/logout.php\">Log out</a></div>"
                + "<div id=\"search\" style=\"display:none\"><form action=\"/dashboard.php\"><input name=\"q\"></form></div>"
                + "<div id=\"toolbox\" style=\"display:none\"><a href=\"/tasks/view.php?id=1\">Tasks</a>"
                + " <a href=\"/documents/view.php?id=2\">Documents</a></div>"
                + "<h1>" + title + "</h1>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    //--- HTTP helpers ---

    private static void sendPage(HttpExchange exchange, String title, String content) throws IOException {
        send(exchange, 200, HTML, page(title, content));
    }

    private void redirect(HttpExchange exchange, String relativeUrl) throws IOException {
        exchange.getResponseHeaders().set("Location", baseUrl + relativeUrl);
        exchange.sendResponseHeaders(302, -1);
    }

    // HEAD answers the headers GET would, with no body.
    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        }
    }

    private byte[] json(Object value) throws IOException {
        return mapper.writeValueAsBytes(value);
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? Collections.<String>emptyList() : headers) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    // Parses "a=1&b=2" (a form body or a raw query); null gives an empty map.
    private static Map<String, String> parseForm(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], "UTF-8"),
                        parts.length == 2 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    //--- A 2x2 PNG in the default skin's header blue, built by hand ---

    private static byte[] tinyPng() {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            // width 2, height 2, bit depth 8, colour type 2 (RGB), default compression/filter/interlace
            pngChunk(png, "IHDR", new byte[]{0, 0, 0, 2, 0, 0, 0, 2, 8, 2, 0, 0, 0});
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                byte[] row = {0, 13, 71, (byte) 161, 13, 71, (byte) 161}; // filter type 0, two pixels
                deflater.write(row);
                deflater.write(row);
            }
            pngChunk(png, "IDAT", pixels.toByteArray());
            pngChunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = ascii(type);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
        out.flush();
    }
}
