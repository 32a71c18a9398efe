// Replacement for the app's backend (AppConstants.apiBaseUrl / imageBaseUrl) and WeChat's sign-in server
// (wxApiBaseUrl), which can't be had: a small HTTP server on this machine's loopback address, started by the
// tests and the README's start command. Record sync stores per uid for real and serves uploaded images under
// /images/; feedback is kept; sign-in, the app's and WeChat's, always refuses;
// billing answers unpaid (only markPaid, a Java call, marks a uid paid); version check, place search and
// weather answer from the small data files in stubs/backend/data/.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Imitates WeChat's sign-in server only by refusing: each code sent to the token path is recorded
 * in wxCodes and answered with WeChat's invalid-code error, where WeChat's server exchanges a
 * valid code for an access token and openid.
 */
public class BackendServer {
    private static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8, RAW = StandardCharsets.ISO_8859_1;
    private final File dataDir, storeDir, imageDir;
    /** {"records": {type: [record]}, "paid": {uid: {vipType, vipEndTime}}, "feedback": [..]}, saved to storeDir/backend.json */
    private final JSONObject db;
    private HttpServer server;
    /** The codes WeChat's sign-in path was sent, each refused. */
    public final List<String> wxCodes = new ArrayList<>();

    /** Data files from stubs/backend/data (relative to the working dir), store in a fresh temp folder. */
    public BackendServer() throws IOException {
        this(new File("stubs/backend/data"), null);
    }

    /** storeDir keeps records and images between runs; null = a fresh temp folder. */
    public BackendServer(File dataDir, File storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir != null ? storeDir : Files.createTempDirectory("backend").toFile();
        this.imageDir = new File(this.storeDir, "images");
        imageDir.mkdirs();
        File saved = new File(this.storeDir, "backend.json");
        db = saved.exists() ? JSON.parseObject(new String(Files.readAllBytes(saved.toPath()), UTF8)) : new JSONObject();
        if (!db.containsKey("records")) db.put("records", new JSONObject());
        if (!db.containsKey("paid")) db.put("paid", new JSONObject());
    }

    /** Starts on the loopback address; port 0 = any free port. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        // The base URL is plain http on the loopback address, while WeChat's sign-in API is served
        // over https.
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public String getImageBaseUrl() {
        return getBaseUrl() + "/images/";
    }

    /** The only way to mark a uid paid: vipType 1 = ad-free, 2 = membership (quota of the first product). */
    public synchronized void markPaid(int uid, int vipType, String vipEndTime) throws IOException {
        JSONObject v = new JSONObject();
        v.put("vipType", vipType);
        v.put("vipEndTime", vipEndTime);
        db.getJSONObject("paid").put("" + uid, v);
        save();
    }

