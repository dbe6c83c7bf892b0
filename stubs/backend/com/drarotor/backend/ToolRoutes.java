/*
 * Stand-in backend, Tool tab: the paged project list the tool pickers show.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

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
                for (JsonElement f : b.table("programFocus"))
                    focus |= s(f.getAsJsonObject(), "programId").equals(s(p, "id")) && s(f.getAsJsonObject(), "employeeId").equals(r.q("focusEmployeeId"));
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
}
