// Stand-in for the SDK's own server (the "融合服务器"): a small in-process HTTP server on the
// loopback address, at the port of the manifest's sdk_server_url. It answers from a config per
// package (stubs/sdkserver/config.json unless a caller hands in another) and from its own memory.
package sdkserver;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SdkServer {
    private static final int REAL_NAME_TRIES = 3;
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final HttpServer server;
    private final JSONObject configs;
    private final Map<String, String> uuids = new ConcurrentHashMap<>();
    private final Map<String, Long> regTimes = new ConcurrentHashMap<>();
    private final Map<String, Integer> realNameFails = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> received = new ConcurrentHashMap<>();

    public static SdkServer start(Context context) throws Exception {
        return start(context, fileConfigs());
    }

    /** The configs of stubs/sdkserver/config.json. */
    public static JSONObject fileConfigs() throws Exception {
        byte[] data = Files.readAllBytes(Paths.get("stubs/sdkserver/config.json"));
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    /** configs maps each package name to the config that init answers it. */
    public static SdkServer start(Context context, JSONObject configs) throws Exception {
        String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("sdk_server_url");
        return new SdkServer(new URL(url).getPort(), configs);
    }

    private SdkServer(int port, JSONObject configs) throws Exception {
        this.configs = configs;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last request received on a path ("init", "login", "order", "role", "ad", "realname"). */
    public JSONObject lastRequest(String path) {
        return received.get(path);
    }

    private void handle(HttpExchange exchange) {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.put(path, request);
            JSONObject config = configs.optJSONObject(request.optString("package_name"));
            reply.put("code", "200").put("message", "success");
            if (config == null) {
                reply.put("code", "2001").put("message", "该游戏未接入，请联系运营人员");
            } else if (path.equals("init")) {
                JSONObject data = new JSONObject(config.toString());
                data.remove("app_key");
                reply.put("data", data);
            } else if (path.equals("login")) {
                String userId = request.optString("channel_user_id");
                String uuid = uuids.computeIfAbsent(userId, k -> UUID.randomUUID().toString());
                reply.put("data", new JSONObject().put("user_id", userId).put("uuid", uuid));
            } else if (path.equals("order")) {
                order(config, request, reply);
            } else if (path.equals("role")) {
                String role = request.optString("package_name") + "|" + request.optString("server_id") + "|" + request.optString("role_id");
                long regTime = regTimes.computeIfAbsent(role, k -> System.currentTimeMillis() / 1000);
                reply.put("data", new JSONObject().put("reg_time", String.valueOf(regTime)));
            } else if (path.equals("realname")) {
                reply.put("data", realName(request));
            } else if (!path.equals("ad")) {
                reply.put("code", "404").put("message", "unknown path " + path);
            }
        } catch (Exception e) {
            try {
                reply.put("code", "500").put("message", e.toString());
            } catch (Exception ignored) {
            }
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            out.write(body);
        } catch (Exception ignored) {
        }
    }

    private void order(JSONObject config, JSONObject request, JSONObject reply) throws Exception {
        String amount = request.optString("amount");
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            reply.put("code", "3001").put("message", "订单金额错误：" + amount);
            return;
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        JSONObject ext = new JSONObject()
                .put("notifyUrl", config.getString("notify_url"))
                .put("cpOrderId", orderId)
                .put("callbackInfo", request.optString("callback_info"))
                .put("amount", amount);
        int online = config.getInt("is_online");
        if (online == 1 || online == 2) {
            ext.put("accountId", request.optString("channel_user_id"));
            String signed = "accountId=" + ext.getString("accountId") + "amount=" + amount
                    + "callbackInfo=" + ext.getString("callbackInfo") + "cpOrderId=" + orderId
                    + "notifyUrl=" + ext.getString("notifyUrl") + config.getString("app_key");
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            ext.put("SIGN", sign.toString()).put("SIGN_TYPE", "MD5");
        } else {
            ext.put("productName", request.optString("product_name"));
        }
        reply.put("data", new JSONObject().put("order_id", orderId).put("ext", ext));
    }

    private JSONObject realName(JSONObject request) throws Exception {
        String name = request.optString("real_name");
        String idCard = request.optString("id_card");
        JSONObject data = new JSONObject();
        if (name.isEmpty() || idCard.isEmpty()) {
            return data.put("real_name_status", 0);
        }
        LocalDate birth = birthDate(idCard);
        if (birth == null) {
            int remain = REAL_NAME_TRIES - realNameFails.merge(request.optString("package_name"), 1, Integer::sum);
            return data.put("real_name_status", remain > 0 ? 3 : 2).put("remain_num", Math.max(remain, 0));
        }
        data.put("real_name_status", 1).put("real_name", name).put("id_card", idCard);
        if (birth.plusYears(18).isAfter(LocalDate.now())) {
            data.put("is_indulgence", 1).put("indulgence_notice", new JSONObject()
                    .put("indulgence_title", "防沉迷提示")
                    .put("indulgence_content", "您是未成年人，游戏时间将受到限制"));
        }
        return data;
    }

    /** The holder's birth date, or null when the ID card is not 17 digits and a right check digit. */
    private static LocalDate birthDate(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return null;
        }
        try {
            return LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
        }
    }
}