    /** Usage: BackendServer port [storeDir] — starts and blocks. */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(new File("stubs/backend/data"), args.length > 1 ? new File(args[1]) : null)
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend at " + s.getBaseUrl() + ", images at " + s.getImageBaseUrl());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            File f = new File(imageDir, path.substring(8));
            boolean ok = f.isFile() && f.getCanonicalPath().startsWith(imageDir.getCanonicalPath());
            send(ex, ok ? 200 : 404, ok ? Files.readAllBytes(f.toPath()) : new byte[0], "image/jpeg");
            return;
        }
        JSONObject p = new JSONObject();
        List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        try {
            send(ex, 200, JSON.toJSONString(answer(path, p, files, parse(ex, p, files))).getBytes(UTF8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(UTF8), "text/plain; charset=utf-8");
        }
    }

    private JSONObject answer(String path, JSONObject p, List<Map.Entry<String, byte[]>> files, boolean json) throws IOException {
        String[] seg = path.split("/");
        JSONObject out;
        switch (path) {
            case "/api/app/checkVersion": out = reply(0, "成功", data("version.json")); break;
            case "/api/app/getAdvert": out = reply(1, "暂无广告", null); break;
            case "/api/gps/vipproduct/list": out = reply(0, "成功", data("vipproducts.json")); break;
            case "/api/gps/user/getVipInfo": out = reply(0, "成功", vipInfo(p.getString("uid"))); break;
            case "/api/gps/order/noAdvertLeftMoney": out = reply(0, "成功", 0); break;
            case "/api/gps/feedback/add": { // kept as sent (uid, content, contact) in db's "feedback" list
                p.put("createTime", new Date());
                ((JSONArray) db.computeIfAbsent("feedback", k -> new JSONArray())).add(p);
                save();
                out = reply(0, "成功", null);
                break;
            }
            case "/api/gps/placesearch": out = reply(0, "成功", places(p)); break;
            case "/api/gps/weather": {
                Object w = ((JSONArray) data("weather.json")).stream()
                        .filter(o -> Objects.equals(p.getString("adCode"), ((JSONObject) o).getString("adCode"))).findFirst().orElse(null);
                out = w != null ? reply(0, "成功", w) : reply(1, "暂无该地区天气", null);
                break;
            }
            case "/sns/oauth2/access_token": // WeChat's sign-in server (AppConstants.wxApiBaseUrl): refuses, in WeChat's error form
                // Only the code parameter is read; appid, secret and grant_type are ignored,
                // whereas WeChat checks them before it exchanges a code.
                wxCodes.add(p.getString("code"));
                out = JSON.parseObject("{\"errcode\": 40029, \"errmsg\": \"invalid code\"}");
                break;
            // Every request to the user-info path gets WeChat's invalid-credential error, whereas
            // WeChat's server returns the user's profile for a valid access token and openid.
            case "/sns/userinfo": out = JSON.parseObject("{\"errcode\": 40001, \"errmsg\": \"invalid credential\"}"); break;
            default:
                if (path.startsWith("/api/gps/user/")) out = reply(1, "登录服务不可用", null);
                else if (path.startsWith("/api/gps/order/")) out = reply(1, "支付服务不可用，订单未支付", null);
                else if (seg.length == 5 && path.startsWith("/api/gps/")) out = record(seg[3], seg[4], p, files, json);
                else out = reply(404, "接口不存在", null);
        }
        return out;
    }

    /** Record sync: listAll, addBatch, add, updateByUuid, delByUUID, delAll per type. */
    private JSONObject record(String type, String op, JSONObject p, List<Map.Entry<String, byte[]>> files, boolean json) throws IOException {
        JSONObject records = db.getJSONObject("records");
        if (!records.containsKey(type)) records.put(type, new JSONArray());
        JSONArray all = records.getJSONArray(type);
        String uid = p.getString("uid");
        switch (op) {
            case "listAll": {
                JSONArray mine = new JSONArray();
                all.forEach(r -> { if (Objects.equals(uid, ((JSONObject) r).getString("uid"))) mine.add(r); });
                return reply(0, "成功", mine);
            }
            case "delAll":
            case "delByUUID": {
                List<String> uuids = op.equals("delAll") ? null : Arrays.asList(p.getString("uuids").split(","));
                all.removeIf(o -> {
                    JSONObject r = (JSONObject) o;
                    boolean gone = Objects.equals(uid, r.getString("uid")) && (uuids == null || uuids.contains(r.getString("uuid")));
                    if (gone) images(r).forEach(i -> drop((JSONObject) i));
                    return gone;
                });
                save();
                return reply(0, "成功", quota(uid));
            }
            case "addBatch": {
                JSONArray data = p.getJSONArray("data");
                if (!fits(uid, (int) data.stream().filter(r -> find(all, uid, ((JSONObject) r).getString("uuid")) == null).count(), 0))
                    return reply(1, "云端点位或空间不足", quota(uid));
                for (Object o : data) {
                    JSONObject r = (JSONObject) o;
                    all.remove(find(all, uid, r.getString("uuid")));
                    r.put("uid", uid);
                    r.putIfAbsent("createTime", new Date());
                    all.add(r);
                }
                save();
                return reply(0, "上传成功", quota(uid));
            }
            case "add":
            case "updateByUuid": {
                JSONObject old = find(all, uid, p.getString("uuid"));
                if (op.equals("updateByUuid") && old == null) return reply(1, "记录不存在", null);
                String owner = old != null ? old.getString("uid") : uid;
                long bytes = files.stream().mapToLong(f -> f.getValue().length).sum();
                if (!fits(owner, old == null ? 1 : 0, bytes)) return reply(1, "云端点位或空间不足", quota(owner));
                if (p.containsKey("loccameraname")) p.put("name", p.remove("loccameraname"));
                JSONArray imgs = old != null ? images(old) : new JSONArray();
                if (old != null && p.containsKey("imgList")) { // loccamera sends the images it keeps
                    String kept = p.getString("imgList");
                    imgs.removeIf(i -> !kept.contains(((JSONObject) i).getString("filePath")) && drop((JSONObject) i));
                }
                for (Map.Entry<String, byte[]> f : files) {
                    String name = f.getKey(), ext = name.substring(name.lastIndexOf('.') + 1).replaceAll("\\W", "");
                    String filePath = type + "/" + UUID.randomUUID() + (name.contains(".") ? "." + ext : "");
                    new File(imageDir, type).mkdir();
                    Files.write(new File(imageDir, filePath).toPath(), f.getValue());
                    JSONObject img = new JSONObject();
                    img.put("filePath", filePath);
                    img.put("byteSize", f.getValue().length);
                    img.put("uploadType", 1);
                    imgs.add(img);
                }
                JSONObject r = old != null ? old : new JSONObject();
                r.putAll(p);
                r.put("uid", owner);
                r.putIfAbsent("createTime", new Date());
                if (!json) {
                    r.put("imgList", imgs.toJSONString());
                    r.put("remoteImages", imgs.toJSONString());
                }
                if (old == null) all.add(r);
                save();
                if (json) return reply(0, "修改成功", quota(owner));
                JSONObject d = new JSONObject();
                d.put(type.equals("loccamera") ? "gpsLocCamera" : "entity", r);
                d.put("gpsUserVip", quota(owner));
                return reply(0, "成功", d);
            }
            default:
                return reply(404, "接口不存在", null);
        }
    }

    /** A record of this type by uuid (of this uid when given: JSON updates send no uid). */
    private static JSONObject find(JSONArray all, String uid, String uuid) {
        return (JSONObject) all.stream().filter(o -> Objects.equals(uuid, ((JSONObject) o).getString("uuid"))
                && (uid == null || uid.equals(((JSONObject) o).getString("uid")))).findFirst().orElse(null);
    }

    private static JSONArray images(JSONObject r) {
        JSONArray a = JSON.parseArray(r.getString("imgList"));
        return a != null ? a : new JSONArray();
    }

    /** Deletes an uploaded image's file; true. */
    private boolean drop(JSONObject img) {
        new File(imageDir, img.getString("filePath")).delete();
        return true;
    }

    /** {count, bytes} stored for a uid over all record types. */
    private long[] usage(String uid) {
        long[] u = new long[2];
        db.getJSONObject("records").values().forEach(list -> ((JSONArray) list).forEach(o -> {
            JSONObject r = (JSONObject) o;
            if (!Objects.equals(uid, r.getString("uid"))) return;
            u[0]++;
            images(r).forEach(i -> u[1] += ((JSONObject) i).getLongValue("byteSize"));
        }));
        return u;
    }

    /** The product whose quota a uid has: a membership (vipType 2) marked paid and not yet ended, else null. */
    private JSONObject plan(String uid) {
        JSONObject v = db.getJSONObject("paid").getJSONObject(uid);
        if (v == null || v.getIntValue("vipType") != 2 || v.getString("vipEndTime").compareTo(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) <= 0)
            return null;
        return ((JSONObject) data("vipproducts.json")).getJSONArray("gpsVipProductList").getJSONObject(0);
    }

    private boolean fits(String uid, int moreRecords, long moreBytes) {
        JSONObject plan = plan(uid);
        long[] u = usage(uid);
        return plan != null && u[0] + moreRecords <= plan.getIntValue("pointNum")
                && u[1] + moreBytes <= plan.getLongValue("spaceTotal") * 1048576;
    }

    /** gpsUserVip / VipUserDto: totalNum, usedNum, totalSpace and usedSpace (MB). */
    private JSONObject quota(String uid) {
        JSONObject plan = plan(uid), q = new JSONObject();
        long[] u = usage(uid);
        q.put("totalNum", plan == null ? 0 : plan.getIntValue("pointNum"));
        q.put("usedNum", u[0]);
        q.put("totalSpace", new BigDecimal(plan == null ? 0 : plan.getIntValue("spaceTotal")));
        q.put("usedSpace", new BigDecimal(u[1]).divide(new BigDecimal(1048576), 3, RoundingMode.HALF_UP));
        return q;
    }

    /** The User fields getVipInfo answers; unpaid unless markPaid was called for the uid. */
    private JSONObject vipInfo(String uid) {
        JSONObject v = db.getJSONObject("paid").getJSONObject(uid), plan = plan(uid), q = quota(uid), user = new JSONObject();
        user.put("userId", uid);
        user.put("vipType", v == null ? 0 : v.getIntValue("vipType"));
        user.put("vipEndTime", v == null ? null : v.getString("vipEndTime"));
        user.put("vipName", plan == null ? null : plan.getString("name"));
        user.put("pointTotalNum", q.get("totalNum"));
        user.put("pointUsedNum", q.get("usedNum"));
        user.put("totalSpace", q.get("totalSpace"));
        user.put("usedSpace", q.get("usedSpace"));
        return user;
    }

    /** Places whose name contains keyWord inside mapBound "x1,y1,x2,y2", paged by start/count. */
    private JSONArray places(JSONObject p) {
        double[] b = Arrays.stream(p.getString("mapBound").split(",")).mapToDouble(Double::parseDouble).toArray();
        JSONArray found = new JSONArray();
        ((JSONArray) data("places.json")).stream().map(o -> (JSONObject) o).filter(pl -> {
            String[] ll = pl.getString("lonlat").split(",");
            double x = Double.parseDouble(ll[0]), y = Double.parseDouble(ll[1]);
            return pl.getString("name").contains(p.getString("keyWord")) && x >= Math.min(b[0], b[2]) && x <= Math.max(b[0], b[2])
                    && y >= Math.min(b[1], b[3]) && y <= Math.max(b[1], b[3]);
        }).skip(p.getIntValue("start")).limit(p.containsKey("count") ? p.getIntValue("count") : 20).forEach(found::add);
        return found;
    }

    private Object data(String name) {
        try {
            return JSON.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), UTF8), Feature.AllowComment);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() throws IOException {
        Files.write(new File(storeDir, "backend.json").toPath(), JSON.toJSONString(db).getBytes(UTF8));
    }

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    /** Reads query, then a JSON, url-encoded or multipart body into p (files into files); true for JSON. */
    private static boolean parse(HttpExchange ex, JSONObject p, List<Map.Entry<String, byte[]>> files) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), RAW), ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) files.add(new AbstractMap.SimpleEntry<>(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), value.getBytes(RAW)));
                else p.put(name, new String(value.getBytes(RAW), UTF8));
            }
        } else if (body.trim().startsWith("{")) {
            p.putAll(JSON.parseObject(new String(body.getBytes(RAW), UTF8)));
            return true;
        } else {
            form(new String(body.getBytes(RAW), UTF8), p);
        }
        return false;
    }

    private static void form(String s, JSONObject p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
