/*
 * Stand-in backend: the photos of a project's daily health sheet (健康日报): bound to a date and project after
 * upload, deleted (status 9) all at once. The day's counts and photos are answered by
 * labourerHealth/getCountGroupByTime (branch main4's MainRoutes), which leaves out deleted photos.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.s;

class HealthRoutes {

    static void register(Backend b) {
        b.route(API + "labourerHealthDayReportImg/addOrUpdate", r -> {
            JsonArray saved = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject img = e.getAsJsonObject();
                if (s(img, "programId").isEmpty() || s(img, "imgUrl").isEmpty()) return Backend.fail("缺少项目或图片");
                img.addProperty("id", "IMG" + (b.table("healthDayImgs").size() + 1));
                img.addProperty("status", "00");
                img.addProperty("createTime", System.currentTimeMillis());
                img.addProperty("updateTime", System.currentTimeMillis());
                b.table("healthDayImgs").add(img);
                saved.add(img);
            }
            return Backend.ok(saved);
        });
        b.route(API + "labourerHealthDayReportImg/delete", r -> {
            JsonObject body = r.json().getAsJsonObject();
            List<String> ids = Arrays.asList(s(body, "ids").split(","));
            for (JsonElement e : b.table("healthDayImgs")) {
                JsonObject img = e.getAsJsonObject();
                if (ids.contains(s(img, "id"))) img.addProperty("status", s(body, "status"));
            }
            return Backend.ok(null);
        });
    }
}
