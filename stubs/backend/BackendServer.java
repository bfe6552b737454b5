/*
 * Stand-in for the app's backend (the server behind app.binding.service.ApiService's base URL and the ads
 * request of app.search.detail.SearchFragment) and for the push-send URL that ChatActivity posts to: neither
 * can be had here. A small working HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 at a free port.
 * It reads the app's multipart form (data = JSON, user_id, platform, app_version, language, image_N files) and
 * answers {status, message, data} from what it holds: users and their OTPs, the master lists, ads and
 * notifications of stubs/backend/data.json, posted jobs with their images, favourites and counts.
 * Use: BackendServer server = BackendServer.start().useAsBackend(); ... server.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

public final class BackendServer {
    /** The data file and the images, relative to the project directory (Maven's working directory). */
    private static final Path DIR = Paths.get("stubs", "backend");
    /** api_nearme answers the jobs within this many km of the given point. */
    private static final double NEAR_ME_KM = 50;
    /** A post stays online this many days after it was posted or last edited; then its status is 2. */
    private static final int POST_DAYS = 30;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The fields of a job that its poster sets (JobDetail's keys); the server keeps the others. */
    private static final String[] JOB_FIELDS = {"business_type", "name", "employment_type", "wage_min", "wage_max", "lat",
            "lng", "store_name", "expat", "vacancy", "gender", "workdays", "worktime", "rest", "workplace", "zone_id",
            "detail", "welfare", "etc", "contact_name", "contact_tel", "contact_lineID"};
    private static final String[] REQUIRED = {"name", "business_type", "employment_type", "lat", "lng", "contact_tel"};
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Random random = new Random();
    private final Map<String, String> userByTel = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** tel -> {code, ref, SMS text} of the last OTP sent to that number. */
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final TreeMap<Integer, JsonObject> jobs = new TreeMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final TreeMap<Integer, JsonObject> notifications = new TreeMap<>();
    private final List<JsonObject> pushes = new ArrayList<>();
    private Map<String, String> lastForm = new LinkedHashMap<>();
    private int userCount;

    private BackendServer() throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
        for (JsonElement n : data.getAsJsonArray("notifications")) {
            notifications.put(n.getAsJsonObject().get("id").getAsInt(), n.getAsJsonObject());
        }
        for (JsonElement job : data.getAsJsonArray("jobs")) {
            addJob(job.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at a free port with the data file's contents. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's settings at this server: hotjob.backend (API and ads) and hotjob.push (push-send). */
    public BackendServer useAsBackend() {
        System.setProperty("hotjob.backend", baseUrl());
        System.setProperty("hotjob.push", baseUrl() + "fcm/send");
        return this;
    }

    /** The last OTP code made for this number (the one the SMS carried), or null. */
    public synchronized String lastOtp(String phone) {
        String[] sent = otps.get(phone.replace(" ", ""));
        return sent == null ? null : sent[0];
    }

    /** The SMS text that carried the last OTP for this number ("HotJob OTP: 1234 (ref: ABCD)"), or null. */
    public synchronized String lastSms(String phone) {
        String[] sent = otps.get(phone.replace(" ", ""));
        return sent == null ? null : sent[2];
    }

    /** The bodies posted to the push-send path, oldest first. */
    public synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }

    /** The text parts of the last multipart form received, with each file part's file name under its part name. */
    public synchronized Map<String, String> lastForm() {
        return new LinkedHashMap<>(lastForm);
    }

    /**
     * Holds a job as posted: JobDetail's keys, plus user_id (the poster, default "seed"), isHotjob (0/1) and
     * images (paths under the base URL, e.g. "images/job_1.png"). Returns its id.
     */
    public synchronized int addJob(JsonObject job) {
        JsonArray images = job.has("images") ? job.getAsJsonArray("images") : new JsonArray();
        int id = save(null, job, str(job, "user_id", "seed"), images);
        jobs.get(id).addProperty("isHotjob", (int) num(job, "isHotjob", 0));
        return id;
    }

    /**
     * Holds a new notification (type_msg "1", sent now) and returns the push data a device receives for it
     * (the keys FBMessagingService reads).
     */
    public synchronized Map<String, String> addNotification(String title, String message) {
        int id = notifications.isEmpty() ? 1 : notifications.lastKey() + 1;
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("message", message);
        n.addProperty("type_msg", "1");
        n.addProperty("sendtime", now());
        n.addProperty("open_iOS", 0);
        n.addProperty("open_Android", 0);
        notifications.put(id, n);
        Map<String, String> push = new LinkedHashMap<>();
        push.put("idPushMessage", String.valueOf(id));
        push.put("title", title);
        push.put("body", message);
        push.put("type_msg", "1");
        push.put("picture_url", "");
        for (int i = 1; i <= 5; i++) {
            push.put("key" + i, "");
        }
        push.put("sendtime", str(n, "sendtime", ""));
        return push;
    }

    // ---- transport

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/")) {
                body = image(path);
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                } else {
                    String guessed = URLConnection.guessContentTypeFromName(path);
                    type = guessed == null ? "application/octet-stream" : guessed;
                }
            } else {
                JsonObject reply;
                if (path.equals("fcm/send")) {
                    JsonObject push = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
                    synchronized (this) {
                        reply = push(push);
                    }
                } else {
                    Map<String, String> form = new LinkedHashMap<>();
                    List<byte[]> files = new ArrayList<>();
                    readForm(exchange, form, files);
                    synchronized (this) {
                        if (!files.isEmpty() || !form.isEmpty()) {
                            lastForm = form;
                        }
                        reply = api(path, form, files);
                    }
                }
                if (reply == null) {
                    code = 404;
                    reply = fail(404, "Not found: " + path);
                }
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Text parts go into form; image_N parts' bytes into files in the order sent, their names into form. */
    private static void readForm(HttpExchange exchange, Map<String, String> form, List<byte[]> files) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (mediaType == null || mediaType.parameter("boundary") == null) {
            return;
        }
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())),
                mediaType.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                Matcher name = NAME.matcher(disposition);
                Matcher filename = FILENAME.matcher(disposition);
                if (!name.find()) {
                    continue;
                }
                if (filename.find()) {
                    form.put(name.group(1), filename.group(1));
                    files.add(part.body().readByteArray());
                } else {
                    form.put(name.group(1), part.body().readUtf8());
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private byte[] image(String path) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(path)) {
                return uploads.get(path);
            }
        }
        String name = path.substring("images/".length());
        Path file = DIR.resolve("images").resolve(name);
        return name.contains("/") || name.contains("..") || !Files.isRegularFile(file) ? null : Files.readAllBytes(file);
    }

    // ---- endpoints

    private JsonObject api(String endpoint, Map<String, String> form, List<byte[]> files) {
        String user = form.getOrDefault("user_id", "");
        String json = form.get("data");
        JsonObject d = json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        if (user.isEmpty() && Set.of("api_postjob", "api_listjob", "api_deletejob", "api_likesharejob", "api_favjob").contains(endpoint)) {
            return fail(401, "Please sign in first.");
        }
        if (!user.isEmpty() && d.has("fcm_token")) {
            tokens.put(user, str(d, "fcm_token", ""));
        }
        switch (endpoint) {
            case "api_getOTP": return getOtp(d);
            case "api_checkOTP": return checkOtp(d);
            case "api_getData": {
                JsonObject lists = new JsonObject();
                lists.add("business", data.get("business"));
                lists.add("employment", data.get("employment"));
                lists.add("zone", data.get("zone"));
                return ok(lists);
            }
            case "api_postjob": return postJob(d, user, form, files);
            case "api_listjob": {
                JsonArray list = new JsonArray();
                for (JsonObject job : jobs.descendingMap().values()) {
                    if (user.equals(str(job, "user_id", "")) && status(job) >= 0) {
                        JsonObject row = row(job, null, null);
                        row.addProperty("status", status(job));
                        list.add(row);
                    }
                }
                return ok(list);
            }
            case "api_detailjob": {
                JsonObject job = job(d);
                if (job == null) {
                    return fail(404, "This job is no longer available.");
                }
                if (!user.equals(str(job, "user_id", ""))) {
                    count(job, "visit");
                }
                return ok(detail(job, user));
            }
            case "api_deletejob": {
                JsonObject job = job(d);
                if (job == null) {
                    return fail(404, "This job is no longer available.");
                }
                if (!user.equals(str(job, "user_id", ""))) {
                    return fail(403, "This post belongs to another user.");
                }
                job.addProperty("deleted", true);
                job.addProperty("remark", str(d, "remark", ""));
                return ok(idOnly(job));
            }
            case "api_searchjob": return search(d);
            case "api_nearme": {
                if (!d.has("lat") || !d.has("lng")) {
                    return fail(400, "Your location is unknown.");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject job : jobs.values()) {
                    JsonObject row = row(job, num(d, "lat", 0), num(d, "lng", 0));
                    if (status(job) == 1 && row.get("distance").getAsDouble() <= NEAR_ME_KM) {
                        rows.add(row);
                    }
                }
                rows.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
                return ok(array(rows));
            }
            case "api_likesharejob": return likeShare(d, user);
            case "api_favjob": {
                JsonArray list = new JsonArray();
                for (int id : favourites.getOrDefault(user, Set.of())) {
                    if (status(jobs.get(id)) >= 0) {
                        list.add(row(jobs.get(id), null, null));
                    }
                }
                return ok(list);
            }
            case "api_getAds": {
                JsonArray ads = new JsonArray();
                for (JsonElement ad : data.getAsJsonArray("ads")) {
                    JsonObject copy = ad.getAsJsonObject().deepCopy();
                    copy.addProperty("image_url", url(str(copy, "image_url", "")));
                    ads.add(copy);
                }
                return ok(ads);
            }
            case "api_getDetailNoti":
            case "api_getCountNoti": {
                JsonObject n = notifications.get((int) num(d, "id", 0));
                if (n == null) {
                    return fail(404, "This notification is no longer available.");
                }
                if (endpoint.equals("api_getDetailNoti")) {
                    return ok(n.deepCopy());
                }
                count(n, "iOS".equalsIgnoreCase(form.get("platform")) ? "open_iOS" : "open_Android");
                JsonObject counts = new JsonObject();
                counts.add("id", n.get("id"));
                counts.add("open_iOS", n.get("open_iOS"));
                counts.add("open_Android", n.get("open_Android"));
                return ok(counts);
            }
            default: return null;
        }
    }

    private JsonObject getOtp(JsonObject d) {
        String tel = str(d, "telephone", "").replace(" ", "");
        if (!tel.matches("0\\d{9}")) {
            return fail(400, "Invalid telephone number.");
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        StringBuilder ref = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            ref.append((char) ('A' + random.nextInt(26)));
        }
        otps.put(tel, new String[]{code, ref.toString(), "HotJob OTP: " + code + " (ref: " + ref + ")"});
        JsonObject reply = new JsonObject();
        reply.addProperty("ref", ref.toString());
        return ok(reply);
    }

    private JsonObject checkOtp(JsonObject d) {
        String tel = str(d, "tel", "").replace(" ", "");
        String[] sent = otps.get(tel);
        if (sent == null || !sent[0].equals(str(d, "otp", "")) || !sent[1].equals(str(d, "ref", ""))) {
            return fail(400, "The OTP code is not correct.");
        }
        otps.remove(tel);
        String id = userByTel.computeIfAbsent(tel, t -> String.valueOf(++userCount));
        tokens.put(id, str(d, "fcm_token", ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", id);
        return ok(reply);
    }

    private JsonObject postJob(JsonObject d, String user, Map<String, String> form, List<byte[]> files) {
        int id = (int) num(d, "id", 0);
        JsonObject old = id == 0 ? null : job(d);
        if (id != 0 && old == null) {
            return fail(404, "This job is no longer available.");
        }
        if (old != null && !user.equals(str(old, "user_id", ""))) {
            return fail(403, "This post belongs to another user.");
        }
        for (String field : REQUIRED) {
            if (str(d, field, "").isEmpty()) {
                return fail(400, "Please fill in " + field + ".");
            }
        }
        // Kept images: those of the sent list that this server serves (an edit's or a copy's); then the new files.
        JsonArray images = new JsonArray();
        if (d.has("images") && d.get("images").isJsonArray()) {
            for (JsonElement image : d.getAsJsonArray("images")) {
                String url = image.isJsonObject() ? str(image.getAsJsonObject(), "img", "") : image.getAsString();
                String path = url.startsWith(baseUrl()) ? url.substring(baseUrl().length()) : "";
                try {
                    if (path.startsWith("images/") && image(path) != null) {
                        images.add(path);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        int n = 1;
        for (byte[] file : files) {
            String filename = form.getOrDefault("image_" + n++, "");
            String ext = filename.matches(".*\\.[A-Za-z0-9]+") ? filename.substring(filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String path = "images/u" + (uploads.size() + 1) + ext;
            uploads.put(path, file);
            images.add(path);
        }
        return ok(idOnly(jobs.get(save(old == null ? null : id, d, user, images))));
    }

    private JsonObject search(JsonObject d) {
        String text = str(d, "keyword", "").trim().toLowerCase(Locale.ROOT);
        long business = (long) num(d, "business_type", 0);
        long zone = (long) num(d, "zone_id", 0);
        long employment = (long) num(d, "employment_type", 0);
        double min = num(d, "wage_min", -1);
        double max = num(d, "wage_max", -1);
        Double lat = d.has("lat") ? num(d, "lat", 0) : null;
        Double lng = d.has("lng") ? num(d, "lng", 0) : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            double jobMin = num(job, "wage_min", 0);
            double jobMax = Math.max(num(job, "wage_max", 0), jobMin);
            JsonObject row = row(job, lat, lng);
            String words = (str(job, "name", "") + " " + str(job, "store_name", "") + " " + str(row, "business_type_name", "")
                    + " " + str(job, "detail", "")).toLowerCase(Locale.ROOT);
            if (status(job) == 1 && (business == 0 || num(job, "business_type", 0) == business)
                    && (zone == 0 || num(job, "zone_id", 0) == zone) && (employment == 0 || num(job, "employment_type", 0) == employment)
                    && (min <= 0 || jobMax >= min) && (max < 0 || jobMin <= max) && words.contains(text)) {
                rows.add(row);
            }
        }
        String order = str(d, "order_keyword", "date");
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> str(r, "updated_at", ""))
                .thenComparing(r -> num(r, "id", 0));
        if (order.equals("high")) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> num(r, "wage_max", 0)).reversed());
        } else if (order.equals("low")) {
            rows.sort(Comparator.comparingDouble(r -> num(r, "wage_min", 0)));
        } else {
            rows.sort(byDate.reversed());
        }
        return ok(array(rows));
    }

    private JsonObject likeShare(JsonObject d, String user) {
        JsonObject job = job(d);
        if (job == null) {
            return fail(404, "This job is no longer available.");
        }
        int id = job.get("id").getAsInt();
        boolean owner = user.equals(str(job, "user_id", ""));
        switch ((int) num(d, "type", 0)) {
            case 1: favourites.computeIfAbsent(user, u -> new LinkedHashSet<>()).add(id); break;
            case 2: favourites.getOrDefault(user, new LinkedHashSet<>()).remove(id); break;
            case 3: if (!owner) count(job, "share"); break;
            case 4: if (!owner) count(job, "call"); break;
            case 5: if (!owner) count(job, "line"); break;
            default: return fail(400, "Unknown type.");
        }
        JsonObject reply = detail(job, user);
        JsonObject counts = new JsonObject();
        for (String key : new String[]{"id", "likes", "isFav", "share", "call", "line"}) {
            counts.add(key, reply.get(key));
        }
        return ok(counts);
    }

    // ---- held jobs

    /** Creates (id null) or replaces a job's poster fields; stamps it online for POST_DAYS from now. */
    private int save(Integer id, JsonObject given, String user, JsonArray images) {
        JsonObject job = id == null ? new JsonObject() : jobs.get(id);
        if (id == null) {
            id = jobs.isEmpty() ? 1 : jobs.lastKey() + 1;
            for (String counter : new String[]{"visit", "share", "call", "line", "isHotjob"}) {
                job.addProperty(counter, 0);
            }
        }
        for (String field : JOB_FIELDS) {
            job.remove(field);
            if (given.has(field) && !given.get(field).isJsonNull()) {
                job.add(field, given.get(field));
            }
        }
        for (String wage : new String[]{"wage_min", "wage_max"}) {
            job.addProperty(wage, String.valueOf((long) num(job, wage, 0)));
        }
        job.addProperty("id", id);
        job.addProperty("user_id", user);
        job.add("images", images);
        job.addProperty("status", 1);
        job.addProperty("updated_at", now());
        job.addProperty("expired_at", LocalDateTime.now().plusDays(POST_DAYS).format(TIME));
        jobs.put(id, job);
        return id;
    }

    /** The held, not deleted job with the sent id, or null. */
    private JsonObject job(JsonObject d) {
        JsonObject job = jobs.get((int) num(d, "id", 0));
        return job == null || status(job) < 0 ? null : job;
    }

    /** -1 deleted, 2 expired, else as held (1 online). */
    private static int status(JsonObject job) {
        if (job.has("deleted")) {
            return -1;
        }
        return LocalDateTime.parse(str(job, "expired_at", ""), TIME).isBefore(LocalDateTime.now()) ? 2 : job.get("status").getAsInt();
    }

    /** A list row (Search's keys); with a point, its distance in km. */
    private JsonObject row(JsonObject job, Double lat, Double lng) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name", "employment_type", "wage_min", "wage_max", "lat", "lng", "isHotjob", "updated_at"}) {
            row.add(key, job.get(key));
        }
        row.addProperty("business_type_name", masterName("business", job, "business_type"));
        row.addProperty("employment_type_name", masterName("employment", job, "employment_type"));
        JsonArray images = job.getAsJsonArray("images");
        row.addProperty("thumbnail", images.isEmpty() ? "" : url(images.get(0).getAsString()));
        if (lat != null && lng != null) {
            row.addProperty("distance", Math.round(km(lat, lng, num(job, "lat", 0), num(job, "lng", 0)) * 100) / 100.0);
        }
        return row;
    }

    /** The whole job (JobDetail's keys) as this user sees it. */
    private JsonObject detail(JsonObject job, String user) {
        JsonObject detail = job.deepCopy();
        int id = job.get("id").getAsInt();
        detail.addProperty("business_type_name", masterName("business", job, "business_type"));
        detail.addProperty("employment_type_name", masterName("employment", job, "employment_type"));
        JsonArray images = new JsonArray();
        for (JsonElement path : job.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("img", url(path.getAsString()));
            images.add(image);
        }
        detail.add("images", images);
        detail.addProperty("likes", favourites.values().stream().filter(f -> f.contains(id)).count());
        detail.addProperty("isFav", favourites.getOrDefault(user, Set.of()).contains(id));
        detail.addProperty("fcm_token", tokens.getOrDefault(str(job, "user_id", ""), ""));
        detail.addProperty("status", status(job));
        return detail;
    }

    private String masterName(String list, JsonObject job, String key) {
        for (JsonElement master : data.getAsJsonArray(list)) {
            if (num(master.getAsJsonObject(), "id", -1) == num(job, key, 0)) {
                return str(master.getAsJsonObject(), "name", "");
            }
        }
        return "";
    }

    private JsonObject push(JsonObject push) {
        pushes.add(push);
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        JsonObject result = new JsonObject();
        // Any non-empty "to" counts as delivered in this stub, and the Authorization header is
        // never read. Firebase Cloud Messaging's send endpoint instead refuses a request without a
        // valid server key, and answers InvalidRegistration or NotRegistered for a token it does
        // not know.
        boolean sent = !str(push, "to", "").isEmpty();
        result.addProperty(sent ? "message_id" : "error", sent ? "0:" + pushes.size() : "MissingRegistration");
        results.add(result);
        // multicast_id here is just the running count of pushes received, and message_id is "0:"
        // plus that count. Firebase Cloud Messaging returns its own unique identifiers for both.
        reply.addProperty("multicast_id", pushes.size());
        reply.addProperty("success", sent ? 1 : 0);
        reply.addProperty("failure", sent ? 0 : 1);
        reply.add("results", results);
        return reply;
    }

    // ---- small helpers

    private String url(String path) {
        return path.startsWith("http") ? path : baseUrl() + path;
    }

    private static void count(JsonObject o, String key) {
        o.addProperty(key, o.get(key).getAsInt() + 1);
    }

    private static JsonObject idOnly(JsonObject job) {
        JsonObject reply = new JsonObject();
        reply.add("id", job.get("id"));
        return reply;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** A number sent as a number or as text; blank or absent gives fallback. */
    private static double num(JsonObject o, String key, double fallback) {
        String s = str(o, key, "").trim();
        try {
            return s.isEmpty() ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }
}
