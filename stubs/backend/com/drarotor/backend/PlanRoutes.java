/*
 * Stand-in backend, progress plans as the Tool tab works them: the pending process items of a plan's unit
 * (by room, with 即将开始/即将结束/超时), its filter (floors, items), the plan's floors and rooms, a room's
 * processes and items, and starting or completing items in a batch. It works on the project progress data
 * of ProgramDetailRoutes (progressBuildings, mouldProcesses, roomProgress: one record per room and item, and
 * roomPlans over floors); a plan's items are those of the rooms on its floors.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.drarotor.backend.ToolRoutes.API;
import static com.drarotor.backend.ToolRoutes.s;

class PlanRoutes {
    /** Days before a start or an end in which an item counts as 即将开始 / 即将结束. */
    static final int SOON = 3;

    static void register(Backend b) {
        // 有待处理工序的计划楼层
        b.route(API + "planFloor/getListOnhand", r -> {
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (Place p : pending(b, r.q("planId"))) floors.putIfAbsent(p.planFloorId(), p.floor());
            return Backend.ok(Backend.GSON.toJsonTree(floors.values()));
        });
        // 筛选条件：计划在该单元的楼层和工序项
        b.route(API + "planFloorRoom/getFilterConfition", r -> {
            Map<String, JsonObject> floors = new LinkedHashMap<>(), items = new LinkedHashMap<>();
            for (Place p : places(b, r.q("planId"))) {
                if (!s(p.building, "id").equals(r.q("buildingId")) || !s(p.unit, "id").equals(r.q("unitId"))) continue;
                floors.putIfAbsent(p.planFloorId(), p.floor());
                items.putIfAbsent(s(p.rec, "itemId"), item(b, s(p.rec, "itemId")));
            }
            JsonObject data = new JsonObject();
            data.add("floorList", Backend.GSON.toJsonTree(floors.values()));
            data.add("itemList", Backend.GSON.toJsonTree(items.values()));
            return Backend.ok(data);
        });
        // 单元里待处理（未完成）的工序，按房间；可按楼层（planFloorId、planFloorIds）和工序项（planItemIds）筛选
        b.route(API + "planFloorRoom/getListOnhand", r -> {
            JsonObject q = r.json().getAsJsonObject();
            List<String> floorIds = ids(s(q, "planFloorIds")), itemIds = ids(s(q, "planItemIds"));
            Map<String, JsonObject> rooms = new LinkedHashMap<>();
            int[] counts = new int[4];
            for (Place p : pending(b, s(q, "planId"))) {
                if (!s(p.building, "id").equals(s(q, "buildingId")) || !s(p.unit, "id").equals(s(q, "unitId"))) continue;
                if (!floorIds.isEmpty() && !floorIds.contains(p.planFloorId())) continue;
                if (!s(q, "planFloorId").isEmpty() && !s(q, "planFloorId").equals(p.planFloorId())) continue;
                if (!itemIds.isEmpty() && !itemIds.contains(s(p.rec, "itemId"))) continue;
                JsonObject room = rooms.computeIfAbsent(p.planFloorRoomId(), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k);
                    o.addProperty("roomNumber", s(p.room, "roomNumber"));
                    o.addProperty("floorNumber", s(p.floor, "floorNumber"));
                    o.add("planFloorProcessesItemList", new JsonArray());
                    return o;
                });
                JsonObject row = view(b, p.rec);
                int onhand = onhand(p.rec);
                row.addProperty("programOnhandStatus", String.valueOf(onhand));
                counts[onhand]++;
                room.getAsJsonArray("planFloorProcessesItemList").add(row);
            }
            JsonObject data = new JsonObject();
            data.add("planFloorRoomList", Backend.GSON.toJsonTree(rooms.values()));
            data.addProperty("onhandBeginCount", counts[1]);
            data.addProperty("onhandEndCount", counts[2]);
            data.addProperty("onhandOutCount", counts[3]);
            return Backend.ok(data);
        });
        // 批量开始（status 1，只对未开始的）或完成（status 2）
        b.route(API + "planFloorProcessesItem/addOrUpdateProgramStatusBatch", r -> {
            JsonObject q = r.json().getAsJsonObject();
            String status = s(q, "status");
            if (!status.equals("1") && !status.equals("2")) return Backend.fail("状态错误");
            List<JsonObject> found = new ArrayList<>();
            for (String id : ids(s(q, "ids"))) {
                JsonObject rec = record(b, id);
                if (rec == null) return Backend.fail("工序不存在");
                if (status.equals("1") && !programStatus(rec).equals("0")) return Backend.fail("工序已开始");
                found.add(rec);
            }
            if (found.isEmpty()) return Backend.fail("请选择工序");
            String today = LocalDate.now().toString();
            for (JsonObject rec : found) {
                if (!rec.has("beginTime")) rec.addProperty("beginTime", today);
                if (status.equals("2")) rec.addProperty("completeTime", today);
                rec.addProperty("updateBy", s(q, "createBy"));
            }
            return Backend.ok(null);
        });
        // 计划的楼层及其房间
        b.route(API + "planFloor/getListForApp", r -> {
            JsonObject plan = b.find("roomPlans", "id", r.q("planId"));
            if (plan == null) return Backend.fail("计划不存在");
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (Place p : places(b, r.q("planId"))) {
                JsonObject floor = floors.computeIfAbsent(p.planFloorId(), k -> {
                    JsonObject f = p.floor();
                    f.add("planFloorRoomList", new JsonArray());
                    return f;
                });
                JsonArray rooms = floor.getAsJsonArray("planFloorRoomList");
                boolean listed = false;
                for (JsonElement e : rooms) listed |= s(e.getAsJsonObject(), "id").equals(p.planFloorRoomId());
                if (listed) continue;
                JsonObject room = new JsonObject();
                room.addProperty("id", p.planFloorRoomId());
                for (String k : new String[]{"buildingNumber", "unitNumber", "floorNumber"}) room.add(k, floor.get(k));
                room.add("roomNumber", p.room.get("roomNumber"));
                rooms.add(room);
            }
            return Backend.ok(Backend.GSON.toJsonTree(floors.values()));
        });
        // 一个房间在计划中的工序和工序项
        b.route(API + "planFloorRoom/getInfo", r -> {
            Map<String, JsonObject> processes = new LinkedHashMap<>();
            String roomNumber = null;
            for (Place p : places(b, r.q("id").split("~")[0])) {
                if (!p.planFloorRoomId().equals(r.q("id"))) continue;
                roomNumber = s(p.room, "roomNumber");
                JsonObject process = process(b, s(p.rec, "itemId"));
                JsonObject pr = processes.computeIfAbsent(s(process, "id"), k -> {
                    JsonObject o = new JsonObject();
                    JsonObject named = new JsonObject();
                    named.add("id", process.get("id"));
                    named.add("name", process.get("name"));
                    o.add("processes", named);
                    o.add("itemList", new JsonArray());
                    return o;
                });
                JsonObject row = new JsonObject();
                row.add("item", item(b, s(p.rec, "itemId")));
                JsonObject fpi = view(b, p.rec);
                fpi.remove("item");
                fpi.addProperty("programSummaryStatus", summary(p.rec));
                row.add("floorProcessesItem", fpi);
                pr.getAsJsonArray("itemList").add(row);
            }
            if (roomNumber == null) return Backend.fail("房间不存在");
            JsonObject data = new JsonObject();
            data.addProperty("id", r.q("id"));
            data.addProperty("roomNumber", roomNumber);
            data.add("planProcessesList", Backend.GSON.toJsonTree(processes.values()));
            return Backend.ok(data);
        });
    }

    /** One process item of one room of a plan, with where it is. Ids: planFloor "plan~floor", planFloorRoom "plan~room", item "room~item". */
    static class Place {
        JsonObject plan, building, unit, floor, room, rec;

        String planFloorId() { return s(plan, "id") + "~" + s(floor, "id"); }

        String planFloorRoomId() { return s(plan, "id") + "~" + s(room, "id"); }

        JsonObject floor() {
            JsonObject f = new JsonObject();
            f.addProperty("id", planFloorId());
            f.add("planId", plan.get("id"));
            f.add("floorId", floor.get("id"));
            f.add("floorNumber", floor.get("floorNumber"));
            f.add("buildingId", building.get("id"));
            f.add("buildingNumber", building.get("buildingNumber"));
            f.add("buildingAlias", building.get("alias"));
            f.add("unitId", unit.get("id"));
            f.add("unitNumber", unit.get("unitNumber"));
            return f;
        }
    }

    /** Every item of every room on the plan's floors. */
    private static List<Place> places(Backend b, String planId) {
        List<Place> out = new ArrayList<>();
        JsonObject plan = b.find("roomPlans", "id", planId);
        if (plan == null) return out;
        for (JsonObject bd : ProgramDetailRoutes.rows(b, "progressBuildings", "programId", s(plan, "programId")))
            for (JsonElement u : bd.getAsJsonArray("units"))
                for (JsonElement f : u.getAsJsonObject().getAsJsonArray("floors")) {
                    if (!plan.getAsJsonArray("floorIds").contains(f.getAsJsonObject().get("id"))) continue;
                    for (JsonElement rm : f.getAsJsonObject().getAsJsonArray("rooms"))
                        for (JsonObject rec : ProgramDetailRoutes.rows(b, "roomProgress", "roomId", s(rm.getAsJsonObject(), "id"))) {
                            Place p = new Place();
                            p.plan = plan;
                            p.building = bd;
                            p.unit = u.getAsJsonObject();
                            p.floor = f.getAsJsonObject();
                            p.room = rm.getAsJsonObject();
                            p.rec = rec;
                            out.add(p);
                        }
                }
        return out;
    }

    /** The plan's items not yet complete (what its 待处理 counts). */
    private static List<Place> pending(Backend b, String planId) {
        List<Place> out = new ArrayList<>();
        for (Place p : places(b, planId)) if (!ProgramDetailRoutes.status(p.rec).equals("2")) out.add(p);
        return out;
    }

    private static JsonObject record(Backend b, String id) {
        String[] parts = id.split("~");
        if (parts.length != 2) return null;
        for (JsonObject rec : ProgramDetailRoutes.rows(b, "roomProgress", "roomId", parts[0]))
            if (s(rec, "itemId").equals(parts[1])) return rec;
        return null;
    }

    private static JsonObject process(Backend b, String itemId) {
        for (JsonElement pr : b.table("mouldProcesses"))
            for (JsonElement it : pr.getAsJsonObject().getAsJsonArray("items"))
                if (s(it.getAsJsonObject(), "id").equals(itemId)) return pr.getAsJsonObject();
        throw new IllegalStateException("no process item " + itemId);
    }

    private static JsonObject item(Backend b, String itemId) {
        for (JsonElement it : process(b, itemId).getAsJsonArray("items"))
            if (s(it.getAsJsonObject(), "id").equals(itemId)) return it.getAsJsonObject();
        return null;
    }

    /** 0 未开始, 1 已开始, 2 已完成. */
    static String programStatus(JsonObject rec) {
        return !s(rec, "completeTime").isEmpty() ? "2" : !s(rec, "beginTime").isEmpty() ? "1" : "0";
    }

    /** 0 no tag, 1 即将开始, 2 即将结束, 3 超时 (not begun after its start, or not done after its end). */
    static int onhand(JsonObject rec) {
        LocalDate today = LocalDate.now(), start = LocalDate.parse(s(rec, "startTime")), end = LocalDate.parse(s(rec, "endTime"));
        if (programStatus(rec).equals("0")) return today.isAfter(start) ? 3 : !start.isAfter(today.plusDays(SOON)) ? 1 : 0;
        return today.isAfter(end) ? 3 : !end.isAfter(today.plusDays(SOON)) ? 2 : 0;
    }

    /** 0 未开始, 1 进行中, 2 滞后开始, 3 超时, 4 超时完成, 5 完成. */
    static String summary(JsonObject rec) {
        switch (programStatus(rec)) {
            case "2": return s(rec, "completeTime").compareTo(s(rec, "endTime")) > 0 ? "4" : "5";
            case "1":
                if (LocalDate.now().toString().compareTo(s(rec, "endTime")) > 0) return "3";
                return s(rec, "beginTime").compareTo(s(rec, "startTime")) > 0 ? "2" : "1";
            default: return "0";
        }
    }

    /** An item as the lists show it. */
    private static JsonObject view(Backend b, JsonObject rec) {
        JsonObject row = new JsonObject();
        row.addProperty("id", s(rec, "roomId") + "~" + s(rec, "itemId"));
        row.addProperty("programStatus", programStatus(rec));
        row.add("startTime", rec.get("startTime"));
        row.add("endTime", rec.get("endTime"));
        row.add("item", item(b, s(rec, "itemId")));
        return row;
    }

    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String id : s.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
