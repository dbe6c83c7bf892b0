/*
 * Stand-in backend, process documents (过程资料) as the Tool tab uploads them: the company's document folders,
 * two levels deep (seed/documents.json; the first level is the folders the 作战台 counts by), and a batch of
 * uploaded photos and files filed into the documents collection, each under its folder (and room, for 隐蔽验收;
 * the rooms are AcmRoutes' building/getList).
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.drarotor.backend.ToolRoutes.API;
import static com.drarotor.backend.ToolRoutes.s;

class DocumentRoutes {

    static void register(Backend b) {
        b.seed("documents.json");
        // 目录：一级目录及其二级目录；isLinkBuilding为"1"的关联房间
        b.route(API + "directory/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("docDirectories")) {
                JsonObject d = e.getAsJsonObject();
                if (!s(d, "comId").equals(r.q("comId"))) continue;
                if (!r.q("isLinkBuilding").isEmpty() && !s(d, "isLinkBuilding").equals(r.q("isLinkBuilding"))) continue;
                if (!r.q("parentId").isEmpty() && !s(d, "id").equals(r.q("parentId"))) continue;
                JsonObject row = d.deepCopy();
                row.addProperty("parentId", "");
                for (JsonElement c : row.getAsJsonArray("childList")) c.getAsJsonObject().addProperty("parentId", s(d, "id"));
                list.add(row);
            }
            return Backend.ok(list);
        });
        // 批量上传：每项一张已上传的图片或一个文件，归入其目录（一户一档的还有房间）
        b.route(API + "document/addBatch", r -> {
            JsonArray items = r.json().getAsJsonArray();
            if (items.size() == 0) return Backend.fail("没有要上传的资料");
            if (!r.q("employeeId").equals(r.headers.getOrDefault("employeeid", ""))) return Backend.fail("用户不符");
            for (JsonElement e : items) {
                JsonObject d = e.getAsJsonObject();
                if (s(d, "programId").isEmpty() || s(d, "parentId").isEmpty() || s(d, "directoryId").isEmpty()) return Backend.fail("请选择上传目录");
                if (b.find("files", "path", s(d, "filePath")) == null) return Backend.fail("文件未上传：" + s(d, "name"));
                if (s(d, "processManagerType").equals("yhyd") && s(d, "roomId").isEmpty()) return Backend.fail("请选择上传房间");
            }
            for (JsonElement e : items) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                if (b.find("documents", "serviceId", s(d, "serviceId")) != null) continue;
                d.remove("id");
                d.addProperty("id", "doc" + (b.table("documents").size() + 1));
                d.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d.get("createTime").getAsLong())));
                b.table("documents").add(d);
            }
            return Backend.ok(null);
        });
    }
}
