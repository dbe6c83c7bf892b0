/*
 * Stand-in backend: the photos of a project's daily health sheet (健康日报): bound to a date and project after
 * upload, deleted (status 9) all at once. The day's counts and photos are answered by
 * labourerHealth/getCountGroupByTime (branch main4's MainRoutes), which leaves out deleted photos.
 * A labourer's own health record (by phone, in a project): the return to work of the latest check-in and the
 * daily temperatures in a range.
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
        b.route(API + "labourerHealth/getInfoByPhone", r -> {
            JsonObject labourer = b.find("labourers", "phone", r.q("phone")), info = null;
            for (JsonObject c : MainRoutes.rows(b, "healthCheckins", List.of(r.q("programId")))) {
                if (labourer == null || !s(c, "labourerId").equals(s(labourer, "id"))) continue;
                if (info != null && s(c, "checkinTime").compareTo(s(info, "checkinTime")) < 0) continue;
                info = new JsonObject();
                info.addProperty("vacationAddress", s(c, "fromPlace"));
                info.addProperty("backType", s(c, "backType"));
                info.addProperty("backShifts", s(c, "backShifts"));
                info.addProperty("backTime", s(c, "checkinTime"));
                info.addProperty("checkinTime", s(c, "checkinTime"));
                info.addProperty("isolate", c.get("isolate").getAsBoolean() ? "0" : "1");
            }
            return info == null ? Backend.fail("没有复工记录") : Backend.ok(info);
        });
        b.route(API + "labourerHealthDayReport/getList", r -> {
            JsonObject labourer = b.find("labourers", "phone", r.q("phone"));
            JsonArray list = new JsonArray();
            for (JsonObject rep : MainRoutes.rows(b, "healthDayReports", List.of(r.q("programId")))) {
                String day = s(rep, "groupTime");
                if (labourer != null && s(rep, "labourerId").equals(s(labourer, "id"))
                        && day.compareTo(r.q("startTime")) >= 0 && day.compareTo(r.q("endTime")) <= 0) list.add(rep);
            }
            return Backend.ok(list);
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
