/*
 * A lazily created singleton around one OkHttpClient, with a 15-second connect timeout and a
 * 30-second read timeout. Every request is built by request(), which adds the token and employeeId
 * headers from the public fields at the moment of building, so the fields must be set before calls
 * that need them. GET, form POST, JSON POST and upload all go through enqueue, which sends network
 * failures to failListener and every received response to successListener. Both run on OkHttp's
 * callback thread, not the UI thread. download has its own callback, which streams the body to a
 * file and reports progress.
 */
package com.wusy.wusylibrary.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp的异步请求：GET、表单POST、JSON POST、文件上传与下载。
 * 登录后的Token与EMPLOYEEID随每个请求放在请求头里。
 */
public class OkHttpUtil {
    /**
     * The body type used by both anysPost overloads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtil instance;
    private final OkHttpClient client;
    /**
     * Read again on every request. A null value is sent as an empty header.
     */
    public String Token = "";
    public String EMPLOYEEID = "";

    private OkHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * It is synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) instance = new OkHttpUtil();
        return instance;
    }

    public interface ResultCallBack {
        void successListener(Call call, Response response);

        void failListener(Call call, IOException e, String message);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File downfile, File file);

        void onDownloading(int progress, File file);

        void onDownloadFailed(String error);
    }

    private Request.Builder request(String url) {
        return new Request.Builder().url(url)
                .header("token", Token == null ? "" : Token)
                .header("employeeId", EMPLOYEEID == null ? "" : EMPLOYEEID);
    }

    /**
     * Any HTTP status, including error codes, reaches successListener. Callers must check the
     * status and read the body themselves.
     */
    private void enqueue(Request request, final ResultCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.failListener(call, e, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callBack.successListener(call, response);
            }
        });
    }

    public void asynGet(String url, ResultCallBack callBack) {
        enqueue(request(url).get().build(), callBack);
    }

    /**
     * GET，params与json（JSON对象字符串）的各字段作为查询参数附在url后，数组字段以逗号连接
     */
    public void asynGet(String url, String tag, Map<String, String> params, ResultCallBack callBack, String json) {
        // Parameters from params are added first, then every field of json.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) for (Map.Entry<String, String> entry : params.entrySet()) builder.addQueryParameter(entry.getKey(), entry.getValue());
        if (json != null && !json.isEmpty()) {
            try {
                org.json.JSONObject jo = new org.json.JSONObject(json);
                java.util.Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    org.json.JSONArray array = jo.optJSONArray(key);
                    // Array fields are joined with commas and quotes are stripped. For example,
                    // {"buildIds":["a","b"],"comId":"c"} becomes buildIds=a,b&comId=c.
                    builder.addQueryParameter(key, array == null ? jo.optString(key) : array.join(",").replace("\"", ""));
                }
            } catch (org.json.JSONException e) {
                // Malformed JSON throws an unchecked exception, and no request is sent.
                throw new IllegalArgumentException("not a JSON object: " + json, e);
            }
        }
        enqueue(request(builder.build().toString()).get().build(), callBack);
    }

    /**
     * 表单POST
     */
    public void asynPost(String url, Map<String, String> params, ResultCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings. params itself must be non-null.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(request(url).post(body.build()).build(), callBack);
    }

    public void asynPost(String url, String tag, Map<String, String> params, ResultCallBack callBack) {
        asynPost(url, params, callBack);
    }

    /**
     * JSON POST
     */
    public void anysPost(String url, String tag, String json, ResultCallBack callBack) {
        enqueue(request(url).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    /**
     * JSON POST，附带请求头
     */
    public void anysPost(String url, String tag, Map<String, String> headers, String json, ResultCallBack callBack) {
        Request.Builder builder = request(url);
        // These headers are set after the defaults, so a header named token or employeeId replaces
        // the default one.
        for (Map.Entry<String, String> entry : headers.entrySet()) builder.header(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        enqueue(builder.post(RequestBody.create(JSON, json)).build(), callBack);
    }

    /**
     * 以multipart上传文件，附带表单参数
     */
    public void upLoadFile(String url, String fileKey, File file, Map<String, String> params, ResultCallBack callBack) {
        // The file is sent as application/octet-stream under fileKey with its own file name.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(request(url).post(body.build()).build(), callBack);
    }

    /**
     * 下载文件到saveDir/fileName，startsPoint为续传的起点
     */
    public void download(String url, final long startsPoint, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request.Builder builder = request(url);
        // The Range header asks for everything from startsPoint on. For example, 1024 gives
        // "bytes=1024-".
        if (startsPoint > 0) builder.header("RANGE", "bytes=" + startsPoint + "-");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status is reported as a failure, e.g. "HTTP 404", and no file is
                // written.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onDownloadFailed("HTTP " + response.code());
                    return;
                }
                File dir = new File(saveDir);
                dir.mkdirs();
                File file = new File(dir, fileName);
                long total = response.body().contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                // The file is appended to only when resuming and the server answered 206.
                // Otherwise it is overwritten from the start.
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file, startsPoint > 0 && response.code() == 206)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is measured against this response's length only, so a resumed
                        // download counts from 0 over the remaining bytes. For example, 4096 of
                        // 8192 gives 50. An unknown length of -1 skips progress.
                        if (total > 0) listener.onDownloading((int) (sum * 100 / total), file);
                    }
                    fos.flush();
                    // The directory is passed first and the file second.
                    listener.onDownloadSuccess(dir, file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e.getMessage());
                }
            }
        });
    }
}
