/*
 * Part of the stand-in backend (see StandInServer): the psychological tests of api/GaugeApi and
 * api/PayApi's gauge payment. Tables: "gauge_categories", "gauges" (with "results": score bands),
 * "gauge_questions" (with their "options" and each option's score), "gauge_orders" (bought tests),
 * "gauge_test_logs" (one test taken: status 0 unfinished, 1 finished with score and result).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Help.*;

final class GaugeRoutes {
    private GaugeRoutes() {
    }

    static void register(StandInServer s) {
        s.get("gauge/categories", false, r -> obj("adverts", array(UserRoutes.ads(s, "gauge")),
                "categories", array(map(s.rows("gauge_categories"), c -> pick(c, "id", "name", "image")))));
        s.get("gauge/detail/{}", false, r -> {
            JsonObject g = s.byId("gauges", r.arg(0)).deepCopy();
            g.remove("results");
            return g;
        });
        s.post("gauge/lists", false, r -> s.page(r, map(where(s, "gauges",
                g -> is(g, "category_id", r.intParam("category_id", 0))),
                g -> pick(g, "id", "title", "image", "summary", "price"))));
        s.post("gauge/questions", true, r -> {
            List<JsonObject> qs = map(questions(s, s.byId("gauges", r.param("gauge_id", "")).get("id").getAsString()), q -> {
                JsonObject o = q.deepCopy();
                for (JsonElement option : o.getAsJsonArray("options")) {
                    option.getAsJsonObject().remove("score");
                }
                return o;
            });
            return obj("total", qs.size(), "list", array(qs));
        });
        s.post("gauge/order", true, r -> {
            JsonObject g = s.byId("gauges", r.param("gauge_id", ""));
            if (!is(g, "is_open", 1)) {
                throw new StandInServer.Fail("该量表暂未开放");
            }
            if (d(g, "price") <= 0) {
                throw new StandInServer.Fail("该量表免费，无需购买");
            }
            String consultLog = r.param("consult_log_id", "");
            if (!consultLog.isEmpty()) {
                JsonObject b = OrderRoutes.beforeGauge(s, r, consultLog, s(g, "id"));
                if (is(b, "is_pay", 1)) {
                    throw new StandInServer.Fail("该量表已支付");
                }
            }
            JsonObject o = insert(s, "gauge_orders", "user_id", uid(r), "gauge_id", i(g, "id"), "price", d(g, "price"),
                    "status", 0, "out_trade_no", tradeNo(s), "consult_log_id", consultLog);
            return PayRoutes.payNew(s, r, "gauge_orders", o, d(o, "price"));
        });
        s.post("gauge/pay", true, r -> {
            JsonObject o = s.byId("gauge_orders", r.param("gauge_order_id", ""));
            return PayRoutes.pay(s, r, "gauge_orders", o, d(o, "price"));
        });
        s.post("gauge/answer", true, r -> answer(s, r));
    }

    private static String tradeNo(StandInServer s) {
        return PayRoutes.tradeNo("G", s.nextId("gauge_orders"));
    }

    /** A test log or gauge order as entity.MyGauge reads it. */
    static JsonObject myGauge(StandInServer s, JsonObject row, double price) {
        JsonObject g = s.byId("gauges", s(row, "gauge_id"));
        return put(pick(g, "image", "title", "summary"), "id", i(row, "id"), "gauge_id", i(g, "id"),
                "created_at", s(row, "created_at"), "price", price, "score", i(row, "score"), "result", s(row, "result"));
    }

    /** A paid gauge order gives an unfinished test to take. */
    static void paid(StandInServer s, JsonObject order) {
        String consultLog = s(order, "consult_log_id");
        insert(s, "gauge_test_logs", "user_id", i(order, "user_id"), "gauge_id", i(order, "gauge_id"), "status", 0,
                "gauge_order_id", i(order, "id"), "consult_log_id", consultLog);
        if (!consultLog.isEmpty()) {
            JsonObject b = first(s, "before_gauges", x -> is(x, "consult_log_id", consultLog) && is(x, "gauge_id", s(order, "gauge_id")));
            if (b != null) {
                b.addProperty("is_pay", 1);
            }
        }
    }

    private static List<JsonObject> questions(StandInServer s, String gaugeId) {
        List<JsonObject> qs = where(s, "gauge_questions", q -> is(q, "gauge_id", gaugeId));
        qs.sort((a, b) -> i(a, "order") - i(b, "order"));
        return qs;
    }

    /** Scores the submitted answers into the test log the request names (or a new one) and finishes it. */
    private static Object answer(StandInServer s, StandInServer.Request r) {
        JsonObject g = s.byId("gauges", r.param("gauge_id", ""));
        String gid = s(g, "id");
        int me = uid(r);
        if (!is(g, "is_open", 1)) {
            throw new StandInServer.Fail("该量表暂未开放");
        }
        JsonObject log;
        JsonObject before = null;
        JsonObject task = null;
        String logId = r.param("gauge_test_log_id", "");
        String consultLog = r.param("consult_log_id", "");
        String taskId = r.param("group_inner_task_log_id", "");
        if (!logId.isEmpty()) {
            log = s.byId("gauge_test_logs", logId);
            if (!is(log, "user_id", me) || !is(log, "gauge_id", gid)) {
                throw new StandInServer.Fail(404, "测试记录不存在");
            }
        } else if (!consultLog.isEmpty()) {
            before = OrderRoutes.beforeGauge(s, r, consultLog, gid);
            if (d(g, "price") > 0 && !is(before, "is_pay", 1)) {
                throw new StandInServer.Fail("请先支付该量表");
            }
            log = unfinished(s, me, gid, consultLog);
        } else if (!taskId.isEmpty()) {
            task = s.byId("tasks", taskId);
            if (!is(task, "user_id", me) || !is(task, "gauge_id", gid)) {
                throw new StandInServer.Fail(404, "任务不存在");
            }
            log = unfinished(s, me, gid, "task" + taskId);
        } else {
            log = first(s, "gauge_test_logs", l -> is(l, "user_id", me) && is(l, "gauge_id", gid)
                    && is(l, "status", 0) && s(l, "consult_log_id").isEmpty());
            if (log == null && d(g, "price") > 0) {
                throw new StandInServer.Fail("请先购买该量表");
            }
            if (log == null) {
                log = unfinished(s, me, gid, "");
            }
        }
        if (!is(log, "status", 0)) {
            throw new StandInServer.Fail("该测试已完成");
        }
        // answers[i][gauge_question_id] with answers[i][gauge_question_option_id] or answers[i][options][j][...]
        Map<String, List<String>> chosen = new LinkedHashMap<>();
        for (int n = 0; r.param("answers[" + n + "][gauge_question_id]") != null; n++) {
            List<String> options = new ArrayList<>();
            String single = r.param("answers[" + n + "][gauge_question_option_id]");
            if (single != null) {
                options.add(single);
            }
            for (int j = 0; r.param("answers[" + n + "][options][" + j + "][gauge_question_option_id]") != null; j++) {
                options.add(r.param("answers[" + n + "][options][" + j + "][gauge_question_option_id]"));
            }
            chosen.put(r.param("answers[" + n + "][gauge_question_id]"), options);
        }
        int score = 0;
        for (JsonObject q : questions(s, gid)) {
            List<String> options = chosen.get(s(q, "id"));
            if (options == null || options.isEmpty()) {
                throw new StandInServer.Fail("请回答全部题目（第" + s(q, "order") + "题未答）");
            }
            for (String option : options) {
                JsonObject o = null;
                for (JsonElement e : q.getAsJsonArray("options")) {
                    o = is(e.getAsJsonObject(), "id", option) ? e.getAsJsonObject() : o;
                }
                if (o == null) {
                    throw new StandInServer.Fail("第" + s(q, "order") + "题的选项无效");
                }
                score += i(o, "score");
            }
        }
        String result = "";
        int best = Integer.MIN_VALUE;
        for (JsonElement e : g.has("results") ? g.getAsJsonArray("results") : new JsonArray()) {
            int min = i(e.getAsJsonObject(), "min");
            if (min <= score && min > best) {
                best = min;
                result = s(e.getAsJsonObject(), "text");
            }
        }
        put(log, "status", 1, "score", score, "result", result, "finished_at", now(), "answers", s.gson.toJsonTree(chosen));
        g.addProperty("test_count", i(g, "test_count") + 1);
        if (before != null) {
            put(before, "is_test", 1, "gauge_test_log_id", i(log, "id"));
        }
        if (task != null) {
            put(task, "status", 1, "gauge_test_log_id", i(log, "id"));
        }
        return obj("gauge", obj("gauge_test_log_id", i(log, "id"), "gauge_id", i(g, "id"), "score", score, "result", result));
    }

    private static JsonObject unfinished(StandInServer s, int user, String gaugeId, String consultLog) {
        JsonObject log = first(s, "gauge_test_logs", l -> is(l, "user_id", user) && is(l, "gauge_id", gaugeId)
                && is(l, "status", 0) && is(l, "consult_log_id", consultLog));
        return log != null ? log : insert(s, "gauge_test_logs", "user_id", user, "gauge_id", Integer.parseInt(gaugeId),
                "status", 0, "consult_log_id", consultLog);
    }
}
