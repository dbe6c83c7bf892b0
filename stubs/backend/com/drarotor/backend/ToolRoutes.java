/*
 * Stand-in backend, Tool tab: the paged project list the tool pickers show, and file upload (photos and
 * documents are kept in the store and served back at the path the upload answers).
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ToolRoutes {
    static final String API = "/cgProgramApi/";

    static void register(Backend b) {
        // 项目分页：用户参与的项目，programStatusNotEnd=1时不含已结束的，可按名称搜索
        b.route(API + "program/getPageMini", r -> {
            if (r.q("comId").isEmpty() || r.q("employeeId").isEmpty()) return Backend.fail("缺少用户信息");
            List<JsonObject> all = ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), "1".equals(r.q("programStatusNotEnd")));
            all.removeIf(p -> !s(p, "programName").contains(r.q("programName")));
            JsonArray rows = new JsonArray();
            for (JsonObject p : page(all, r)) {
                JsonObject row = p.deepCopy();
                boolean focus = false;
                if (p.has("focusEmployeeIds"))
                    for (JsonElement id : p.getAsJsonArray("focusEmployeeIds")) focus |= id.getAsString().equals(r.q("focusEmployeeId"));
                row.addProperty("focusStatus", focus ? 1 : 0);
                if (!s(p, "endTime").isEmpty())
                    row.addProperty("remainingTime", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(p, "endTime"))));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            data.addProperty("totalNum", all.size());
            return Backend.ok(data);
        });
        // 上传文件（multipart，part名file），返回可由getImageURL取回的路径
        b.route(API + "fileUpload/upload", r -> {
            Map<String, byte[]> parts = multipart(r);
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) return Backend.fail("没有文件");
            String name = new String(parts.getOrDefault("file.filename", "file".getBytes()), StandardCharsets.UTF_8);
            String path = "upload/" + r.q("type") + "/" + (b.table("uploads").size() + 1) + "_" + name;
            JsonObject record = new JsonObject();
            record.addProperty("path", path);
            record.addProperty("size", file.length);
            record.addProperty("data", Base64.getEncoder().encodeToString(file));
            b.table("uploads").add(record);
            b.route("/" + path, get -> file);
            return Backend.ok(path);
        });
    }

    /** The rows of one page: pageIndex from 0, pageSize (default 12). */
    static <T> List<T> page(List<T> all, Backend.Request r) {
        int size = r.q("pageSize").isEmpty() ? 12 : Integer.parseInt(r.q("pageSize"));
        int index = r.q("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.q("pageIndex"));
        int from = Math.min(all.size(), index * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The parts of a multipart/form-data body by name; a file part also gives "<name>.filename". */
    static Map<String, byte[]> multipart(Backend.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) parts.put(name.group(1) + ".filename", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
        }
        return parts;
    }
}
