/*
 * Stand-in for the app's REST server, for the tests and the start (see the README): the JDK's
 * com.sun.net.httpserver on 127.0.0.1, serving every /rest/... path the app calls with the
 * Result envelope {code, msg, data} its beans expect (code 0 = success, -1 = failure with msg;
 * a call without a valid "token" header gets HTTP 401 with code 401). What the app sends is kept
 * in memory and answered from there; what no call creates (version, ads, categories, articles,
 * messages, doctor plans, inquiries) comes from the data file beside this one, read at start.
 * Run on its own from the project root (port default 8080, data file default stubs/server/data.json):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar stubs/server/ApiServer.java [port] [data file]
 * Tests start it with new ApiServer(dataFile).start(0), point the app at url(), and read a sent SMS code with smsCode(mobile).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers every request under one lock, since serve is synchronized, so the handlers share their
 * in-memory maps with no further locking, and nothing is kept after stop or a restart. A request
 * goes through serve in order: the /release/ and /files/ paths are answered first, then the path
 * picks a handler, the token header is looked up to find the user, the query is URL-decoded and a
 * JSON object body is parsed, and only then is a caller with no known token turned away, unless
 * publicRoute added the path. One counter, nextId, numbers users, uploaded files and stored
 * records alike, so each id is unique across all three kinds.
 */
public class ApiServer {

    /** One request as a handler sees it: the caller, query and JSON body. */
    static class Call {
        Integer userId;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        String version;

        int intQuery(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        int intBody(String name, int def) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        }
    }

    interface Handler {
        JsonObject handle(Call call);
    }

    /** An uploaded attachment. */
    static class Attach {
        int id;
        String fileName;
        String fileType;
        byte[] bytes;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer http;
    private int nextId = 1;

    private final Map<String, String[]> smsCodes = new HashMap<>(); // mobile -> {code, uuid}
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Set<Integer> profiled = new HashSet<>(); // users who sent their basic info
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> openIds = new HashMap<>();
    private final Map<Integer, JsonArray> devices = new HashMap<>();
    private final Map<Integer, Attach> files = new HashMap<>();
    // records each user sent, by kind ("watch", "oximeter", "chat", "muscleReport", ...)
    private final Map<Integer, Map<String, List<JsonObject>>> records = new HashMap<>();
    private final Map<Integer, Set<Integer>> readMessages = new HashMap<>();

    public ApiServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();

        publicRoute("/rest/mobile/auth/sendSms", this::sendSms);
        publicRoute("/rest/mobile/auth/smsLogin", this::smsLogin);
        publicRoute("/rest/mobile/auth/thirdLogin", this::thirdLogin);
        publicRoute("/rest/accurate/checkVersion", this::checkVersion);
        routes.put("/rest/mobile/auth/bindMobile", this::bindMobile);
        routes.put("/rest/mobile/user/perfectUser", this::updateUser);
        routes.put("/rest/mobile/user/updateUser", this::updateUser);
        routes.put("/rest/mobile/user/updateUserPic", this::updateUserPic);
        routes.put("/rest/mobile/user/getUserinfoById", this::getUserinfoById);
        routes.put("/rest/mobile/user/unRegisterUser", this::unRegisterUser);
        routes.put("/rest/mobile/user/bindDeviceWithMac", this::bindDeviceWithMac);
        routes.put("/rest/mobile/app/advs", c -> ok(data.getAsJsonArray("ads")));
        routes.put("/rest/mobile/app/advHit", this::advHit);
        routes.put("/rest/mobile/msg", this::messageTypes);
        routes.put("/rest/mobile/msg/setAllMsgHasRead", this::setAllMsgHasRead);
        routes.put("/rest/mobile/msg/categoryList", this::categoryList);
        routes.put("/rest/mobile/msg/postMsg", c -> store(c, "chat", c.body));
        routes.put("/rest/mobile/msg/msgList", c -> ok(page(c, list(c.userId, "chat"))));
        routes.put("/rest/mobile/discover/categoriesAccu", c -> ok(data.getAsJsonArray("discoverCategories")));
        routes.put("/rest/mobile/discover/contentlistAccu", this::contentList);
        routes.put("/rest/common/attach/upload", this::upload);
        routes.put("/rest/mobile/measure/uploadWatch", c -> store(c, "watch", c.body));
        routes.put("/rest/mobile/measure/uploadOximeter", c -> store(c, "oximeter", c.body));
        routes.put("/rest/mobile/measure/downloadWatch", c -> ok(page(c, withFileUrls(list(c.userId, "watch")))));
        routes.put("/rest/mobile/measure/downloadOximeter", c -> ok(page(c, list(c.userId, "oximeter"))));
        routes.put("/rest/mobile/measure/deleteData", this::deleteData);
        routes.put("/rest/mobile/plevic/upoloadMuscleReport", c -> store(c, "muscleReport", c.body));
        routes.put("/rest/mobile/plevic/uploadMachineDoctorDo", c -> store(c, "machineDoctor", c.body));
        routes.put("/rest/mobile/plevic/uploadTreatmentAbDo", c -> store(c, "treatment", c.body));
        routes.put("/rest/mobile/plevic/upoloadTreatmentDoctorDo", c -> store(c, "treatmentDoctor", c.body));
        routes.put("/rest/mobile/plevic/downloadTreatmentDoes", this::downloadTreatments);
        routes.put("/rest/mobile/plevic/startDoTreatmentDoctor", this::doctorPlan);
        routes.put("/rest/mobile/plevic/viewUserInquiry", this::viewUserInquiry);
    }

