// Stand-in for the app's backend: every KernerlService endpoint on com.sun.net.httpserver, answering
// in the BaseInfo envelope {code, message, data} from its own in-memory store, which reset() fills
// from seed.json (same folder, on the test classpath).
package com.seltavex.zhelizhu.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Nothing outlives the process. Stopping it or calling reset() drops every registered member,
 * upload, changed password, read flag and session. start() also hands every caller on one port the
 * same instance and store, so tests that share a port see each other's changes until one of them
 * calls reset().
 */
public class BackendServer {

    /** One SMS the server "sent": what a phone with that number would receive. */
    public static final class Sms {
        public final String mobile, codeType, code;
        public final long sentAt;
        boolean used;

        Sms(String mobile, String codeType, String code) {
            this.mobile = mobile;
            this.codeType = codeType;
            this.code = code;
            this.sentAt = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return mobile + " type " + codeType + " code " + code;
        }
    }

    private static final class Session {
        String memberId, accessToken, refreshToken;
        long accessUntil, refreshUntil;
    }

    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();
    private static final long CODE_TTL = 5 * 60_000L;
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("member/api/sendCode",
            "member/api/register", "member/api/login-mobilePwd", "member/api/resetPwd",
            "member/api/refresh-token", "member/appconfig/version", "member/data-dictionary/qrTypeList"));
    private static final Set<String> MEMBER = new HashSet<>(Arrays.asList("member/auth/getTokenAuth",
            "member/api/member-base", "member/file-tool/upload-img", "member/api/updateAvatar",
            "member/api/updatePwd", "member/message/listByMemberId", "member/message/unreadFlag",
            "member/message/deleteByMemberId", "member/message/read", "member/integral/personIntegral",
            "member/integral/flowList", "member/integral/personCorpIntegral", "advert/list",
            "member/room/communityList", "member/home/app-chooseCommunity", "member/home/aFewNoticeList",
            "member/home/iconList", "member/home/sceneList", "member/home/hotActivityList",
            "member/home/lifeServeList", "member/app/sceneDetailList", "member/app/appList",
            "member/api/lastChosenRoom", "member/home/lastCommunity4APP", "topic/topicClassifyList",
            "act/signIn", "member/app/appClassify", "member/app/appListOfClassify"));
    // 1x1 PNG served for every seeded picture.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final int port;
    private final String base;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private long tokenTtl = 2 * 3600_000L;
    private long refreshTtl = 30L * 24 * 3600_000L;

    private JsonObject data;
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> flows = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Set<String>> signIns = new HashMap<>();
    private final Map<String, JsonObject> authCodes = new HashMap<>();
    private final Set<String> refused = new HashSet<>();
    private byte[] packageBytes;
    private int seq;

    private BackendServer(int port) throws IOException {
        this.port = port;
        this.base = "http://127.0.0.1:" + port + "/";
        try (InputStreamReader r = new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "backend-" + port);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized BackendServer start(int port) {
        BackendServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend cannot start on port " + port, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend listening on " + s.baseUrl());
    }

    public void stop() {
        synchronized (BackendServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
    }

    public String baseUrl() {
        return base;
    }

    /** Back to the seed data: members, messages, points, choices, tokens, SMS, uploads all as seeded. */
    public synchronized void reset() {
        data = new JsonParser().parse(seed.toString().replace("{base}", base)).getAsJsonObject();
        members.clear();
        messages.clear();
        flows.clear();
        sessions.clear();
        outbox.clear();
        files.clear();
        signIns.clear();
        authCodes.clear();
        refused.clear();
        Map<String, String> idByMobile = new HashMap<>();
        for (JsonObject m : list("members")) {
            setPassword(m, m.remove("password").getAsString());
            members.put(str(m, "id"), m);
            idByMobile.put(str(m, "mobile"), str(m, "id"));
        }
        for (JsonObject msg : list("messages")) {
            msg.addProperty("id", "msg" + (++seq));
            msg.addProperty("_memberId", idByMobile.get(msg.remove("member").getAsString()));
            msg.addProperty("readFlag", "0");
            messages.add(msg);
        }
        for (JsonObject f : list("flows")) {
            f.addProperty("id", "f" + (++seq));
            f.addProperty("_memberId", idByMobile.get(f.remove("member").getAsString()));
            flows.add(f);
        }
        long day = 24 * 3600_000L, now = System.currentTimeMillis();
        for (JsonObject a : list("activities")) {
            long start = now + (long) (a.remove("startDays").getAsDouble() * day);
            long end = now + (long) (a.remove("endDays").getAsDouble() * day);
            a.addProperty("_start", start);
            a.addProperty("_end", end);
            a.addProperty("startTime", format(start, "yyyy-MM-dd HH:mm"));
            a.addProperty("endTime", format(end, "yyyy-MM-dd HH:mm"));
        }
        // The download URL serves these bytes until setPackageBytes replaces them. They are not an
        // Android package, even though serveGet labels them with the package-archive content type,
        // so a client that tries to install what it downloaded from this stub gets no valid
        // package.
        packageBytes = ("zhelizhu package placeholder, not an installable apk").getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------ test-facing accessors

    public synchronized List<Sms> smsOutbox() {
        return new ArrayList<>(outbox);
    }

    /** The newest code sent to that mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).mobile.equals(mobile)) return outbox.get(i).code;
        }
        return null;
    }

    /** Lifetime of access tokens issued from now on. */
    public synchronized void setTokenTtl(long millis) {
        tokenTtl = millis;
    }

    public synchronized void setRefreshTokenTtl(long millis) {
        refreshTtl = millis;
    }

    /** Expires the member's access tokens: member calls with them answer 10006; refresh-token issues new ones. */
    public synchronized void expireToken(String mobile) {
        for (Session s : sessionsOf(mobile)) s.accessUntil = 0;
    }

    /** Expires access and refresh tokens: refresh-token then answers the log-out code. */
    public synchronized void expireRefreshToken(String mobile) {
        for (Session s : sessionsOf(mobile)) s.accessUntil = s.refreshUntil = 0;
    }

    /** Bytes served at the newest version's download URL. */
    public synchronized void setPackageBytes(byte[] bytes) {
        packageBytes = bytes.clone();
    }

    /** Publishes one more version of the app (type "1") until reset; the newest one is offered. */
    public synchronized void addVersion(String versionName, String versionContent, String replaceType) {
        JsonObject v = new JsonObject();
        v.addProperty("appType", "1");
        v.addProperty("versionName", versionName);
        v.addProperty("versionContent", versionContent);
        v.addProperty("replaceType", replaceType);
        data.getAsJsonArray("versions").add(v);
    }

    /** Community id the member has chosen ("" when none), or null for an unknown mobile. */
    public synchronized String chosenCommunity(String mobile) {
        JsonObject m = memberByMobile(mobile);
        return m == null ? null : str(m, "communityId");
    }

    /** The live seeded list of that name (banners, notices, communities...) for a run to edit; reset() restores it. */
    public synchronized JsonArray seedList(String name) {
        return data.getAsJsonArray(name);
    }

    /** While on, the endpoint answers HTTP 500, as a failing server would; reset() turns it off. */
    public synchronized void refuse(String endpoint, boolean on) {
        if (on) refused.add(endpoint);
        else refused.remove(endpoint);
    }

    public synchronized boolean checkPassword(String mobile, String pwd) {
        JsonObject m = memberByMobile(mobile);
        return m != null && hash(str(m, "_salt"), pwd).equals(str(m, "_hash"));
    }

    // ------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject q = new JsonObject();
            Object[] upload = null;
            if (type.startsWith("multipart/")) {
                upload = filePart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) q = e.getAsJsonObject();
            }
            String ep = endpoint(path);
            if (ep == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            synchronized (this) {
                if (refused.contains(ep)) throw new IllegalStateException("refused: " + ep);
                answer = call(ep, ex.getRequestHeaders().getFirst("token"), q, upload);
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The endpoint a path names, with or without leading slash or a prefix before it. */
    private static String endpoint(String path) {
        if (PUBLIC.contains(path) || MEMBER.contains(path)) return path;
        for (Set<String> set : Arrays.asList(PUBLIC, MEMBER)) {
            for (String e : set) if (path.endsWith("/" + e)) return e;
        }
        return null;
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        byte[] out = null;
        String type = "application/octet-stream";
        synchronized (this) {
            if (path.startsWith("static/")) {
                // Every static/ path, whatever picture it names, gets the same one-pixel PNG, so
                // all seeded images decode to identical content.
                out = PNG;
                type = "image/png";
            } else if (path.startsWith("files/")) {
                out = files.get(path.substring(6));
                type = path.matches("(?i).*\\.(png)$") ? "image/png" : path.matches("(?i).*\\.(jpe?g)$") ? "image/jpeg" : type;
            } else if (path.startsWith("download/")) {
                out = packageBytes;
                type = "application/vnd.android.package-archive";
            } else if (path.equals("sms/outbox")) {
                out = gson.toJson(outbox).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=UTF-8";
            }
        }
        if (out == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** {file name, bytes} of the multipart part "uploadFile", or null. */
    private static Object[] filePart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"uploadFile\"")) continue;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            return new Object[]{fn.find() ? fn.group(1) : "upload", content.getBytes(StandardCharsets.ISO_8859_1)};
        }
        return null;
    }

    // ------------------------------------------------------------ endpoints

    private JsonObject call(String ep, String token, JsonObject q, Object[] upload) {
        switch (ep) {
            case "member/api/sendCode": return sendCode(str(q, "mobile"), str(q, "codeType"));
            case "member/api/register": return register(q);
            case "member/api/login-mobilePwd": return login(str(q, "mobile"), str(q, "pwd"));
            case "member/api/resetPwd": return resetPwd(q);
            case "member/api/refresh-token": return refresh(str(q, "refreshToken"));
            case "member/appconfig/version": return version(str(q, "appType"));
            case "member/data-dictionary/qrTypeList": return ok(page(list("qrTypes"), q));
            default: break;
        }
        if (token == null || token.isEmpty()) return fail("10004", "请先登录");
        Session s = sessions.get(token);
        if (s == null) return fail("10007", "登录信息无效，请重新登录");
        if (System.currentTimeMillis() > s.accessUntil) return fail("10006", "登录已过期");
        JsonObject m = members.get(s.memberId);
        String mid = str(m, "id");
        switch (ep) {
            case "member/api/member-base": return ok(memberView(m));
            case "member/api/updateAvatar":
                if (str(q, "avatar").isEmpty()) return fail("0", "头像地址不能为空");
                m.addProperty("avatar", str(q, "avatar"));
                return ok(null);
            case "member/api/updatePwd":
                if (!hash(str(m, "_salt"), str(q, "oldPwd")).equals(str(m, "_hash"))) return fail("0", "原密码错误");
                if (str(q, "pwd").isEmpty()) return fail("0", "新密码不能为空");
                setPassword(m, str(q, "pwd"));
                return ok(null);
            case "member/file-tool/upload-img": {
                if (upload == null) return fail("0", "请选择要上传的图片");
                String name = "img" + (++seq) + "-" + ((String) upload[0]).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, (byte[]) upload[1]);
                JsonObject o = new JsonObject();
                o.addProperty("url", base + "files/" + name);
                return ok(o);
            }
            case "member/message/listByMemberId": {
                List<JsonObject> mine = messages.stream().filter(x -> mid.equals(str(x, "_memberId")))
                        .sorted(Comparator.comparing((JsonObject x) -> str(x, "createTime")).reversed())
                        .collect(Collectors.toList());
                return ok(page(mine, q));
            }
            case "member/message/unreadFlag": {
                boolean unread = messages.stream().anyMatch(x -> mid.equals(str(x, "_memberId")) && "0".equals(str(x, "readFlag")));
                JsonObject o = new JsonObject();
                o.addProperty("flag", unread ? "1" : "0");
                return ok(o);
            }
            case "member/message/read":
                messages.stream().filter(x -> mid.equals(str(x, "_memberId"))).forEach(x -> x.addProperty("readFlag", "1"));
                return ok(null);
            case "member/message/deleteByMemberId":
                messages.removeIf(x -> mid.equals(str(x, "_memberId")));
                return ok(null);
            case "member/integral/personCorpIntegral": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : list("corps")) {
                    if (flows.stream().noneMatch(f -> mid.equals(str(f, "_memberId")) && str(c, "corpId").equals(str(f, "corpId")))) continue;
                    JsonObject o = c.deepCopy();
                    o.addProperty("integralNum", String.valueOf(balance(mid, str(c, "corpId"))));
                    out.add(o);
                }
                return ok(page(out, new JsonObject()));
            }
            case "member/integral/flowList": return flowList(mid, str(q, "corpId"), q);
            case "member/room/communityList": return communities(q);
            case "member/home/app-chooseCommunity":
                if (find("communities", "id", str(q, "id")) == null) return fail("0", "小区不存在");
                m.addProperty("communityId", str(q, "id"));
                return ok(null);
            case "member/home/lastCommunity4APP": {
                JsonObject c = find("communities", "id", str(m, "communityId"));
                JsonObject o = new JsonObject();
                if (c != null) {
                    o.addProperty("id", str(c, "id"));
                    o.addProperty("communityId", str(c, "id"));
                    o.addProperty("communityName", str(c, "communityName"));
                    o.addProperty("address", str(c, "address"));
                }
                return ok(o);
            }
            case "member/home/iconList":
            case "member/home/sceneList":
            case "member/app/sceneDetailList": return ok(page(list("scenes"), q));
            case "member/app/appList":
            case "member/app/appListOfClassify": return ok(page(apps(q), q));
            case "member/app/appClassify": {
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                for (JsonObject a : apps(q)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("classifyKey", str(a, "classifyKey"));
                    g.addProperty("classifyName", str(a, "classifyName"));
                    groups.putIfAbsent(str(a, "classifyKey"), g);
                }
                return ok(page(new ArrayList<>(groups.values()), q));
            }
            default: break;
        }
        // The rest work on one community: the one the request names, else the member's chosen one.
        String cid = str(q, ep.equals("member/home/lifeServeList") ? "id" : "communityId");
        if (cid.isEmpty()) cid = str(m, "communityId");
        if (cid.isEmpty()) return fail("13010", "请先选择小区");
        final String c = cid;
        Predicate<JsonObject> inCommunity = x -> str(x, "communityId").isEmpty() || c.equals(str(x, "communityId"));
        switch (ep) {
            case "advert/list":
                return ok(page(list("banners").stream().filter(inCommunity)
                        .filter(b -> str(q, "adLocation").isEmpty() || str(q, "adLocation").equals(str(b, "adLocation")))
                        .filter(b -> str(q, "adCarrier").isEmpty() || str(q, "adCarrier").equals(str(b, "adCarrier")))
                        .collect(Collectors.toList()), q));
            case "member/home/aFewNoticeList":
                return ok(page(list("notices").stream().filter(inCommunity)
                        .sorted(Comparator.comparing((JsonObject x) -> str(x, "createTime")).reversed())
                        .collect(Collectors.toList()), q));
            case "member/home/hotActivityList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : list("activities")) if (inCommunity.test(a)) out.add(activityView(a));
                return ok(page(out, q));
            }
            case "member/home/lifeServeList":
                return ok(page(list("lifeServices").stream().filter(inCommunity).collect(Collectors.toList()), q));
            case "topic/topicClassifyList":
                return ok(page(list("topics").stream().filter(inCommunity).collect(Collectors.toList()), q));
            case "act/signIn": {
                JsonObject a = find("activities", "id", str(q, "actId"));
                if (a == null) return fail("0", "活动不存在");
                long now = System.currentTimeMillis();
                Set<String> signed = signIns.computeIfAbsent(str(a, "id"), k -> new HashSet<>());
                String status = now < a.get("_start").getAsLong() ? "3" : now > a.get("_end").getAsLong() ? "4"
                        : signed.add(mid) ? "2" : "6";
                JsonObject o = new JsonObject();
                o.addProperty("signInStatus", status);
                return ok(o);
            }
            case "member/integral/personIntegral": {
                long sum = 0;
                for (JsonObject corp : list("corps")) if (c.equals(str(corp, "communityId"))) sum += balance(mid, str(corp, "corpId"));
                JsonObject o = new JsonObject();
                o.addProperty("communityId", c);
                o.addProperty("integralNum", String.valueOf(sum));
                return ok(o);
            }
            case "member/auth/getTokenAuth": {
                String code = hex(16);
                JsonObject grant = new JsonObject();
                grant.addProperty("memberId", mid);
                grant.addProperty("communityId", c);
                grant.addProperty("accountType", str(q, "accountType"));
                authCodes.put(code, grant);
                JsonObject o = new JsonObject();
                o.addProperty("authCode", code);
                return ok(o);
            }
            case "member/api/lastChosenRoom": {
                for (JsonElement r : m.getAsJsonArray("rooms")) {
                    if (c.equals(str(r.getAsJsonObject(), "communityId"))) return ok(r.getAsJsonObject());
                }
                return ok(new JsonObject());
            }
            default:
                return fail("0", "接口未实现");
        }
    }

    private JsonObject sendCode(String mobile, String codeType) {
        if (!mobile.matches("1\\d{10}")) return fail("0", "请输入正确的手机号");
        boolean taken = memberByMobile(mobile) != null;
        if ("1".equals(codeType) && taken) return fail("0", "该手机号已注册");
        if ("2".equals(codeType) && !taken) return fail("0", "该手机号未注册");
        if (!"1".equals(codeType) && !"2".equals(codeType)) return fail("0", "验证码类型错误");
        // No SMS leaves this stub. The six-digit code (0 to 999999 padded by %06d, so 4207 becomes
        // "004207") is only appended to the outbox and printed to standard output. A test reads it
        // back through lastSmsCode, smsOutbox or GET sms/outbox.
        Sms sms = new Sms(mobile, codeType, String.format("%06d", random.nextInt(1_000_000)));
        outbox.add(sms);
        System.out.println("[backend sms] " + sms);
        return ok(null);
    }

    /** Uses up the newest unused code issued to mobile for codeType; null when it matches, else the error. */
    private JsonObject useCode(String mobile, String codeType, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms s = outbox.get(i);
            if (!s.mobile.equals(mobile) || !s.codeType.equals(codeType) || s.used) continue;
            if (!s.code.equals(code)) return fail("0", "验证码错误");
            if (System.currentTimeMillis() - s.sentAt > CODE_TTL) return fail("0", "验证码已过期");
            s.used = true;
            return null;
        }
        return fail("0", "请先获取验证码");
    }

    private JsonObject register(JsonObject q) {
        String mobile = str(q, "mobile"), pwd = str(q, "pwd");
        if (memberByMobile(mobile) != null) return fail("0", "该手机号已注册");
        if (pwd.isEmpty()) return fail("0", "密码不能为空");
        JsonObject err = useCode(mobile, "1", str(q, "code"));
        if (err != null) return err;
        JsonObject m = new JsonObject();
        m.addProperty("id", "u" + (++seq));
        m.addProperty("mobile", mobile);
        m.add("trueName", JsonNull.INSTANCE);
        m.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        m.addProperty("accountName", mobile);
        m.addProperty("avatar", "");
        m.addProperty("birthday", "");
        m.addProperty("cardType", "");
        m.addProperty("communityId", "");
        m.add("rooms", new JsonArray());
        setPassword(m, pwd);
        members.put(str(m, "id"), m);
        return ok(loginView(m, newSession(str(m, "id"))));
    }

    private JsonObject login(String mobile, String pwd) {
        JsonObject m = memberByMobile(mobile);
        if (m == null) return fail("0", "该手机号未注册");
        if (!hash(str(m, "_salt"), pwd).equals(str(m, "_hash"))) return fail("0", "密码错误");
        return ok(loginView(m, newSession(str(m, "id"))));
    }

    private JsonObject resetPwd(JsonObject q) {
        JsonObject m = memberByMobile(str(q, "mobile"));
        if (m == null) return fail("0", "该手机号未注册");
        if (str(q, "pwd").isEmpty()) return fail("0", "密码不能为空");
        JsonObject err = useCode(str(q, "mobile"), "2", str(q, "code"));
        if (err != null) return err;
        setPassword(m, str(q, "pwd"));
        return ok(null);
    }

    /** Issues a new access token for the refresh token's session; the refresh token and the old access tokens stay as they are. */
    private JsonObject refresh(String refreshToken) {
        Session s = sessions.values().stream().filter(x -> x.refreshToken.equals(refreshToken)).findFirst().orElse(null);
        if (s == null || System.currentTimeMillis() > s.refreshUntil) return fail("10004", "登录已失效，请重新登录");
        Session renewed = newSession(s.memberId);
        renewed.refreshToken = s.refreshToken;
        renewed.refreshUntil = s.refreshUntil;
        return ok(withTokens(new JsonObject(), renewed));
    }

    private JsonObject version(String appType) {
        String type = appType.isEmpty() ? "1" : appType;
        JsonObject newest = null;
        for (JsonObject v : list("versions")) {
            if (type.equals(str(v, "appType")) && (newest == null || compareVersions(str(v, "versionName"), str(newest, "versionName")) > 0)) newest = v;
        }
        if (newest == null) return fail("0", "暂无版本信息");
        JsonObject o = newest.deepCopy();
        o.addProperty("sourceUrl", base + "download/zhelizhu-" + str(o, "versionName") + ".apk");
        return ok(o);
    }

    private JsonObject communities(JsonObject q) {
        String name = str(q, "communityName");
        boolean near = !str(q, "lat").isEmpty() && !str(q, "lon").isEmpty();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("communities")) {
            if (!name.isEmpty() && !str(c, "communityName").contains(name)) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("communityId", str(c, "id"));
            if (near) {
                double km = distanceKm(Double.parseDouble(str(q, "lat")), Double.parseDouble(str(q, "lon")),
                        c.get("lat").getAsDouble(), c.get("lon").getAsDouble());
                o.addProperty("_km", km);
                o.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km));
            }
            out.add(o);
        }
        if (near) out.sort(Comparator.comparingDouble(o -> o.get("_km").getAsDouble()));
        return ok(page(out, q));
    }

    private List<JsonObject> apps(JsonObject q) {
        String cid = str(q, "communityId");
        return list("apps").stream()
                .filter(a -> str(q, "bigSceneCode").isEmpty() || str(q, "bigSceneCode").equals(str(a, "bigSceneCode")))
                .filter(a -> str(q, "appCategory").isEmpty() || str(q, "appCategory").equals(str(a, "appCategory")))
                .filter(a -> str(q, "classifyKey").isEmpty() || str(q, "classifyKey").equals(str(a, "classifyKey")))
                .filter(a -> cid.isEmpty() || str(a, "communityId").isEmpty() || cid.equals(str(a, "communityId")))
                .sorted(Comparator.comparingInt(a -> Integer.parseInt(str(a, "appOrder"))))
                .collect(Collectors.toList());
    }

    /** One page of the member's flows in a company, newest first, grouped by month with the month's gain. */
    private JsonObject flowList(String mid, String corpId, JsonObject q) {
        List<JsonObject> mine = flows.stream().filter(f -> mid.equals(str(f, "_memberId")) && corpId.equals(str(f, "corpId")))
                .sorted(Comparator.comparing((JsonObject f) -> str(f, "createTime")).reversed()).collect(Collectors.toList());
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (JsonElement el : page(mine, q).getAsJsonArray("list")) {
            JsonObject entry = el.getAsJsonObject();
            String ym = str(entry, "createTime").substring(0, 7);
            JsonObject month = months.get(ym);
            if (month == null) {
                long gained = mine.stream().filter(x -> str(x, "createTime").startsWith(ym) && "1".equals(str(x, "ruleStatus")))
                        .mapToLong(x -> Long.parseLong(str(x, "integralNum"))).sum();
                month = new JsonObject();
                month.addProperty("year", ym.substring(0, 4));
                month.addProperty("month", ym.substring(5));
                month.addProperty("count", String.valueOf(gained));
                month.add("flowList", new JsonArray());
                months.put(ym, month);
            }
            entry.addProperty("year", ym.substring(0, 4));
            entry.addProperty("month", ym.substring(5));
            month.getAsJsonArray("flowList").add(entry);
        }
        JsonObject o = new JsonObject();
        JsonArray arr = new JsonArray();
        months.values().forEach(arr::add);
        o.add("list", arr);
        o.addProperty("total", mine.size());
        return ok(o);
    }

    private long balance(String mid, String corpId) {
        long sum = 0;
        for (JsonObject f : flows) {
            if (!mid.equals(str(f, "_memberId")) || !corpId.equals(str(f, "corpId"))) continue;
            long n = Long.parseLong(str(f, "integralNum"));
            sum += "2".equals(str(f, "ruleStatus")) ? -n : n;
        }
        return sum;
    }

    private JsonObject activityView(JsonObject a) {
        JsonObject o = a.deepCopy();
        long now = System.currentTimeMillis();
        o.addProperty("actStatus", now < a.get("_start").getAsLong() ? "3" : now > a.get("_end").getAsLong() ? "2" : "1");
        Set<String> signed = signIns.getOrDefault(str(a, "id"), new HashSet<>());
        for (String id : signed) {
            String avatar = str(members.get(id), "avatar");
            if (!avatar.isEmpty()) o.getAsJsonArray("memberAvatars").add(avatar);
        }
        o.addProperty("memberNum", String.valueOf(a.getAsJsonArray("memberAvatars").size() + signed.size()));
        return o;
    }

    // ------------------------------------------------------------ helpers

    private Session newSession(String memberId) {
        Session s = new Session();
        s.memberId = memberId;
        s.accessToken = hex(24);
        s.refreshToken = hex(24);
        s.accessUntil = System.currentTimeMillis() + tokenTtl;
        s.refreshUntil = System.currentTimeMillis() + refreshTtl;
        sessions.put(s.accessToken, s);
        return s;
    }

    private List<Session> sessionsOf(String mobile) {
        JsonObject m = memberByMobile(mobile);
        String id = m == null ? null : str(m, "id");
        return sessions.values().stream().filter(s -> s.memberId.equals(id)).collect(Collectors.toList());
    }

    private JsonObject memberByMobile(String mobile) {
        return members.values().stream().filter(m -> mobile.equals(str(m, "mobile"))).findFirst().orElse(null);
    }

    private JsonObject memberView(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("rooms");
        return o;
    }

    private JsonObject loginView(JsonObject m, Session s) {
        return withTokens(memberView(m), s);
    }

    /** o with the session's tokens and the access token's lifetime in seconds. */
    private JsonObject withTokens(JsonObject o, Session s) {
        o.addProperty("accessToken", s.accessToken);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("expiresIn", String.valueOf(tokenTtl / 1000));
        return o;
    }

    private void setPassword(JsonObject m, String pwd) {
        String salt = hex(8);
        m.addProperty("_salt", salt);
        m.addProperty("_hash", hash(salt, pwd));
    }

    private static String hash(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        return list(name).stream().filter(x -> value.equals(str(x, key))).findFirst().orElse(null);
    }

    /** {list, total, pageNum, pageSize}: the page pageNum/pageSize ask for (all when they are absent). */
    private static JsonObject page(List<JsonObject> items, JsonObject q) {
        int num = Math.max(1, intOr(str(q, "pageNum"), 1));
        int size = intOr(str(q, "pageSize"), Math.max(1, items.size()));
        JsonArray arr = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(items.size(), num * size); i++) arr.add(clean(items.get(i)));
        JsonObject o = new JsonObject();
        o.add("list", arr);
        o.addProperty("total", items.size());
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        return o;
    }

    /** Copy without the store's own keys (those starting with "_"). */
    private static JsonObject clean(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    private static int intOr(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "成功");
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonObject ? clean((JsonObject) data) : data);
        return o;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? intOr(x[i], 0) : 0, i < y.length ? intOr(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
