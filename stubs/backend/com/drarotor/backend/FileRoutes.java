/*
 * Stand-in backend: file upload (fileUpload/upload?type=…, multipart part "file"). The file is kept in the
 * store under a path, which is answered and afterwards serves the file back. (Branch labour answers the
 * same path the same way.)
 */
package com.drarotor.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileRoutes {

    static void register(Backend b) {
        b.route(HomeRoutes.API + "fileUpload/upload", r -> {
            String type = r.headers.getOrDefault("content-type", "");
            if (!type.contains("boundary=")) return Backend.fail("请选择文件");
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int sep = part.indexOf("\r\n\r\n");
                Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(sep < 0 ? "" : part.substring(0, sep));
                if (!file.find()) continue;
                byte[] content = part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String path = "/upload/" + r.q("type") + "/" + (b.table("files").size() + 1) + "_" + file.group(1);
                JsonObject record = new JsonObject();
                record.addProperty("path", path);
                record.addProperty("type", r.q("type"));
                record.addProperty("data", Base64.getEncoder().encodeToString(content));
                b.table("files").add(record);
                b.route(path, get -> content);
                JsonObject ok = Backend.ok(path);
                ok.addProperty("msg", "上传成功");
                return ok;
            }
            return Backend.fail("请选择文件");
        });
    }
}