    private void publicRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    /** Listens on 127.0.0.1 at the given port (0: a free one). */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at (system property app.server). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to this mobile, as the phone would show it; null if none. */
    public synchronized String smsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (InputStream in = ex.getRequestBody()) {
            if (path.startsWith("/release/")) { // the package a newer version offers; the version's JSON stands for its bytes
                send(ex, 200, data.getAsJsonObject("version").toString().getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
                return;
            }
            if (path.startsWith("/files/")) {
                Attach a = files.get(Integer.parseInt(path.split("/")[2]));
                send(ex, a == null ? 404 : 200, a == null ? new byte[0] : a.bytes, "application/octet-stream");
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, envelope(404, "no such path: " + path, JsonNull.INSTANCE));
                return;
            }
            Call call = new Call();
            call.userId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
            call.version = ex.getRequestHeaders().getFirst("version");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        call.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            call.raw = in.readAllBytes();
            call.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (call.contentType.startsWith("application/json") && call.raw.length > 0) {
                JsonElement body = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
                if (body.isJsonObject()) {
                    call.body = body.getAsJsonObject();
                }
            }
            if (call.userId == null && !open.contains(path)) {
                send(ex, 401, envelope(401, "登录信息已失效,请重新登录", JsonNull.INSTANCE));
                return;
            }
            send(ex, 200, handler.handle(call));
        } catch (RuntimeException e) {
            send(ex, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        }
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload);
        return o;
    }

    private JsonObject ok(Object payload) {
        return envelope(0, "success", payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
    }

    private static JsonObject fail(String msg) {
        return envelope(-1, msg, JsonNull.INSTANCE);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- auth and user ----

    private JsonObject sendSms(Call c) {
        String mobile = str(c.body, "mobile");
        if (mobile == null || !mobile.matches("\\+?[0-9]{5,15}")) {
            return fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String uuid = UUID.randomUUID().toString();
        smsCodes.put(mobile, new String[]{code, uuid});
        // It stands in for the SMS gateway too: the code it "sends" is printed, for a login by hand
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(uuid);
    }

    /** Checks the code sent to the mobile; the code is used up when it matches. */
    private String checkCode(JsonObject body) {
        String mobile = str(body, "mobile");
        String[] sent = mobile == null ? null : smsCodes.get(mobile);
        if (sent == null) {
            return "请先获取验证码";
        }
        String uuid = str(body, "uuid");
        if (!sent[0].equals(str(body, "code")) || (uuid != null && !uuid.equals(sent[1]))) {
            return "验证码错误";
        }
        smsCodes.remove(mobile);
        return null;
    }

    private JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", nextId++);
        if (mobile != null) {
            user.addProperty("phonenumber", mobile);
        }
        users.put(user.get("userId").getAsInt(), user);
        return user;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (mobile.equals(str(user, "phonenumber"))) {
                return user;
            }
        }
        return null;
    }

    /** firstLogin is 1 until the user has sent the basic info (perfectUser), so also on the login that creates the user. */
    private JsonObject loginInfo(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("firstLogin", profiled.contains(user.get("userId").getAsInt()) ? 0 : 1);
        info.addProperty("mobileBindFlag", user.has("phonenumber") ? 1 : 0);
        info.add("userInfo", user);
        return ok(info);
    }

    private JsonObject smsLogin(Call c) {
        String error = checkCode(c.body);
        if (error != null) {
            return fail(error);
        }
        JsonObject user = userByMobile(str(c.body, "mobile"));
        return loginInfo(user == null ? newUser(str(c.body, "mobile")) : user);
    }

    private JsonObject thirdLogin(Call c) {
        String openId = str(c.body, "openId");
        if (openId == null || openId.isEmpty()) {
            return fail("openId不能为空");
        }
        Integer id = openIds.get(openId);
        if (id == null) {
            id = newUser(null).get("userId").getAsInt();
            openIds.put(openId, id);
        }
        return loginInfo(users.get(id));
    }

    /** Binds the mobile to the signed-in (third-party) account; an account that already has the mobile takes the openId. */
    private JsonObject bindMobile(Call c) {
        String error = checkCode(c.body);
        if (error != null) {
            return fail(error);
        }
        String mobile = str(c.body, "mobile");
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = users.get(c.userId);
            user.addProperty("phonenumber", mobile);
        } else if (user.get("userId").getAsInt() != c.userId) {
            removeUser(c.userId);
        }
        String openId = str(c.body, "openId");
        if (openId != null) {
            openIds.put(openId, user.get("userId").getAsInt());
        }
        return loginInfo(user);
    }

    private JsonObject updateUser(Call c) {
        JsonObject user = users.get(c.userId);
        for (String name : Arrays.asList("sex", "birth", "nickName", "weight", "height", "disease", "realName", "monitors", "gestationalWeek")) {
            if (c.body.has(name)) {
                user.add(name, c.body.get(name));
            }
        }
        profiled.add(c.userId);
        user.remove("age");
        String birth = str(user, "birth");
        if (birth != null && birth.matches("\\d{4}.*")) {
            user.addProperty("age", LocalDate.now().getYear() - Integer.parseInt(birth.substring(0, 4)));
        }
        return ok(user);
    }

    private JsonObject updateUserPic(Call c) {
        Attach a = files.get(c.intBody("id", -1));
        if (a == null) {
            return fail("文件不存在");
        }
        String url = fileUrl(a);
        users.get(c.userId).addProperty("avatar", url);
        return ok(url);
    }

    private JsonObject getUserinfoById(Call c) {
        JsonObject user = users.get(c.intQuery("userId", -1));
        return user == null ? fail("用户不存在") : ok(user);
    }

    private void removeUser(int userId) {
        users.remove(userId);
        profiled.remove(userId);
        tokens.values().removeIf(id -> id == userId);
        openIds.values().removeIf(id -> id == userId);
        records.remove(userId);
        devices.remove(userId);
        readMessages.remove(userId);
    }

    private JsonObject unRegisterUser(Call c) {
        removeUser(c.userId);
        return ok(c.userId);
    }

    private JsonObject bindDeviceWithMac(Call c) {
        JsonObject device = new JsonObject();
        for (String name : Arrays.asList("deviceType", "model", "mac")) {
            device.addProperty(name, c.query.get(name));
        }
        JsonArray list = devices.computeIfAbsent(c.userId, k -> new JsonArray());
        list.remove(device);
        list.add(device);
        return ok(list);
    }

    // ---- version, ads, messages, discover ----

    private JsonObject checkVersion(Call c) {
        JsonObject latest = data.getAsJsonObject("version").deepCopy();
        boolean older = false;
        if (c.version != null) {
            String[] mine = c.version.split("\\."), theirs = str(latest, "version").split("\\.");
            for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
                int a = i < mine.length ? number(mine[i]) : 0, b = i < theirs.length ? number(theirs[i]) : 0;
                if (a != b) {
                    older = a < b;
                    break;
                }
            }
        }
        latest.addProperty("updateFlag", older ? "1" : "0");
        if (str(latest, "versionFile").startsWith("/")) {
            latest.addProperty("versionFile", url() + str(latest, "versionFile"));
        }
        return ok(latest);
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject advHit(Call c) {
        int advId = c.intQuery("advId", -1);
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("id").getAsInt() == advId) {
                JsonObject hit = ad.getAsJsonObject();
                int hits = (hit.has("hits") ? hit.get("hits").getAsInt() : 0) + 1;
                hit.addProperty("hits", hits);
                return ok(hits);
            }
        }
        return fail("广告不存在");
    }

    /** One entry per message type, with the user's unread and total counts. */
    private JsonObject messageTypes(Call c) {
        Set<Integer> read = readMessages.getOrDefault(c.userId, new HashSet<>());
        JsonArray out = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("messageTypes")) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            int total = 0, unread = 0;
            for (JsonElement m : data.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (str(msg, "type").equals(str(type, "type"))) {
                    total++;
                    unread += read.contains(msg.get("id").getAsInt()) ? 0 : 1;
                    type.add("description", msg.get("description"));
                }
            }
            type.addProperty("msgCounts", total);
            type.addProperty("unreadCounts", unread);
            out.add(type);
        }
        return ok(out);
    }

    private JsonObject setAllMsgHasRead(Call c) {
        Set<Integer> read = readMessages.computeIfAbsent(c.userId, k -> new HashSet<>());
        for (JsonElement m : data.getAsJsonArray("messages")) {
            read.add(m.getAsJsonObject().get("id").getAsInt());
        }
        return ok(read.size());
    }

    private JsonObject categoryList(Call c) {
        JsonObject map = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("msgCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (str(cat, "categoryType").equals(c.query.get("categoryType"))) {
                map.add(cat.get("id").getAsString(), cat.get("name"));
            }
        }
        return ok(map);
    }

    private JsonObject contentList(Call c) {
        int category = c.intQuery("category", -1);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("categoryId").getAsInt() == category) {
                matching.add(e.getAsJsonObject());
            }
        }
        return ok(slice(matching, c.intQuery("pageNum", 1), c.intQuery("pageSize", 10)));
    }

    // ---- files and measurements ----

    private String fileUrl(Attach a) {
        return url() + "/files/" + a.id + "/" + URLEncoder.encode(a.fileName, StandardCharsets.UTF_8);
    }

    /** Reads the first multipart part that carries a file name, keeps it and answers where it is. */
    private JsonObject upload(Call c) {
        int b = c.contentType.indexOf("boundary=");
        if (b < 0) {
            return fail("需要 multipart/form-data");
        }
        String text = new String(c.raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + c.contentType.substring(b + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("filename=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            Attach a = new Attach();
            a.id = nextId++;
            a.fileName = new String(part.substring(nameAt + 10, part.indexOf('"', nameAt + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            a.fileType = c.query.getOrDefault("fileType", "FILE");
            a.bytes = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            files.put(a.id, a);
            JsonObject info = new JsonObject();
            info.addProperty("id", a.id);
            info.addProperty("fileName", a.fileName);
            info.addProperty("fileType", a.fileType);
            info.addProperty("fileSize", a.bytes.length);
            info.addProperty("url", fileUrl(a));
            return ok(info);
        }
        return fail("没有文件");
    }

    private List<JsonObject> list(int userId, String kind) {
        return records.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Keeps what was sent under a new id, and answers {"id": id}. */
    private JsonObject store(Call c, String kind, JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.addProperty("id", nextId++);
        copy.addProperty("userId", c.userId);
        list(c.userId, kind).add(copy);
        Map<String, Integer> answer = new HashMap<>();
        answer.put("id", copy.get("id").getAsInt());
        return ok(answer);
    }

    private List<JsonObject> withFileUrls(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : list) {
            JsonObject copy = record.deepCopy();
            if (copy.has("files") && copy.get("files").isJsonArray()) {
                for (JsonElement f : copy.getAsJsonArray("files")) {
                    Attach a = files.get(f.getAsJsonObject().has("id") ? f.getAsJsonObject().get("id").getAsInt() : -1);
                    if (a != null) {
                        f.getAsJsonObject().addProperty("url", fileUrl(a));
                    }
                }
            }
            out.add(copy);
        }
        return out;
    }

    private static JsonArray slice(List<JsonObject> list, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < Math.min(list.size(), pageNum * pageSize); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** {total, records}: one page (pageNum from 1, pageSize) of the list, newest first. */
    private static JsonObject page(Call c, List<JsonObject> list) {
        List<JsonObject> newestFirst = new ArrayList<>(list);
        java.util.Collections.reverse(newestFirst);
        JsonObject out = new JsonObject();
        out.addProperty("total", list.size());
        out.add("records", slice(newestFirst, c.intBody("pageNum", 1), c.intBody("pageSize", 10)));
        return out;
    }

    private JsonObject deleteData(Call c) {
        int id = c.intQuery("id", -1);
        for (List<JsonObject> list : records.getOrDefault(c.userId, new HashMap<>()).values()) {
            if (list.removeIf(r -> r.get("id").getAsInt() == id)) {
                return ok(java.util.Collections.singletonMap("id", id));
            }
        }
        return fail("数据不存在");
    }

    // ---- pelvic floor ----

    private JsonObject downloadTreatments(Call c) {
        int type = c.intQuery("treatmentType", -1);
        JsonArray out = new JsonArray();
        for (JsonObject r : list(c.userId, "treatment")) {
            if (r.has("treatmentType") && r.get("treatmentType").getAsInt() == type) {
                out.add(r);
            }
        }
        return ok(out);
    }

    /** The doctor's plan for the treatment type; a stage is done (state 1) once the user sent a record for it. */
    private JsonObject doctorPlan(Call c) {
        int type = c.intQuery("treatmentType", -1);
        for (JsonElement e : data.getAsJsonArray("doctorPlans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            if (plan.get("treatmentType").getAsInt() != type) {
                continue;
            }
            Set<String> done = new HashSet<>();
            for (JsonObject r : list(c.userId, "treatmentDoctor")) {
                done.add(str(r, "stageId"));
            }
            int finished = 0;
            JsonArray stages = plan.getAsJsonArray("stagesDetails");
            for (JsonElement s : stages) {
                boolean isDone = done.contains(str(s.getAsJsonObject(), "stageId"));
                s.getAsJsonObject().addProperty("state", isDone ? 1 : 0);
                finished += isDone ? 1 : 0;
            }
            plan.addProperty("stages", stages.size());
            plan.addProperty("finishStages", finished);
            plan.addProperty("finishRate", (stages.size() == 0 ? 0 : finished * 100 / stages.size()) + "%");
            return ok(plan);
        }
        return fail("没有医生方案");
    }

    /** code 0 with the inquiry when the user's mobile has one in the data file; else code 1 (the app then opens the inquiry page). */
    private JsonObject viewUserInquiry(Call c) {
        String mobile = str(users.get(c.userId), "phonenumber");
        JsonObject inquiries = data.getAsJsonObject("inquiries");
        if (mobile != null && inquiries.has(mobile)) {
            return ok(inquiries.get(mobile));
        }
        return envelope(1, "未填写问诊", JsonNull.INSTANCE);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        ApiServer server = new ApiServer(dataFile).start(port);
        System.out.println("REST stand-in on " + server.url() + " (data: " + dataFile + ")");
    }
}
