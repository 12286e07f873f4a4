/**
 * Stand-in for the Bpoin backend: every call of the app's ApiService under /api/mobile/v1/, state
 * in memory, seeded from seed.tsv. Replies use the envelope {"status", "message", "data"} plus
 * the top-level extras the app reads (token, uuid, soal, poin, unread).
 *
 * Run: java -cp <classes> bpoinserver.BpoinServer [port] (or -Dbpoin.port; default 8080;
 * -Dbpoin.seed=<file> picks the seed, default stubs/server/seed.tsv).
 */
package bpoinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class BpoinServer {
    public static final String PREFIX = "/api/mobile/v1/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();

    static final Set<String> MEMBER_PATHS = Set.of("pin/change", "pin/check", "profile", "profile/update", "points",
            "history", "notifications", "notifications/read", "quesioner", "quesioner/submit");

    static HttpServer server;

    // state, guarded by the class lock
    static final Map<String, Map<String, Object>> members = new LinkedHashMap<>(); // by hp
    static final Map<String, String> tokens = new HashMap<>(); // token -> hp
    static final List<Map<String, Object>> points = new ArrayList<>();
    static final List<Map<String, Object>> shopping = new ArrayList<>();
    static final List<Map<String, Object>> promos = new ArrayList<>();
    static final List<Map<String, Object>> blogs = new ArrayList<>();
    static final List<Map<String, Object>> notifications = new ArrayList<>();
    static final Map<String, Set<String>> readMarks = new HashMap<>(); // hp -> notification ids
    static final List<Map<String, Object>> stores = new ArrayList<>();
    static final List<Map<String, Object>> regions = new ArrayList<>();
    static final Map<String, Map<String, Object>> quizzes = new LinkedHashMap<>();
    static final List<Map<String, Object>> questions = new ArrayList<>();
    static final Map<String, Map<String, Object>> pending = new HashMap<>(); // uuid -> registration
    static final Map<String, String> lastOtp = new HashMap<>(); // hp -> OTP
    static final Map<String, String> lastTempPin = new HashMap<>(); // hp -> temporary PIN
    static final Map<String, byte[]> avatars = new HashMap<>(); // file name -> JPEG/PNG bytes
    static final Map<String, String> qrCodes = new LinkedHashMap<>(); // code -> hp
    static int nextId = 1000;

    private BpoinServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("bpoin.port", 8080);
        int bound = start(port);
        System.out.println("[bpoin] server on http://127.0.0.1:" + bound + PREFIX);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one), loading the seed; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) stop();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BpoinServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The OTP last sent to a phone (register / resend), or null. */
    public static synchronized String otpFor(String phone) {
        return lastOtp.get(phone(phone));
    }

    /** The temporary PIN last sent to a phone (forgot PIN), or null. */
    public static synchronized String tempPinFor(String phone) {
        return lastTempPin.get(phone(phone));
    }

    /** A member's point balance. */
    public static synchronized long balanceOf(String phone) {
        return balance(phone(phone));
    }

    // ---------------------------------------------------------------- seed

    static void reset() throws IOException {
        members.clear(); tokens.clear(); points.clear(); shopping.clear(); promos.clear();
        blogs.clear(); notifications.clear(); readMarks.clear(); stores.clear(); regions.clear();
        quizzes.clear(); questions.clear(); pending.clear(); lastOtp.clear(); lastTempPin.clear();
        avatars.clear(); qrCodes.clear();
        Path seed = Paths.get(System.getProperty("bpoin.seed", "stubs/server/seed.tsv"));
        if (!Files.exists(seed)) {
            System.out.println("[bpoin] no seed at " + seed.toAbsolutePath() + ", starting empty");
            return;
        }
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            Map<String, Object> r = new LinkedHashMap<>();
            for (int k = 1; k < f.length; k++) {
                int eq = f[k].indexOf('=');
                if (eq > 0) r.put(f[k].substring(0, eq), dates(f[k].substring(eq + 1)));
            }
            switch (f[0]) {
                case "member": members.put(str(r, "hp"), r); break;
                case "point": points.add(r); break;
                case "shop": shopping.add(r); break;
                case "promo": promos.add(r); break;
                case "blog": blogs.add(r); break;
                case "notif": notifications.add(r); break;
                case "store": stores.add(r); break;
                case "region": regions.add(r); break;
                case "quiz": quizzes.put(str(r, "id"), r); break;
                case "soal": questions.add(r); break;
                default: System.out.println("[bpoin] unknown seed kind " + f[0]);
            }
        }
    }

    /** "today", "today-3", "today+10" at the start of a value become a yyyy-MM-dd date. */
    static String dates(String v) {
        if (!v.startsWith("today")) return v;
        int end = 5;
        while (end < v.length() && "+-0123456789".indexOf(v.charAt(end)) >= 0) end++;
        String off = v.substring(5, end);
        long days = off.isEmpty() ? 0 : Long.parseLong(off);
        return LocalDate.now().plusDays(days).format(DAY) + v.substring(end);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        String path;
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String hp; // the member of the bearer token, or null
    }

    static final class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (BpoinServer.class) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, env(false, "Kesalahan server: " + e.getMessage(), null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req.params);
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            multipart(raw, type, req);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                Object o = Json.parse(text);
                if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) req.params.put(String.valueOf(e.getKey()), e.getValue());
            } else {
                form(text, req.params);
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) req.hp = tokens.get(auth.substring(7).trim());
        return req;
    }

    static void form(String text, Map<String, Object> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body; text parts go to params, file parts to files. */
    static void multipart(byte[] raw, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headEnd + 4;
            int bodyEnd = next - 2; // CRLF before the delimiter
            byte[] body = java.util.Arrays.copyOfRange(raw, bodyStart, Math.max(bodyStart, bodyEnd));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) req.files.put(name, body);
                else req.params.put(name, new String(body, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        for (String piece : head.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, Object> env(boolean ok, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static Reply json(int code, Map<String, Object> body) {
        Reply r = new Reply();
        r.code = code;
        r.body = Json.write(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static Reply ok(String message, Object data) {
        return json(200, env(true, message, data));
    }

    static Reply fail(String message) {
        return json(200, env(false, message, null));
    }

    // ---------------------------------------------------------------- routing

    static Reply route(Req req) throws IOException {
        if (!req.path.startsWith(PREFIX)) return json(404, env(false, "Tidak ditemukan", null));
        String p = req.path.substring(PREFIX.length());
        if (p.startsWith("renderimage/") || p.startsWith("blogsimage/") || p.startsWith("eventAndKalender/")) {
            return image(p.substring(p.indexOf('/') + 1), null);
        }
        if (p.startsWith("avatar/")) {
            String name = URLDecoder.decode(p.substring(7), StandardCharsets.UTF_8);
            return image(name, avatars.get(name));
        }
        switch (p) {
            case "register": return register(req);
            case "otp/verify": return verifyOtp(req);
            case "otp/resend": return resendOtp(req);
            case "register/final": return registerFinal(req);
            case "login": return login(req);
            case "pin/forgot": return forgotPin(req);
            case "banners": return banners();
            case "promo/list": return promoPage(req);
            case "promos": return promoSections(req);
            case "promo/date": return promosForDate(req);
            case "promo/calendar": return calendarDates(req);
            case "blogs": return blogList(req);
            case "stores/nearby": return nearbyStores(req);
            case "location": return locationInfo(req);
            case "regions": return regionList(req);
            default:
        }
        // member calls from here on
        if (!MEMBER_PATHS.contains(p) && !p.startsWith("quesioner/")) return json(404, env(false, "Tidak ditemukan: " + p, null));
        if (req.hp == null || !members.containsKey(req.hp)) {
            return json(401, env(false, "Sesi berakhir, silakan masuk kembali", null));
        }
        switch (p) {
            case "pin/change": return changePin(req);
            case "pin/check": return checkPin(req);
            case "profile": return ok("OK", profile(req.hp));
            case "profile/update": return updateProfile(req);
            case "points": return ok("OK", pointsSummary(req.hp));
            case "history": return history(req);
            case "notifications": return notificationList(req.hp);
            case "notifications/read": return markRead(req);
            case "quesioner": return questionnaire(req.hp);
            case "quesioner/submit": return submit(req);
            default:
        }
        if (p.startsWith("quesioner/")) return quiz(p.substring(10), req.hp);
        return json(404, env(false, "Tidak ditemukan: " + p, null));
    }

    // ---------------------------------------------------------------- registration and PINs

    static Reply register(Req req) {
        String name = str(req.params, "fullname").trim();
        String hp = phone(str(req.params, "nohp"));
        String nik = str(req.params, "nik").trim();
        if (name.length() < 3) return fail("Nama minimal 3 huruf");
        if (hp.length() < 10) return fail("Nomor HP tidak valid");
        if (!nik.matches("\\d{16}")) return fail("NIK harus 16 digit");
        if (members.containsKey(hp)) return fail("Nomor HP sudah terdaftar, silakan masuk");
        Map<String, Object> reg = pendingFor(hp);
        if (reg == null || "reset".equals(reg.get("kind"))) reg = new LinkedHashMap<>();
        reg.put("fullname", name);
        reg.put("nohp", hp);
        reg.put("nik", nik);
        String uuid = sendOtp(reg);
        Map<String, Object> body = env(true, "Kode OTP telah dikirim ke WhatsApp " + hp, Map.of("uuid", uuid, "nohp", hp));
        body.put("uuid", uuid);
        return json(200, body);
    }

    /** Gives the registration a fresh uuid and OTP, printing the OTP; returns the uuid. */
    static String sendOtp(Map<String, Object> reg) {
        pending.values().remove(reg);
        String uuid = java.util.UUID.randomUUID().toString();
        String otp = digits(6);
        reg.put("otp", otp);
        reg.put("verified", false);
        pending.put(uuid, reg);
        lastOtp.put(str(reg, "nohp"), otp);
        System.out.println("[bpoin] OTP for " + reg.get("nohp") + ": " + otp + " (uuid " + uuid + ")");
        return uuid;
    }

    static Reply verifyOtp(Req req) {
        String uuid = str(req.params, "uuid");
        Map<String, Object> reg = pending.get(uuid);
        if (reg == null) reg = pendingFor(phone(str(req.params, "nohp")));
        if (reg == null) return fail("Sesi OTP tidak ditemukan, kirim ulang kode");
        for (Map.Entry<String, Map<String, Object>> e : pending.entrySet()) if (e.getValue() == reg) uuid = e.getKey();
        if (!str(reg, "otp").equals(str(req.params, "otp").trim())) return fail("Kode OTP salah");
        reg.put("verified", true);
        if ("reset".equals(reg.get("kind"))) {
            // A verified forgot-PIN code: the member gets a temporary PIN to log in with.
            String hp = str(reg, "nohp");
            String temp = digits(6);
            members.get(hp).put("pin", temp);
            lastTempPin.put(hp, temp);
            pending.remove(uuid);
            System.out.println("[bpoin] temporary PIN for " + hp + ": " + temp);
            Map<String, Object> body = env(true, "PIN sementara telah dikirim ke WhatsApp " + hp, Map.of("uuid", uuid, "nohp", hp));
            body.put("uuid", uuid);
            return json(200, body);
        }
        Map<String, Object> body = env(true, "OTP benar", Map.of("uuid", uuid, "nohp", reg.get("nohp")));
        body.put("uuid", uuid);
        return json(200, body);
    }

    static Reply resendOtp(Req req) {
        Map<String, Object> reg = pending.get(str(req.params, "uuid"));
        if (reg == null) reg = pendingFor(phone(str(req.params, "nohp")));
        if (reg == null) return fail("Permintaan kode tidak ditemukan, ulangi dari awal");
        String uuid = sendOtp(reg);
        Map<String, Object> body = env(true, "Kode baru telah dikirim", Map.of("uuid", uuid, "nohp", reg.get("nohp")));
        body.put("uuid", uuid);
        return json(200, body);
    }

    static Reply registerFinal(Req req) {
        Map<String, Object> reg = pending.get(str(req.params, "uuid"));
        if (reg == null || "reset".equals(reg.get("kind"))) return fail("Sesi pendaftaran berakhir, ulangi pendaftaran");
        if (!str(reg, "otp").equals(str(req.params, "otp").trim())) return fail("Kode OTP salah");
        String pin = str(req.params, "pin").trim();
        if (!pin.matches("\\d{6}")) return fail("PIN harus 6 digit");
        String hp = str(reg, "nohp");
        if (members.containsKey(hp)) return fail("Nomor HP sudah terdaftar, silakan masuk");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cu_code", "C" + (++nextId));
        m.put("cu_name", reg.get("fullname"));
        m.put("hp", hp);
        m.put("no_ktp", reg.get("nik"));
        m.put("email", "");
        m.put("pin", pin);
        m.put("created_at", LocalDateTime.now().format(STAMP));
        m.put("cpl_quesioner", "0");
        members.put(hp, m);
        pending.values().remove(reg);
        return ok("Akun berhasil dibuat", profile(hp));
    }

    static Reply login(Req req) {
        String hp = phone(str(req.params, "nohp"));
        Map<String, Object> m = members.get(hp);
        if (m == null) return fail("Nomor HP belum terdaftar");
        if (!pinMatches(m, str(req.params, "pin"))) return fail("PIN salah, coba lagi");
        String token = hex(24);
        tokens.put(token, hp);
        m.put("firebaseid", str(req.params, "firebaseid"));
        Map<String, Object> body = env(true, "Berhasil masuk", profile(hp));
        body.put("token", token);
        return json(200, body);
    }

    /** nohp: sends an OTP; verifying it (otp/verify) sends the temporary PIN. */
    static Reply forgotPin(Req req) {
        String hp = phone(str(req.params, "nohp"));
        if (!members.containsKey(hp)) return fail("Nomor HP belum terdaftar");
        Map<String, Object> reg = pendingFor(hp);
        if (reg == null || !"reset".equals(reg.get("kind"))) {
            reg = new LinkedHashMap<>();
            reg.put("kind", "reset");
            reg.put("nohp", hp);
        }
        String uuid = sendOtp(reg);
        Map<String, Object> body = env(true, "Kode OTP telah dikirim ke WhatsApp " + hp, Map.of("uuid", uuid, "nohp", hp));
        body.put("uuid", uuid);
        return json(200, body);
    }

    /** The open registration or reset of a phone, or null. */
    static Map<String, Object> pendingFor(String hp) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : pending.values()) if (hp.equals(r.get("nohp"))) found = r;
        return found;
    }

    static Reply changePin(Req req) {
        Map<String, Object> m = members.get(req.hp);
        if (!pinMatches(m, str(req.params, "pinlama"))) return fail("PIN lama salah");
        String pin = str(req.params, "pin").trim();
        if (!pin.matches("\\d{6}")) return fail("PIN harus 6 digit");
        if (!pin.equals(str(req.params, "verpin").trim())) return fail("Konfirmasi PIN tidak sama");
        m.put("pin", pin);
        lastTempPin.remove(req.hp);
        return ok("PIN berhasil diubah", null);
    }

    /** QR: the member's PIN in, a payment code out (valid five minutes). */
    static Reply checkPin(Req req) {
        Map<String, Object> m = members.get(req.hp);
        String hp = phone(str(req.params, "nohp"));
        if (!hp.isEmpty() && !hp.equals(req.hp)) return fail("Nomor HP tidak sesuai sesi");
        if (!pinMatches(m, str(req.params, "pin"))) return fail("PIN salah");
        String code = "BPN" + str(m, "cu_code") + digits(8);
        qrCodes.put(code, req.hp);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("cu_code", m.get("cu_code"));
        data.put("cu_name", m.get("cu_name"));
        return ok("PIN benar", data);
    }

    /** The stored PIN matches the PIN as typed or as its SHA-256 hex. */
    static boolean pinMatches(Map<String, Object> m, String given) {
        String pin = str(m, "pin");
        String g = given == null ? "" : given.trim();
        return !pin.isEmpty() && (pin.equals(g) || sha256(pin).equalsIgnoreCase(g));
    }

    // ---------------------------------------------------------------- profile and points

    static Map<String, Object> profile(String hp) {
        Map<String, Object> m = members.get(hp);
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : new String[] {"cu_code", "cu_name", "hp", "no_ktp", "email", "avatar", "created_at"}) {
            p.put(k, m.containsKey(k) ? m.get(k) : "");
        }
        Map<String, Object> s = pointsSummary(hp);
        p.put("level", s.get("level"));
        p.put("point", s.get("point"));
        p.put("cpl_quesioner", Integer.parseInt(str(m, "cpl_quesioner").isEmpty() ? "0" : str(m, "cpl_quesioner")));
        return p;
    }

    static Reply updateProfile(Req req) {
        Map<String, Object> m = members.get(req.hp);
        String name = str(req.params, "fullname").trim();
        String nik = str(req.params, "nik").trim();
        String hp = phone(str(req.params, "nohp"));
        if (!name.isEmpty() && name.length() < 3) return fail("Nama minimal 3 huruf");
        if (!nik.isEmpty() && !nik.matches("\\d{16}")) return fail("NIK harus 16 digit angka");
        if (!hp.isEmpty() && !hp.equals(req.hp) && members.containsKey(hp)) return fail("Nomor HP sudah dipakai akun lain");
        if (!name.isEmpty()) m.put("cu_name", name);
        if (req.params.containsKey("nik")) m.put("no_ktp", nik);
        byte[] photo = req.files.get("avatar");
        if (photo != null && photo.length > 0) {
            String file = str(m, "cu_code") + "_" + System.currentTimeMillis() + ".jpg";
            avatars.put(file, photo);
            m.put("avatar", file);
        }
        if (!hp.isEmpty() && !hp.equals(req.hp)) {
            members.remove(req.hp);
            members.put(hp, m);
            m.put("hp", hp);
            for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(req.hp)) e.setValue(hp);
            for (List<Map<String, Object>> list : List.of(points, shopping)) for (Map<String, Object> r : list) if (req.hp.equals(r.get("hp"))) r.put("hp", hp);
            Set<String> marks = readMarks.remove(req.hp);
            if (marks != null) readMarks.put(hp, marks);
            req.hp = hp;
        }
        return ok("Profil berhasil diperbarui", profile(req.hp));
    }

    static long balance(String hp) {
        long sum = 0;
        for (Map<String, Object> r : points) if (hp.equals(r.get("hp"))) sum += num(r, "kredit") - num(r, "debet");
        return sum;
    }

    static Map<String, Object> pointsSummary(String hp) {
        long point = balance(hp);
        long spend = 0;
        for (Map<String, Object> r : shopping) if (hp.equals(r.get("hp"))) spend += num(r, "amount_invoice");
        // Levels by total spend: SILVER from Rp1 juta, GOLD from Rp5 juta, PLATINUM from Rp20 juta.
        long[] floors = {0, 1_000_000, 5_000_000, 20_000_000};
        String[] names = {"BRONZE", "SILVER", "GOLD", "PLATINUM"};
        int lvl = 0;
        while (lvl + 1 < floors.length && spend >= floors[lvl + 1]) lvl++;
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("point", point);
        s.put("spend", spend);
        s.put("level", names[lvl]);
        s.put("next_level", lvl + 1 < names.length ? names[lvl + 1] : "");
        s.put("next_level_spend", lvl + 1 < floors.length ? floors[lvl + 1] - spend : 0);
        s.put("unread", unread(hp));
        return s;
    }

    /** type point|shopping, filter 7D|30D|3M, page, limit; newest first. */
    static Reply history(Req req) {
        boolean point = !"shopping".equals(str(req.params, "type"));
        String filter = str(req.params, "filter");
        LocalDate from = LocalDate.now().minusDays("30D".equals(filter) ? 30 : "3M".equals(filter) ? 90 : 7);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : point ? points : shopping) {
            if (!req.hp.equals(r.get("hp"))) continue;
            if (LocalDate.parse(str(r, "created_at").substring(0, 10), DAY).isBefore(from)) continue;
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.remove("hp");
            rows.add(copy);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "created_at")).reversed());
        return ok("OK", page(rows, (int) num(req.params, "page", 1), (int) num(req.params, "limit", 50)));
    }

    // ---------------------------------------------------------------- promos, blogs, stores

    static boolean activeOn(Map<String, Object> promo, String day) {
        return str(promo, "start_date").compareTo(day) <= 0 && str(promo, "end_date").compareTo(day) >= 0;
    }

    static List<Map<String, Object>> promosOf(String type, String day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : promos) {
            if ((type == null || type.equals(p.get("type"))) && (day == null || activeOn(p, day))) out.add(p);
        }
        return out;
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static Reply banners() {
        return ok("OK", promosOf("slide", today()));
    }

    /** start, length, status (active = running today). */
    static Reply promoPage(Req req) {
        List<Map<String, Object>> rows = promosOf("nonslide", "active".equals(str(req.params, "status")) ? today() : null);
        int start = (int) num(req.params, "start", 0);
        int length = (int) num(req.params, "length", 20);
        return ok("OK", new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(rows.size(), start + length))));
    }

    /** page, limit, currentDate: the promos running on that date, by section. */
    static Reply promoSections(Req req) {
        String day = day(req.params, "currentDate");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("slide", promosOf("slide", day));
        data.put("nonslide", page(promosOf("nonslide", day), (int) num(req.params, "page", 1), (int) num(req.params, "limit", 50)));
        return ok("OK", data);
    }

    static Reply promosForDate(Req req) {
        return ok("OK", promosOf(null, day(req.params, "selectedDate")));
    }

    /** Every date from currentDate's month start to the month after next that has a promo. */
    static Reply calendarDates(Req req) {
        LocalDate from = LocalDate.parse(day(req.params, "currentDate"), DAY).withDayOfMonth(1);
        LocalDate to = from.plusMonths(3);
        List<Object> dates = new ArrayList<>();
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            if (!promosOf(null, d.format(DAY)).isEmpty()) dates.add(d.format(DAY));
        }
        return ok("OK", page(dates, (int) num(req.params, "page", 1), (int) num(req.params, "limit", 50) * 3));
    }

    static Reply blogList(Req req) {
        String q = str(req.params, "search").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : blogs) {
            String text = (str(b, "title") + " " + str(b, "content") + " " + str(b, "category")).toLowerCase(Locale.ROOT);
            if (q.isEmpty() || text.contains(q)) rows.add(b);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "created_at")).reversed());
        return ok("OK", page(rows, (int) num(req.params, "page", 1), (int) num(req.params, "limit", 50)));
    }

    /** lat, lng, radius in metres (optional): stores nearest first. */
    static Reply nearbyStores(Req req) {
        if (!req.params.containsKey("lat") || !req.params.containsKey("lng")) return fail("Lokasi (lat, lng) wajib diisi");
        double lat = dbl(req.params, "lat");
        double lng = dbl(req.params, "lng");
        double radius = req.params.containsKey("radius") ? dbl(req.params, "radius") : -1;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : stores) {
            if (radius > 0 && distanceKm(lat, lng, dbl(s, "latitude"), dbl(s, "longitude")) * 1000 > radius) continue;
            Map<String, Object> copy = new LinkedHashMap<>(s);
            copy.put("latitude", dbl(s, "latitude"));
            copy.put("longitude", dbl(s, "longitude"));
            rows.add(copy);
        }
        rows.sort(Comparator.comparingDouble(r -> distanceKm(lat, lng, (Double) r.get("latitude"), (Double) r.get("longitude"))));
        return ok(rows.isEmpty() ? "Tidak ada toko di sekitar Anda" : "OK", rows);
    }

    /** Names the nearest kecamatan with its kabupaten and provinsi. */
    static Reply locationInfo(Req req) {
        double lat = dbl(req.params, "lat");
        double lng = dbl(req.params, "lng");
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> r : regions) {
            if (!"kecamatan".equals(r.get("level")) || str(r, "lat").isEmpty()) continue;
            double km = distanceKm(lat, lng, dbl(r, "lat"), dbl(r, "lng"));
            if (km < bestKm) { bestKm = km; best = r; }
        }
        if (best == null) return fail("Lokasi tidak dikenal");
        Map<String, Object> kab = region(str(best, "parent"));
        Map<String, Object> prov = kab == null ? null : region(str(kab, "parent"));
        Map<String, Object> data = new LinkedHashMap<>();
        String kabName = kab == null ? "" : title(str(kab, "nama").replace("KABUPATEN ", "").replace("KOTA ", ""));
        data.put("name", title(str(best, "nama")) + (kabName.isEmpty() ? "" : ", " + kabName));
        data.put("kecamatan", title(str(best, "nama")));
        data.put("kabupaten", kab == null ? "" : title(str(kab, "nama")));
        data.put("provinsi", prov == null ? "" : title(str(prov, "nama")));
        Map<String, Object> nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (Map<String, Object> s : stores) {
            double km = distanceKm(lat, lng, dbl(s, "latitude"), dbl(s, "longitude"));
            if (km < nearestKm) { nearestKm = km; nearest = s; }
        }
        if (nearest != null) {
            Map<String, Object> store = new LinkedHashMap<>(nearest);
            store.put("latitude", dbl(nearest, "latitude"));
            store.put("longitude", dbl(nearest, "longitude"));
            data.put("nearest_store", store);
        }
        return ok("OK", data);
    }

    static Map<String, Object> region(String id) {
        for (Map<String, Object> r : regions) if (id.equals(r.get("id"))) return r;
        return null;
    }

    /** level provinsi|kabupaten|kecamatan|desa, parent = id of the level above. */
    static Reply regionList(Req req) {
        String level = str(req.params, "level");
        String parent = str(req.params, "parent");
        if (!List.of("provinsi", "kabupaten", "kecamatan", "desa").contains(level)) return fail("Level wilayah tidak dikenal");
        if (!"provinsi".equals(level) && parent.isEmpty()) return fail("Pilih wilayah di atasnya terlebih dahulu");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : regions) {
            if (!level.equals(r.get("level"))) continue;
            if (!"provinsi".equals(level) && !parent.equals(r.get("parent"))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.get("id"));
            item.put("nama", r.get("nama"));
            rows.add(item);
        }
        return ok("OK", rows);
    }

    // ---------------------------------------------------------------- notifications

    static List<Map<String, Object>> notificationsOf(String hp) {
        Set<String> read = readMarks.getOrDefault(hp, Set.of());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : notifications) {
            String to = str(n, "hp");
            if (!"*".equals(to) && !hp.equals(to)) continue;
            Map<String, Object> copy = new LinkedHashMap<>(n);
            copy.remove("hp");
            copy.put("is_read", read.contains(str(n, "id")) ? 1 : 0);
            rows.add(copy);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "created_at")).reversed());
        return rows;
    }

    static int unread(String hp) {
        int n = 0;
        for (Map<String, Object> r : notificationsOf(hp)) if (((Integer) r.get("is_read")) == 0) n++;
        return n;
    }

    static Reply notificationList(String hp) {
        Map<String, Object> body = env(true, "OK", notificationsOf(hp));
        body.put("unread", unread(hp));
        return json(200, body);
    }

    /** id of one notification, or "all". */
    static Reply markRead(Req req) {
        String id = str(req.params, "id");
        Set<String> read = readMarks.computeIfAbsent(req.hp, k -> new HashSet<>());
        for (Map<String, Object> n : notificationsOf(req.hp)) {
            if ("all".equals(id) || id.equals(str(n, "id"))) read.add(str(n, "id"));
        }
        return ok("OK", Map.of("unread", unread(req.hp)));
    }

    static void notify(String hp, String title, String message, String type) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", String.valueOf(++nextId));
        n.put("hp", hp);
        n.put("title", title);
        n.put("message", message);
        n.put("type", type);
        n.put("created_at", LocalDateTime.now().format(STAMP));
        notifications.add(n);
    }

    // ---------------------------------------------------------------- questionnaire

    static boolean claimed(String hp, Map<String, Object> quiz) {
        if ("1".equals(str(members.get(hp), "cpl_quesioner"))) return true;
        for (Map<String, Object> r : points) {
            if (hp.equals(r.get("hp")) && "QUOSIONER".equals(r.get("trxType")) && str(quiz, "id").equals(r.get("quo_master_id"))) return true;
        }
        return false;
    }

    static Reply questionnaire(String hp) {
        if (quizzes.isEmpty()) return fail("Kuesioner belum tersedia");
        Map<String, Object> quiz = quizzes.values().iterator().next();
        Map<String, Object> m = members.get(hp);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("quo_master_id", quiz.get("id"));
        data.put("title", quiz.get("title"));
        data.put("cu_name", m.get("cu_name"));
        data.put("hp", hp);
        data.put("claimable", !claimed(hp, quiz));
        return ok("OK", data);
    }

    static List<Map<String, Object>> questionsOf(String master) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            if (!master.equals(q.get("master"))) continue;
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", q.get("id"));
            s.put("title", q.get("title"));
            s.put("type", q.get("type"));
            s.put("minimal", num(q, "minimal"));
            s.put("maksimal", num(q, "maksimal"));
            List<Object> options = new ArrayList<>();
            for (String opt : str(q, "pilihan").split(";")) {
                int c = opt.indexOf(':');
                if (c > 0) options.add(Map.of("id", opt.substring(0, c), "pilihan", opt.substring(c + 1)));
            }
            s.put("pilihan", options);
            out.add(s);
        }
        return out;
    }

    static Reply quiz(String master, String hp) {
        Map<String, Object> quiz = quizzes.get(URLDecoder.decode(master, StandardCharsets.UTF_8));
        if (quiz == null) return fail("Kuesioner tidak ditemukan");
        Map<String, Object> body = env(true, "OK", null);
        body.put("soal", questionsOf(str(quiz, "id")));
        body.put("poin", num(quiz, "poin"));
        return json(200, body);
    }

    /** customer{nohp}, quosioner{id}, kota_asal, soal[{id, jawab}]; points once per member. */
    @SuppressWarnings("unchecked")
    static Reply submit(Req req) {
        Object q = req.params.get("quosioner");
        String master = q instanceof Map ? str((Map<String, Object>) q, "id") : str(req.params, "quosioner");
        Map<String, Object> quiz = quizzes.get(master);
        if (quiz == null) return fail("Kuesioner tidak ditemukan");
        if (claimed(req.hp, quiz)) return fail("Reward sudah pernah diterima untuk akun ini");
        Set<String> answered = new HashSet<>();
        Object soal = req.params.get("soal");
        if (soal instanceof List) {
            for (Object o : (List<Object>) soal) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> a = (Map<String, Object>) o;
                Object jawab = a.get("jawab");
                if (jawab instanceof List && !((List<Object>) jawab).isEmpty()) answered.add(str(a, "id"));
            }
        }
        for (Map<String, Object> s : questionsOf(master)) {
            if (!answered.contains(str(s, "id"))) return fail("Lengkapi seluruh jawaban terlebih dahulu.");
        }
        long poin = num(quiz, "poin");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hp", req.hp);
        r.put("key_id", "QS" + (++nextId));
        r.put("invoice", "Kuesioner");
        r.put("tr_sale_no", "QS-" + nextId);
        r.put("nama_toko", "Head Office");
        r.put("created_at", LocalDateTime.now().format(STAMP));
        r.put("kredit", String.valueOf(poin));
        r.put("debet", "0");
        r.put("keterangan", "Reward kuesioner");
        r.put("trxType", "QUOSIONER");
        r.put("quo_master_id", master);
        r.put("kota_asal", str(req.params, "kota_asal"));
        points.add(r);
        members.get(req.hp).put("cpl_quesioner", "1");
        notify(req.hp, "Poin masuk", "+" + poin + " poin dari kuesioner.", "poin");
        return ok("Terima kasih! " + poin + " poin telah ditambahkan ke akun Anda.", Map.of("poin", poin));
    }

    // ---------------------------------------------------------------- images

    /** Serves stored bytes, or a plain PNG placeholder, one solid colour per file name. */
    static Reply image(String name, byte[] stored) throws IOException {
        Reply r = new Reply();
        if (stored != null) {
            r.type = stored.length > 1 && (stored[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg";
            r.body = stored;
            return r;
        }
        if (name.isEmpty()) return json(404, env(false, "Gambar tidak ditemukan", null));
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(480, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.75f));
        g.fillRect(0, 0, 480, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        r.type = "image/png";
        r.body = out.toByteArray();
        return r;
    }

    // ---------------------------------------------------------------- small helpers

    static List<Object> page(List<?> rows, int page, int limit) {
        int from = Math.max(0, (Math.max(1, page) - 1) * Math.max(1, limit));
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + Math.max(1, limit))));
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    static long num(Map<String, Object> m, String k) {
        return num(m, k, 0);
    }

    static long num(Map<String, Object> m, String k, long def) {
        try {
            String s = str(m, k).trim();
            return s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(Map<String, Object> m, String k) {
        try {
            return Double.parseDouble(str(m, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String day(Map<String, Object> m, String k) {
        String d = str(m, k).trim();
        return d.matches("\\d{4}-\\d{2}-\\d{2}.*") ? d.substring(0, 10) : today();
    }

    /** Digits only, with a leading 62 turned into 0 (the app's own normalisation). */
    static String phone(String raw) {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        if (d.startsWith("62")) d = "0" + d.substring(2);
        else if (d.startsWith("8")) d = "0" + d;
        return d;
    }

    static String title(String upper) {
        StringBuilder b = new StringBuilder();
        for (String w : upper.toLowerCase(Locale.ROOT).split(" ")) {
            if (w.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return b.toString();
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
