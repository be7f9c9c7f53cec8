/*
 * Runs one JSON POST per request object. Subclass setters fill params; request adds the package
 * name and then, on a pooled worker thread, reads the server URL from the manifest meta-data and
 * posts to it plus the subclass's path. The reply's code decides which callback runs, and the
 * callback runs on the main looper, so it may touch UI. Any exception on the way, from missing
 * meta-data to a timeout or a reply without code, ends in onFail with ERROR_CODE and the exception
 * text.
 */
package com.veldeza.game.common.sdk.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.veldeza.game.common.sdk.callback.HttpResultCallback;
import com.veldeza.game.common.sdk.entity.CommonRoleBean;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts the request's fields (those set, not null) as JSON to the SDK's server, whose address is
 * the manifest's sdk_server_url meta-data, off the main thread, and answers on the main thread. The
 * server replies {code, message, data}: SUCCESS_CODE gives onSuccess(code, data as JSON text), any
 * other code onFail(code, message), and a network or parse error onFail(ERROR_CODE, the error).
 */
public abstract class BaseRequest {
    public static final String SUCCESS_CODE = "200";
    public static final String ERROR_CODE = "-1";
    /**
     * One cached pool shared by all requests: idle threads are reused, and concurrent requests can
     * each get a thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String path;
    /**
     * Shared with subclasses. Putting a key again replaces its value, and values stay as objects
     * until the body is built.
     */
    protected final Map<String, Object> params = new HashMap<>();

    protected BaseRequest(String path) {
        this.path = path;
    }

    public void setChannelUserId(String channelUserId) {
        params.put("channel_user_id", channelUserId);
    }

    public void setCommonUserId(String commonUserId) {
        params.put("common_user_id", commonUserId);
    }

    /**
     * A null role adds nothing, so the body then simply lacks the role keys.
     */
    public void setRoleBean(CommonRoleBean roleBean) {
        if (roleBean != null) {
            params.put("role_id", roleBean.getRoleId());
            params.put("role_name", roleBean.getRoleName());
            params.put("role_level", roleBean.getRoleLevel());
            params.put("server_id", roleBean.getServerId());
            params.put("server_name", roleBean.getServerName());
        }
    }

    public void request(final Context context, final HttpResultCallback callback) {
        // Bound to the main looper whatever thread calls request, so results always reach the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        params.put("package_name", context.getPackageName());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String code;
                String message;
                try {
                    // Missing meta-data throws a NullPointerException, and a missing
                    // sdk_server_url makes the URL start with "null". Both fail inside the try and
                    // reach the caller as ERROR_CODE.
                    String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("sdk_server_url");
                    JSONObject body = new JSONObject();
                    for (Map.Entry<String, Object> param : params.entrySet()) {
                        // putOpt skips null values, so fields never set, or set to null, are left
                        // out of the body rather than sent as null.
                        body.putOpt(param.getKey(), param.getValue());
                    }
                    // path is appended with no separator, so sdk_server_url has to end with one.
                    // For example, a base ending in "/" plus "init" posts to that base's init.
                    JSONObject reply = new JSONObject(post(server + path, body.toString()));
                    // getString throws when code is absent, and the catch turns that into an
                    // ERROR_CODE failure.
                    code = reply.getString("code");
                    // On "200", the data field's text becomes the message; for example, data
                    // {user_id, uuid} is passed on as that object's JSON text. Any other code
                    // passes the server's message instead.
                    message = SUCCESS_CODE.equals(code) ? reply.optString("data") : reply.optString("message");
                } catch (Exception e) {
                    code = ERROR_CODE;
                    message = e.toString();
                }
                final String resultCode = code;
                final String resultMessage = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is checked again here so the main-thread branch matches the one
                        // that chose the message.
                        if (SUCCESS_CODE.equals(resultCode)) {
                            callback.onSuccess(resultCode, resultMessage);
                        } else {
                            callback.onFail(resultCode, resultMessage);
                        }
                    }
                });
            }
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and for reading, so an unresponsive server fails
            // after about that long at either stage.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here on an HTTP error status, so a 4xx or 5xx reply reaches
            // onFail as an exception, not with the server's own code.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // In finally, so the connection is released even when writing or reading throws.
            connection.disconnect();
        }
    }
}
