/*
 * Stand-in for the app's backend, for tests and local runs. Not the real service: a small
 * JDK HttpServer that answers what the app's callers need.
 *   127.0.0.1:9012 (input.example): api/app_wall, api/app_download, api/time_table, files/<name>
 *   127.0.0.1:80   (wk.example):    any path echoes {"method","path","params"}
 * Data lives in stubs/server/data (override with -Dbackend.data=DIR).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Backend {
    static final int INPUT_PORT = 9012, WK_PORT = 80;
    static final double KAABA_LAT = 21.4225, KAABA_LNG = 39.8262;
    private static final Map<Integer, AtomicInteger> DOWNLOADS = new ConcurrentHashMap<>();
    private static boolean started, owner;

    private Backend() {}

    /** Starts both listeners on daemon threads; returns at once if already running. */
    public static synchronized void start() {
        if (started) return;
        HttpServer input;
        try {
            input = HttpServer.create(new InetSocketAddress("127.0.0.1", INPUT_PORT), 50);
        } catch (BindException e) { // bound by an earlier start() (another class loader) in this JVM
            started = true;
            return;
        } catch (IOException e) {
            throw new IllegalStateException("backend stub failed to start", e);
        }
        try {
            HttpServer wk = HttpServer.create(new InetSocketAddress("127.0.0.1", WK_PORT), 50);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            input.createContext("/", ex -> handle(ex, Backend::input));
            wk.createContext("/", ex -> handle(ex, Backend::echo));
            input.setExecutor(pool);
            wk.setExecutor(pool);
            // the dispatcher threads inherit daemon status from the thread that starts them
            Thread starter = new Thread(() -> { input.start(); wk.start(); });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            input.stop(0);
            throw new IllegalStateException("backend stub failed to start", e);
        }
        owner = started = true;
    }

    /** How many api/app_download reports the app with this id got. */
    public static int downloads(int appId) {
        if (owner) return DOWNLOADS.getOrDefault(appId, new AtomicInteger()).get();
        try { // the listener belongs to another class loader: ask it
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + INPUT_PORT
                    + "/api/app_download_count?app_id=" + appId).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("count");
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stub not reachable", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stub on 127.0.0.1:" + INPUT_PORT + " and :" + WK_PORT);
        Thread.currentThread().join();
    }

    interface Route { void serve(HttpExchange ex, Map<String, String> params) throws Exception; }

    private static void handle(HttpExchange ex, Route route) throws IOException {
        try {
            route.serve(ex, params(ex));
        } catch (Exception e) { // missing or malformed parameters give 400
            boolean bad = e instanceof IllegalArgumentException || e instanceof NullPointerException;
            send(ex, bad ? 400 : 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- input.example:9012 ----
    private static void input(HttpExchange ex, Map<String, String> p) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/app_wall")) {
            JSONArray apps = new JSONArray(Files.readString(data().resolve("apps.json"))), out = new JSONArray();
            int page = Math.max(intParam(p, "page_number", 1), 1), size = Math.max(intParam(p, "page_size", 20), 0);
            for (long i = (long) (page - 1) * size; i < apps.length() && i < (long) page * size; i++) out.put(apps.get((int) i));
            json(ex, 200, new JSONObject().put("success", true).put("data", out));
        } else if (path.equals("/api/app_download")) {
            int id = intParam(p, "app_id", -1);
            if (id < 0) { json(ex, 400, new JSONObject().put("success", false)); return; }
            DOWNLOADS.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
            json(ex, 200, new JSONObject().put("success", true));
        } else if (path.equals("/api/app_download_count")) {
            json(ex, 200, new JSONObject().put("success", true).put("count", downloads(intParam(p, "app_id", -1))));
        } else if (path.equals("/api/time_table")) {
            double lng = Double.parseDouble(p.get("longt").trim()), lat = Double.parseDouble(p.get("latit").trim());
            send(ex, 200, "text/html; charset=UTF-8", timeTable(lng, lat).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            Path dir = data().resolve("files").toAbsolutePath().normalize(), f = dir.resolve(name).normalize();
            if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                    || !f.getParent().equals(dir) || !Files.isRegularFile(f)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(f));
        } else {
            json(ex, 404, new JSONObject().put("success", false).put("message", "no such endpoint: " + path));
        }
    }

    // ---- wk.example:80 ----
    private static void echo(HttpExchange ex, Map<String, String> p) throws Exception {
        json(ex, 200, new JSONObject().put("method", ex.getRequestMethod())
                .put("path", ex.getRequestURI().getPath()).put("params", new JSONObject(p)));
    }

    // ---- prayer timetable ----
    static String timeTable(double lng, double lat) {
        int year = LocalDate.now(ZoneId.of("Asia/Shanghai")).getYear();
        int[] monthDays = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}; // leap-year calendar
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>礼拜时间表</title></head><body>\n<table>\n<tr><td>经度:")
                .append(lng).append("</td><td>纬度:").append(lat).append("</td><td>朝向:")
                .append(String.format(Locale.ROOT, "%.1f", qibla(lng, lat))).append("度</td></tr>\n</table>\n<table>\n");
        int n = 0;
        for (int m = 1; m <= 12; m++) {
            for (int d = 1; d <= monthDays[m - 1]; d++, n++) {
                if (n % 2 == 0) sb.append("<tr  height=20>\n");
                LocalDate date = LocalDate.of(year, m, Math.min(d, LocalDate.of(year, m, 1).lengthOfMonth()));
                sb.append("<td class=d>").append(m).append("</td>\n<td class=d>").append(d).append("</td>\n");
                for (double t : dayTimes(date, lng, lat)) sb.append("<td class=t>").append(hm(t)).append("</td>\n");
                if (n % 2 == 1) sb.append("</tr>\n");
            }
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    /** Dawn, sunrise, noon, afternoon, sunset, night prayer, as hours of China Standard Time. */
    static double[] dayTimes(LocalDate date, double lng, double lat) {
        double jd = date.toEpochDay() + 2440587.5; // Julian date at 0h UTC
        double noon = noon(jd, lng, 12);
        double[] sun = sun(jd + (noon - 8) / 24);
        double asrAlt = Math.toDegrees(Math.atan(1 / (2 + Math.tan(Math.toRadians(Math.abs(lat - sun[0]))))));
        return new double[] {
            event(jd, lng, lat, -18, -1, 6), event(jd, lng, lat, -0.833, -1, 7), noon,
            event(jd, lng, lat, asrAlt, 1, 16), event(jd, lng, lat, -0.833, 1, 19), event(jd, lng, lat, -18, 1, 20)};
    }

    /** Time (CST hours) when the sun is at altitude alt, before (dir -1) or after (dir 1) noon. */
    static double event(double jd, double lng, double lat, double alt, int dir, double guess) {
        double t = guess;
        for (int i = 0; i < 2; i++) { // refine the sun's position at the event time
            double[] s = sun(jd + (t - 8) / 24);
            double dec = Math.toRadians(s[0]), phi = Math.toRadians(lat);
            double cosH = (Math.sin(Math.toRadians(alt)) - Math.sin(dec) * Math.sin(phi)) / (Math.cos(dec) * Math.cos(phi));
            // beyond the range (e.g. no true night in a high-latitude summer) take solar midnight
            double h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
            t = noon(jd, lng, t) + dir * h;
        }
        return t;
    }

    static double noon(double jd, double lng, double guessHours) {
        return 12 - sun(jd + (guessHours - 8) / 24)[1] - lng / 15 + 8;
    }

    /** {declination in degrees, equation of time in hours} for Julian date jd (low-precision formulas). */
    static double[] sun(double jd) {
        double d = jd - 2451545.0;
        double g = Math.toRadians(norm(357.529 + 0.98560028 * d, 360));
        double q = norm(280.459 + 0.98564736 * d, 360);
        double l = Math.toRadians(norm(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g), 360));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = norm(Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15, 24);
        double eqt = q / 15 - ra;
        eqt -= 24 * Math.round(eqt / 24);
        return new double[] {Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l))), eqt};
    }

    /** Initial great-circle bearing from the place to the Kaaba, degrees clockwise from north. */
    static double qibla(double lng, double lat) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(KAABA_LAT), dl = Math.toRadians(KAABA_LNG - lng);
        double y = Math.sin(dl) * Math.cos(p2), x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return norm(Math.toDegrees(Math.atan2(y, x)), 360);
    }

    static String hm(double hours) {
        int min = (int) norm(Math.round(hours * 60), 1440);
        return min / 60 + ":" + (min % 60 < 10 ? "0" : "") + min % 60;
    }

    static double norm(double v, double range) { return v - range * Math.floor(v / range); }

    // ---- helpers ----
    static Path data() {
        String dir = System.getProperty("backend.data");
        if (dir != null) return Paths.get(dir);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
        }
        return Paths.get("stubs/server/data");
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type == null || type.contains("x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static int intParam(Map<String, String> p, String name, int dflt) {
        try { return Integer.parseInt(p.get(name).trim()); } catch (RuntimeException e) { return dflt; }
    }

    static void json(HttpExchange ex, int code, JSONObject o) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
