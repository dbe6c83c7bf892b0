/*
 * Stand-in backend, progress plans: a project's buildings (building → unit → floor → room) and its published
 * plans (seed/plan.json). Each plan schedules process items (工序项) on its floors; register() lays every item
 * out on every room of the plan's floors, dated from today. The app starts and completes items; what is pending
 * (即将开始/即将结束/超时) and each item's summary status follow from the dates and the statuses.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.drarotor.backend.ToolRoutes.API;
import static com.drarotor.backend.ToolRoutes.s;

class PlanRoutes {
    /** Days before a start or an end in which an item counts as 即将开始 / 即将结束. */
    static final int SOON = 3;

    static void register(Backend b) {
        b.seed("plan.json");
        layOut(b);
        b.route(API + "plan/getPage", r -> {
            List<JsonObject> plans = new ArrayList<>();
            for (JsonElement e : b.table("progressPlans")) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "programId").equals(r.q("programId")) && s(p, "comId").equals(r.q("comId"))) plans.add(0, p);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject p : ToolRoutes.page(plans, r)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", s(p, "id"));
                row.addProperty("programId", s(p, "programId"));
                row.addProperty("createTime", LocalDate.now().plusDays(p.get("createDay").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                JsonArray floors = new JsonArray();
                for (JsonElement f : p.getAsJsonArray("floorIds")) floors.add(floor(b, f.getAsString()));
                row.add("planFloorList", floors);
                row.addProperty("onhandCount", items(b, s(p, "id"), true).size());
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            data.addProperty("totalNum", plans.size());
            return Backend.ok(data);
        });
        // 计划涉及的楼栋、单元；onhand=1时只要有待处理工序的
        b.route(API + "planStatistic/getBuildingList", r -> {
            List<JsonObject> items = items(b, r.q("planId"), "1".equals(r.q("onhand")));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("buildings")) {
                JsonObject building = e.getAsJsonObject();
                if (!s(building, "programId").equals(r.q("programId"))) continue;
                JsonArray units = new JsonArray();
                for (JsonElement u : building.getAsJsonArray("unitList")) {
                    JsonObject unit = u.getAsJsonObject();
                    if (items.stream().noneMatch(i -> s(i, "unitId").equals(s(unit, "id")))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", s(unit, "id"));
                    row.addProperty("unitNumber", s(unit, "unitNumber"));
                    row.addProperty("buildingId", s(building, "id"));
                    row.addProperty("programId", s(building, "programId"));
                    units.add(row);
                }
                if (units.size() == 0) continue;
                JsonObject row = new JsonObject();
                for (String k : Arrays.asList("id", "buildingNumber", "alias", "programId")) row.add(k, building.get(k));
                row.add("unitList", units);
                list.add(row);
            }
            return Backend.ok(list);
        });
        // 筛选条件：单元里计划的楼层和工序项
        b.route(API + "planFloorRoom/getFilterConfition", r -> {
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            Map<String, JsonObject> things = new LinkedHashMap<>();
            for (JsonObject i : items(b, r.q("planId"), false)) {
                if (!s(i, "buildingId").equals(r.q("buildingId")) || !s(i, "unitId").equals(r.q("unitId"))) continue;
                floors.putIfAbsent(s(i, "planFloorId"), planFloor(b, i));
                things.putIfAbsent(s(i, "itemId"), i.getAsJsonObject("item"));
            }
            JsonObject data = new JsonObject();
            data.add("floorList", Backend.GSON.toJsonTree(floors.values()));
            data.add("itemList", Backend.GSON.toJsonTree(things.values()));
            return Backend.ok(data);
        });
        // 有待处理工序的计划楼层
        b.route(API + "planFloor/getListOnhand", r -> {
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (JsonObject i : items(b, r.q("planId"), true)) floors.putIfAbsent(s(i, "planFloorId"), planFloor(b, i));
            return Backend.ok(Backend.GSON.toJsonTree(floors.values()));
        });
        // 单元里待处理的工序，按房间；可按楼层（planFloorId或planFloorIds）和工序项（planItemIds）筛选
        b.route(API + "planFloorRoom/getListOnhand", r -> {
            JsonObject q = r.json().getAsJsonObject();
            List<String> floorIds = ids(s(q, "planFloorIds"));
            List<String> itemIds = ids(s(q, "planItemIds"));
            Map<String, JsonObject> rooms = new LinkedHashMap<>();
            int[] counts = new int[4];
            for (JsonObject i : items(b, s(q, "planId"), true)) {
                if (!s(i, "buildingId").equals(s(q, "buildingId")) || !s(i, "unitId").equals(s(q, "unitId"))) continue;
                if (!floorIds.isEmpty() && !floorIds.contains(s(i, "planFloorId"))) continue;
                if (!s(q, "planFloorId").isEmpty() && !s(q, "planFloorId").equals(s(i, "planFloorId"))) continue;
                if (!itemIds.isEmpty() && !itemIds.contains(s(i, "itemId"))) continue;
                JsonObject room = rooms.computeIfAbsent(s(i, "planFloorRoomId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k);
                    o.addProperty("roomNumber", s(i, "roomNumber"));
                    o.addProperty("floorNumber", s(i, "floorNumber"));
                    o.add("planFloorProcessesItemList", new JsonArray());
                    return o;
                });
                JsonObject row = view(i);
                int onhand = onhand(i);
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
                JsonObject i = b.find("planFloorItems", "id", id);
                if (i == null) return Backend.fail("工序不存在");
                if (status.equals("1") && !s(i, "programStatus").equals("0")) return Backend.fail("工序已开始");
                found.add(i);
            }
            if (found.isEmpty()) return Backend.fail("请选择工序");
            for (JsonObject i : found) {
                if (s(i, "programStatus").equals("0")) i.addProperty("beginDate", LocalDate.now().toString());
                if (status.equals("2")) i.addProperty("completeDate", LocalDate.now().toString());
                i.addProperty("programStatus", status);
                i.addProperty("updateBy", s(q, "createBy"));
            }
            return Backend.ok(null);
        });
        // 计划的楼层及其房间
        b.route(API + "planFloor/getListForApp", r -> {
            JsonObject plan = b.find("progressPlans", "id", r.q("planId"));
            if (plan == null || !s(plan, "comId").equals(r.q("comId"))) return Backend.fail("计划不存在");
            JsonArray list = new JsonArray();
            for (JsonElement f : plan.getAsJsonArray("floorIds")) {
                JsonObject floor = floor(b, f.getAsString());
                JsonObject row = floor.deepCopy();
                row.addProperty("id", s(plan, "id") + "-" + f.getAsString());
                JsonArray rooms = new JsonArray();
                for (JsonElement rm : floor.getAsJsonArray("roomList")) {
                    JsonObject room = new JsonObject();
                    room.addProperty("id", s(plan, "id") + "-" + s(rm.getAsJsonObject(), "id"));
                    for (String k : Arrays.asList("buildingNumber", "unitNumber", "floorNumber")) room.add(k, floor.get(k));
                    room.add("roomNumber", rm.getAsJsonObject().get("roomNumber"));
                    rooms.add(room);
                }
                row.add("planFloorRoomList", rooms);
                row.remove("roomList");
                list.add(row);
            }
            return Backend.ok(list);
        });
        // 一个房间的工序和工序项
        b.route(API + "planFloorRoom/getInfo", r -> {
            Map<String, JsonObject> processes = new LinkedHashMap<>();
            String roomNumber = null;
            for (JsonElement e : b.table("planFloorItems")) {
                JsonObject i = e.getAsJsonObject();
                if (!s(i, "planFloorRoomId").equals(r.q("id"))) continue;
                roomNumber = s(i, "roomNumber");
                JsonObject pr = processes.computeIfAbsent(s(i, "processesId"), k -> {
                    JsonObject o = new JsonObject();
                    o.add("processes", i.get("processes"));
                    o.add("itemList", new JsonArray());
                    return o;
                });
                JsonObject row = new JsonObject();
                row.add("item", i.get("item"));
                JsonObject fpi = view(i);
                fpi.addProperty("programSummaryStatus", summary(i));
                fpi.remove("item");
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

    /** Lays each plan's schedule out on every room of its floors (collection planFloorItems). */
    private static void layOut(Backend b) {
        JsonArray out = b.table("planFloorItems");
        for (JsonElement pe : b.table("progressPlans")) {
            JsonObject plan = pe.getAsJsonObject();
            for (JsonElement fe : plan.getAsJsonArray("floorIds")) {
                JsonObject floor = floor(b, fe.getAsString());
                for (JsonElement re : floor.getAsJsonArray("roomList")) {
                    JsonObject room = re.getAsJsonObject();
                    for (JsonElement se : plan.getAsJsonArray("schedule")) {
                        JsonObject step = se.getAsJsonObject();
                        JsonObject i = new JsonObject();
                        i.addProperty("id", s(plan, "id") + "-" + s(room, "id") + "-" + s(step, "itemId"));
                        i.addProperty("planId", s(plan, "id"));
                        i.addProperty("planFloorId", s(plan, "id") + "-" + s(floor, "floorId"));
                        i.addProperty("planFloorRoomId", s(plan, "id") + "-" + s(room, "id"));
                        for (String k : Arrays.asList("buildingId", "unitId", "floorId", "floorNumber")) i.add(k, floor.get(k));
                        i.addProperty("roomId", s(room, "id"));
                        i.addProperty("roomNumber", s(room, "roomNumber"));
                        String status = s(step, "programStatus");
                        if (plan.has("overrides"))
                            for (JsonElement oe : plan.getAsJsonArray("overrides")) {
                                JsonObject o = oe.getAsJsonObject();
                                if (s(o, "roomId").equals(s(room, "id")) && s(o, "itemId").equals(s(step, "itemId"))) status = s(o, "programStatus");
                            }
                        i.addProperty("programStatus", status);
                        LocalDate start = LocalDate.now().plusDays(step.get("startDay").getAsInt());
                        LocalDate end = LocalDate.now().plusDays(step.get("endDay").getAsInt());
                        i.addProperty("startTime", start.toString());
                        i.addProperty("endTime", end.toString());
                        if (!status.equals("0")) i.addProperty("beginDate", start.toString());
                        if (status.equals("2")) i.addProperty("completeDate", end.toString());
                        for (JsonElement pr : b.table("planProcesses"))
                            for (JsonElement it : pr.getAsJsonObject().getAsJsonArray("items"))
                                if (s(it.getAsJsonObject(), "id").equals(s(step, "itemId"))) {
                                    JsonObject processes = new JsonObject();
                                    processes.addProperty("id", s(pr.getAsJsonObject(), "id"));
                                    processes.addProperty("name", s(pr.getAsJsonObject(), "name"));
                                    i.addProperty("processesId", s(processes, "id"));
                                    i.add("processes", processes);
                                    i.add("item", it);
                                    i.addProperty("itemId", s(step, "itemId"));
                                }
                        out.add(i);
                    }
                }
            }
        }
    }

    /** A floor with its building and unit: floorId, floorNumber, buildingId, buildingNumber, buildingAlias, unitId, unitNumber, roomList. */
    static JsonObject floor(Backend b, String floorId) {
        for (JsonElement be : b.table("buildings")) {
            JsonObject building = be.getAsJsonObject();
            for (JsonElement ue : building.getAsJsonArray("unitList")) {
                JsonObject unit = ue.getAsJsonObject();
                for (JsonElement fe : unit.getAsJsonArray("floorList")) {
                    JsonObject floor = fe.getAsJsonObject();
                    if (!s(floor, "id").equals(floorId)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("floorId", floorId);
                    o.addProperty("floorNumber", s(floor, "floorNumber"));
                    o.addProperty("buildingId", s(building, "id"));
                    o.addProperty("buildingNumber", s(building, "buildingNumber"));
                    o.addProperty("buildingAlias", s(building, "alias"));
                    o.addProperty("unitId", s(unit, "id"));
                    o.addProperty("unitNumber", s(unit, "unitNumber"));
                    o.add("roomList", floor.get("roomList"));
                    return o;
                }
            }
        }
        throw new IllegalStateException("no floor " + floorId);
    }

    private static JsonObject planFloor(Backend b, JsonObject item) {
        JsonObject f = floor(b, s(item, "floorId"));
        f.remove("roomList");
        f.addProperty("id", s(item, "planFloorId"));
        f.addProperty("planId", s(item, "planId"));
        return f;
    }

    /** The plan's items laid out on rooms; pendingOnly keeps those 即将开始, 即将结束 or 超时. */
    private static List<JsonObject> items(Backend b, String planId, boolean pendingOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("planFloorItems")) {
            JsonObject i = e.getAsJsonObject();
            if (s(i, "planId").equals(planId) && (!pendingOnly || onhand(i) > 0)) out.add(i);
        }
        return out;
    }

    /** 0 not pending, 1 即将开始, 2 即将结束, 3 超时 (not started after its start, or not done after its end). */
    static int onhand(JsonObject i) {
        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.parse(s(i, "startTime")), end = LocalDate.parse(s(i, "endTime"));
        switch (s(i, "programStatus")) {
            case "0": return today.isAfter(start) ? 3 : !start.isAfter(today.plusDays(SOON)) ? 1 : 0;
            case "1": return today.isAfter(end) ? 3 : !end.isAfter(today.plusDays(SOON)) ? 2 : 0;
            default: return 0;
        }
    }

    /** 0 未开始, 1 进行中, 2 滞后开始, 3 超时, 4 超时完成, 5 完成. */
    static String summary(JsonObject i) {
        LocalDate start = LocalDate.parse(s(i, "startTime")), end = LocalDate.parse(s(i, "endTime"));
        switch (s(i, "programStatus")) {
            case "1":
                if (LocalDate.now().isAfter(end)) return "3";
                return LocalDate.parse(s(i, "beginDate")).isAfter(start) ? "2" : "1";
            case "2": return LocalDate.parse(s(i, "completeDate")).isAfter(end) ? "4" : "5";
            default: return "0";
        }
    }

    /** An item as the lists show it. */
    private static JsonObject view(JsonObject i) {
        JsonObject row = new JsonObject();
        for (String k : Arrays.asList("id", "programStatus", "startTime", "endTime", "item")) row.add(k, i.get(k));
        return row;
    }

    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String id : s.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
