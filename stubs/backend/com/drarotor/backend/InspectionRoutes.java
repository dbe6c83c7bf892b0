/*
 * Stand-in backend: safety inspection. The new version (安全检查): check groups (飞检/普检), their tables with check
 * items and sub-items, checks saved as drafts or published and scored here from their results, failed results and
 * their rectification (销项). The old version (安全检测): projects and inspection tables to choose, and the reports
 * posted from them (added to inspectionReports, which the home screens read).
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class InspectionRoutes {
    private static int nextId = 1;

    static void register(Backend b) {
        b.seed("inspection.json");
        for (JsonElement m : b.table("inspectionMoulds")) link(m.getAsJsonObject());
        for (JsonElement t : b.table("inspectionTables"))
            for (JsonElement item : arr(t.getAsJsonObject(), "itemList"))
                for (JsonElement model : arr(item.getAsJsonObject(), "modelList"))
                    model.getAsJsonObject().addProperty("itemId", s(item.getAsJsonObject(), "id"));

        // 检查类型（模板组）
        b.route("/cgProgramApi/inspectionMouldGroup/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement g : b.table("inspectionMouldGroups"))
                if (s(g.getAsJsonObject(), "comId").equals(r.q("comId"))) list.add(g);
            return Backend.ok(list);
        });
        // 检查组下的检查表、检查项与子项
        b.route("/cgProgramApi/inspectionMould/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement m : b.table("inspectionMoulds")) {
                JsonObject o = m.getAsJsonObject();
                if (s(o, "groupId").equals(r.q("groupId")) && s(o, "comId").equals(r.q("comId"))) list.add(o);
            }
            return Backend.ok(list);
        });
        // 保存草稿(publishStatus 0)或发布(1)；发布时在此评分
        b.route("/cgProgramApi/inspectionMouldBatch/addOrUpdate", r -> saveBatch(b, r.json().getAsJsonObject()));
        b.route("/cgProgramApi/inspectionMouldBatch/getInfoDraft", r -> {
            for (JsonElement e : b.table("inspectionMouldBatches")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "publishStatus").equals("0") && s(o, "programId").equals(r.q("programId"))
                        && s(o, "employeeId").equals(r.q("employeeId"))) return Backend.ok(o);
            }
            return Backend.ok(null);
        });
        b.route("/cgProgramApi/inspectionMouldBatch/getPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("inspectionMouldBatches")) {
                JsonObject o = e.getAsJsonObject();
                if (!s(o, "publishStatus").equals("1") || !s(o, "comId").equals(r.q("comId"))
                        || !s(o, "programId").equals(r.q("programId"))) continue;
                if (!r.q("checkType").isEmpty() && !s(o, "checkType").equals(r.q("checkType"))) continue;
                if (!r.q("mouldGroupId").isEmpty() && !s(o, "groupId").equals(r.q("mouldGroupId"))) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "checkType", "createTime", "employeeName", "score"}) row.add(f, o.get(f));
                rows.add(0, row);
            }
            return Backend.ok(page(rows, r));
        });
        b.route("/cgProgramApi/inspectionMouldBatch/getInfo", r -> {
            JsonObject batch = b.find("inspectionMouldBatches", "id", r.q("id"));
            return batch == null ? Backend.fail("检查记录不存在") : Backend.ok(info(b, batch));
        });
        b.route("/cgProgramApi/inspectionMouldBatch/getInfoNotPass", r -> {
            JsonObject batch = b.find("inspectionMouldBatches", "id", r.q("id"));
            return batch == null ? Backend.fail("检查记录不存在") : Backend.ok(notPass(b, batch));
        });
        b.route("/cgProgramApi/inspectionMouldBatchMouldResultSales/sales", r -> sales(b, r.json().getAsJsonArray()));
        b.route("/cgProgramApi/inspectionMouldStatistic/getStatistic", r -> {
            int onhand = 0, over = 0;
            for (JsonElement e : b.table("inspectionMouldBatches")) {
                JsonObject o = e.getAsJsonObject();
                if (!s(o, "publishStatus").equals("1") || !s(o, "programId").equals(r.q("programId"))) continue;
                for (JsonElement m : arr(o, "mouldList"))
                    for (JsonElement res : arr(m.getAsJsonObject(), "resultList")) {
                        JsonObject x = res.getAsJsonObject();
                        if (x.get("pass").getAsBoolean() || s(x, "salesStatus").equals("1")) continue;
                        onhand++;
                        if (o.get("checkTime").getAsLong() < System.currentTimeMillis()) over++;
                    }
            }
            JsonObject data = new JsonObject();
            data.addProperty("onhandCount", onhand);
            data.addProperty("overCount", over);
            return Backend.ok(data);
        });

        // 旧版：可检测项目的区域、项目分页、检测表分页、提交检测报告
        b.route("/cgProgramApi/inspection/getProgramLocationList", r -> {
            Set<String> areas = new LinkedHashSet<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true))
                areas.add(s(p, "locationName").split(",")[1]);
            JsonArray list = new JsonArray();
            for (String a : areas) list.add(a);
            return Backend.ok(list);
        });
        b.route("/cgProgramApi/inspection/getProgramPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true))
                if (s(p, "locationName").contains(r.q("locationName")) && s(p, "programName").contains(r.q("programName")))
                    rows.add(p);
            return Backend.ok(page(rows, r));
        });
        b.route("/cgProgramApi/inspection/getPage", r -> {
            if (b.find("programs", "id", r.q("programId")) == null) return Backend.fail("项目不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement t : b.table("inspectionTables"))
                if (s(t.getAsJsonObject(), "comId").equals(r.q("comId"))) rows.add(t.getAsJsonObject());
            return Backend.ok(page(rows, r));
        });
        b.route("/cgProgramApi/inspectionReport/addOrUpdate", r -> saveReport(b, r.json().getAsJsonObject()));
    }

    /** Fills the links the app filters on: each level knows its table, check, item and template ids. */
    private static void link(JsonObject mould) {
        String mouldId = s(mould, "id");
        for (JsonElement c : arr(mould, "mouldQualityCheckList")) {
            JsonObject check = c.getAsJsonObject();
            String checkId = s(check.getAsJsonObject("qualityCheck"), "id");
            check.addProperty("mouldId", mouldId);
            check.addProperty("qualityCheckId", checkId);
            for (JsonElement i : arr(check, "mouldQualityCheckItemList")) {
                JsonObject item = i.getAsJsonObject();
                String itemId = s(item.getAsJsonObject("qualityCheckItem"), "id");
                item.addProperty("mouldId", mouldId);
                item.addProperty("mouldQualityCheckId", s(check, "id"));
                item.addProperty("qualityCheckId", checkId);
                item.addProperty("qualityCheckItemId", itemId);
                for (JsonElement m : arr(item, "mouldQualityCheckItemModelList")) {
                    JsonObject model = m.getAsJsonObject();
                    model.addProperty("mouldId", mouldId);
                    model.addProperty("mouldQualityCheckId", s(check, "id"));
                    model.addProperty("mouldQualityCheckItemId", s(item, "id"));
                    model.addProperty("qualityCheckId", checkId);
                    model.addProperty("qualityCheckItemId", itemId);
                    model.addProperty("qualityCheckItemModelId", s(model.getAsJsonObject("qualityCheckItemModel"), "id"));
                }
            }
        }
    }

    private static Object saveBatch(Backend b, JsonObject body) {
        JsonObject group = b.find("inspectionMouldGroups", "id", s(body, "groupId"));
        if (group == null) return Backend.fail("检查类型不存在");
        if (b.find("programs", "id", s(body, "programId")) == null) return Backend.fail("项目不存在");
        boolean publish = s(body, "publishStatus").equals("1");
        double sum = 0;
        JsonObject batch = s(body, "id").isEmpty() ? null : b.find("inspectionMouldBatches", "id", s(body, "id"));
        // 结果与模板子项对应，发布时评分
        for (JsonElement me : arr(body, "mouldList")) {
            JsonObject mouldRow = me.getAsJsonObject();
            JsonObject mould = b.find("inspectionMoulds", "id", s(mouldRow, "mouldId"));
            if (mould == null) return Backend.fail("检查表不存在");
            giveId(mouldRow);
            double got = 0, max = 0;
            int points = 0, pointsOut = 0;
            for (JsonElement re : arr(mouldRow, "resultList")) {
                JsonObject res = re.getAsJsonObject();
                JsonObject model = modelOf(mould, s(res, "qualityCheckItemModelId"));
                if (model == null) return Backend.fail("检查项不存在");
                giveId(res);
                for (JsonElement f : arr(res, "fileList")) giveId(f.getAsJsonObject());
                for (JsonElement c : arr(res, "resultCheckList")) giveId(c.getAsJsonObject());
                double total = num(s(model, "totalScores"));
                List<Double> results = new ArrayList<>();
                for (JsonElement c : arr(res, "resultCheckList")) results.add(num(s(c.getAsJsonObject(), "result")));
                String name = s(model.getAsJsonObject("qualityCheckItemModel"), "name");
                boolean miss = s(res, "isMiss").equals("1");
                String type = s(model, "scoringType");
                double score;
                boolean pass;
                if (miss) {
                    score = 0;
                    pass = false;
                } else if (type.equals("scoringCheck")) {
                    if (publish && results.size() != (int) total) return Backend.fail("“" + name + "”的测量点位数据未录入完整");
                    int in = 0;
                    for (double v : results) if (inRegion(s(model, "qualifiedRegion"), v)) in++;
                    score = in;
                    pass = in == results.size() && !results.isEmpty();
                    points += results.size();
                    pointsOut += results.size() - in;
                } else if (type.equals("scoringRegion") || type.equals("scoringPerview")) {
                    double count = results.isEmpty() ? 0 : results.get(0);
                    score = Math.max(0, total - count * num(s(model, "deductionValue")));
                    pass = count == 0;
                } else {
                    score = results.isEmpty() ? 0 : results.get(0);
                    if (publish && (score < 0 || score > total)) return Backend.fail("“" + name + "”得分不能超过总分" + fmt(total) + "分");
                    pass = score >= total;
                }
                res.addProperty("score", fmt(score));
                res.addProperty("totalScore", fmt(total));
                res.addProperty("pass", pass);
                if (!res.has("salesStatus")) res.addProperty("salesStatus", "0");
                if (!res.has("resultSalesList")) res.add("resultSalesList", new JsonArray());
                got += score;
                max += total;
            }
            boolean measure = s(mould, "qualityCheckTypeId").equals("2");
            double mouldScore = measure ? (points == 0 ? 0 : 100.0 * (points - pointsOut) / points) : (max == 0 ? 0 : 100 * got / max);
            mouldRow.addProperty("score", fmt(mouldScore));
            sum += mouldScore;
        }
        if (batch == null) {
            batch = new JsonObject();
            batch.addProperty("id", "b" + nextId++);
            b.table("inspectionMouldBatches").add(batch);
        }
        for (String f : new String[]{"comId", "programId", "groupId", "employeeId", "employeeName", "publishStatus"})
            batch.addProperty(f, s(body, f));
        batch.addProperty("checkType", s(group, "checkType"));
        batch.addProperty("checkTime", (long) num(s(body, "checkTime")));
        batch.addProperty("createTime", System.currentTimeMillis());
        batch.add("mouldList", arr(body, "mouldList"));
        batch.addProperty("score", fmt(arr(body, "mouldList").size() == 0 ? 0 : sum / arr(body, "mouldList").size()));
        return Backend.ok(null);
    }

    /** The score page: per table its score and counts, and per check item its failed and checked results. */
    private static JsonObject info(Backend b, JsonObject batch) {
        JsonObject data = head(batch);
        JsonArray mouldList = new JsonArray();
        for (JsonElement me : arr(batch, "mouldList")) {
            JsonObject row = me.getAsJsonObject();
            JsonObject mould = b.find("inspectionMoulds", "id", s(row, "mouldId"));
            boolean measure = s(mould, "qualityCheckTypeId").equals("2");
            JsonObject out = new JsonObject();
            out.addProperty("id", s(row, "id"));
            out.addProperty("mouldId", s(row, "mouldId"));
            out.addProperty("score", s(row, "score"));
            int notPass = 0, all = 0, models = 0;
            JsonArray items = new JsonArray();
            for (JsonElement c : arr(mould, "mouldQualityCheckList"))
                for (JsonElement ie : arr(c.getAsJsonObject(), "mouldQualityCheckItemList")) {
                    JsonObject item = ie.getAsJsonObject();
                    int itemNotPass = 0, itemAll = 0;
                    for (JsonElement m : arr(item, "mouldQualityCheckItemModelList")) {
                        models++;
                        for (JsonElement re : arr(row, "resultList")) {
                            JsonObject res = re.getAsJsonObject();
                            if (!s(res, "qualityCheckItemModelId").equals(s(m.getAsJsonObject(), "qualityCheckItemModelId"))) continue;
                            itemAll++;
                            if (!res.get("pass").getAsBoolean()) itemNotPass++;
                            if (measure) {
                                for (JsonElement p : arr(res, "resultCheckList")) {
                                    all++;
                                    if (!inRegion(s(m.getAsJsonObject(), "qualifiedRegion"), num(s(p.getAsJsonObject(), "result")))) notPass++;
                                }
                            }
                        }
                    }
                    if (itemAll == 0) continue;
                    JsonObject it = new JsonObject();
                    it.addProperty("name", s(item.getAsJsonObject("qualityCheckItem"), "name"));
                    it.addProperty("notPassCount", itemNotPass);
                    it.addProperty("allCount", itemAll);
                    items.add(it);
                    if (!measure) notPass += itemNotPass;
                }
            out.addProperty("notPassCount", notPass);
            out.addProperty("checkCount", arr(row, "resultList").size());
            out.addProperty("allCount", measure ? all : models);
            JsonObject m = new JsonObject();
            m.addProperty("name", s(mould, "name"));
            m.addProperty("qualityCheckTypeId", s(mould, "qualityCheckTypeId"));
            out.add("mould", m);
            out.add("qualityCheckItemList", items);
            mouldList.add(out);
        }
        data.add("mouldList", mouldList);
        return data;
    }

    /** The failed results of each table, with their rectification records. */
    private static JsonObject notPass(Backend b, JsonObject batch) {
        JsonObject data = head(batch);
        JsonArray mouldList = new JsonArray();
        for (JsonElement me : arr(batch, "mouldList")) {
            JsonObject row = me.getAsJsonObject();
            JsonObject mould = b.find("inspectionMoulds", "id", s(row, "mouldId"));
            JsonObject out = new JsonObject();
            out.addProperty("id", s(row, "id"));
            out.addProperty("mouldId", s(row, "mouldId"));
            JsonObject m = new JsonObject();
            m.addProperty("name", s(mould, "name"));
            out.add("mould", m);
            JsonArray results = new JsonArray();
            for (JsonElement re : arr(row, "resultList")) {
                JsonObject res = re.getAsJsonObject();
                if (res.get("pass").getAsBoolean()) continue;
                JsonObject model = modelOf(mould, s(res, "qualityCheckItemModelId"));
                JsonObject r = res.deepCopy();
                r.addProperty("batchMouldId", s(row, "id"));
                JsonObject qm = model.getAsJsonObject("qualityCheckItemModel").deepCopy();
                qm.addProperty("qualifiedRegion", s(model, "qualifiedRegion"));
                r.add("qualityCheckItemModel", qm);
                JsonObject qc = new JsonObject();
                qc.addProperty("qualityCheckTypeId", s(mould, "qualityCheckTypeId"));
                r.add("qualityCheck", qc);
                results.add(r);
            }
            out.add("resultList", results);
            mouldList.add(out);
        }
        data.add("mouldList", mouldList);
        return data;
    }

    /** A rectification: recorded on the result; it clears the result, a re-measure only when every point is in range. */
    private static Object sales(Backend b, JsonArray body) {
        for (JsonElement e : body) {
            JsonObject sale = e.getAsJsonObject();
            JsonObject res = null, mould = null;
            for (JsonElement be : b.table("inspectionMouldBatches"))
                for (JsonElement me : arr(be.getAsJsonObject(), "mouldList"))
                    for (JsonElement re : arr(me.getAsJsonObject(), "resultList"))
                        if (s(re.getAsJsonObject(), "id").equals(s(sale, "resultId"))) {
                            res = re.getAsJsonObject();
                            mould = b.find("inspectionMoulds", "id", s(me.getAsJsonObject(), "mouldId"));
                        }
            if (res == null) return Backend.fail("检查项不存在");
            JsonObject record = sale.deepCopy();
            record.addProperty("createTime", System.currentTimeMillis());
            boolean done = true;
            if (sale.has("resultCheckList")) {
                String region = s(modelOf(mould, s(res, "qualityCheckItemModelId")), "qualifiedRegion");
                for (JsonElement p : arr(sale, "resultCheckList"))
                    done &= inRegion(region, num(s(p.getAsJsonObject(), "result")));
            }
            if (done) res.addProperty("salesStatus", "1");
            res.getAsJsonArray("resultSalesList").add(record);
        }
        return Backend.ok(null);
    }

    private static Object saveReport(Backend b, JsonObject body) {
        JsonObject table = b.find("inspectionTables", "id", s(body, "inspectionId"));
        JsonObject program = b.find("programs", "id", s(body, "programId"));
        if (table == null || program == null) return Backend.fail("检测表或项目不存在");
        if (s(body, "endTime").isEmpty()) return Backend.fail("请选择整改截止日期");
        double all = 0, deducted = 0;
        for (JsonElement ie : arr(table, "itemList")) all += num(s(ie.getAsJsonObject(), "totalScore"));
        for (JsonElement ie : arr(body, "reportItemList")) {
            JsonObject item = ie.getAsJsonObject();
            double total = 0, minus = 0;
            for (JsonElement t : arr(table, "itemList"))
                if (s(t.getAsJsonObject(), "id").equals(s(item, "id"))) total = num(s(t.getAsJsonObject(), "totalScore"));
            for (JsonElement me : arr(item, "reportModelList")) {
                JsonObject model = me.getAsJsonObject();
                giveId(model);
                model.addProperty("completeStatus", "0");
                // 可重复扣分的条目每条内容各扣一次
                minus += num(s(model, "score")) * Math.max(1, arr(model, "contentList").size());
                for (JsonElement c : arr(model, "contentList")) {
                    c.getAsJsonObject().addProperty("createTime", System.currentTimeMillis());
                    c.getAsJsonObject().addProperty("updateTime", System.currentTimeMillis());
                }
            }
            if (minus > total) return Backend.fail("“" + s(item, "name") + "”扣分不能大于总分");
            deducted += minus;
        }
        JsonObject report = body.deepCopy();
        report.addProperty("id", "r" + nextId++);
        report.addProperty("totalScore", fmt(all - deducted));
        report.addProperty("allTotalScore", fmt(all));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        report.addProperty("startTime", today);
        try {
            long days = TimeUnit.MILLISECONDS.toDays(new SimpleDateFormat("yyyy-MM-dd").parse(s(body, "endTime")).getTime()
                    - new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime());
            report.addProperty("betweenDays", days + "天");
        } catch (java.text.ParseException e) {
            return Backend.fail("整改截止日期格式不对");
        }
        double rate = all == 0 ? 1 : (all - deducted) / all;
        report.addProperty("warningLevel", rate < 0.6 ? "2" : rate < 0.8 ? "1" : "0");
        report.addProperty("checkStatus", deducted > 0 ? "1" : "0");
        JsonObject p = new JsonObject();
        for (String f : new String[]{"locationName", "partyaName", "programName"}) p.addProperty(f, s(program, f));
        report.add("program", p);
        b.table("inspectionReports").add(report);
        return Backend.ok(null);
    }

    private static JsonObject head(JsonObject batch) {
        JsonObject data = new JsonObject();
        for (String f : new String[]{"id", "checkType", "score", "employeeName", "checkTime", "createTime"}) data.add(f, batch.get(f));
        return data;
    }

    private static JsonObject modelOf(JsonObject mould, String qualityCheckItemModelId) {
        for (JsonElement c : arr(mould, "mouldQualityCheckList"))
            for (JsonElement i : arr(c.getAsJsonObject(), "mouldQualityCheckItemList"))
                for (JsonElement m : arr(i.getAsJsonObject(), "mouldQualityCheckItemModelList"))
                    if (s(m.getAsJsonObject(), "qualityCheckItemModelId").equals(qualityCheckItemModelId)) return m.getAsJsonObject();
        return null;
    }

    /** "a,b": a value within [a, b]. */
    private static boolean inRegion(String region, double v) {
        String[] ab = region.split(",");
        return ab.length == 2 && v >= num(ab[0]) && v <= num(ab[1]);
    }

    private static JsonObject page(List<JsonObject> rows, Backend.Request r) {
        int size = r.q("pageSize").isEmpty() ? 12 : Integer.parseInt(r.q("pageSize"));
        int from = Integer.parseInt(r.q("pageIndex").isEmpty() ? "0" : r.q("pageIndex")) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("rows", out);
        data.addProperty("totalNum", rows.size());
        return data;
    }

    private static void giveId(JsonObject o) {
        if (s(o, "id").isEmpty()) o.addProperty("id", "x" + nextId++);
    }

    private static String fmt(double v) {
        double r = Math.round(v * 10) / 10.0;
        return r == Math.floor(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray arr(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static String s(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
