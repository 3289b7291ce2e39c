/*
 * Part of the stand-in backend (see StandInServer): the consultation orders of api/OrderApi and
 * api/PayApi's consultation payment. "consult_orders" status: 0 unpaid, 2 in consultation (after payment),
 * 3 finished, -1 cancelled; a face-to-face order (type 4) can be paid once the counsellor accepted it
 * (accept 1). "consult_logs" are the sessions of an order (status 0 not begun, 1 in progress, 2 ended);
 * "before_gauges" the tests a counsellor gave for a session.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static standin.server.Help.*;

final class OrderRoutes {
    private static final String[] PRICES = {null, "text_price", "voice_price", "video_price", "meet_price"};
    /** Order statuses shown on each tab of MyOrderActivity (1 待咨询, 2 咨询中, 3 已完成, 4 再次预约). */
    private static final List<List<Integer>> TABS = Arrays.asList(Arrays.asList(0), Arrays.asList(0),
            Arrays.asList(2), Arrays.asList(3), Arrays.asList(-1));

    private OrderRoutes() {
    }

    static void register(StandInServer s) {
        s.post("consult/order", true, r -> {
            JsonObject c = s.byId("counselors", r.param("counselor_id", ""));
            int type = r.intParam("type", 0);
            int count = r.intParam("count", 0);
            if (type < 1 || type > 4) {
                throw new StandInServer.Fail("请选择咨询方式");
            }
            if (count < 1) {
                throw new StandInServer.Fail("请输入咨询次数");
            }
            int age = r.intParam("age", 0);
            if (age < 2 || age > 120) {
                throw new StandInServer.Fail("请输入正确的年龄");
            }
            JsonObject o = insert(s, "consult_orders", "user_id", uid(r), "counselor_id", i(c, "id"), "type", type,
                    "count", count, "surplus_count", count, "nickname", need(r, "nickname", "请输入姓名"), "age", age,
                    "sex", r.intParam("sex", 0), "description", need(r, "description", "请输入问题描述"),
                    "total_fee", Math.round(d(c, PRICES[type]) * count * 100) / 100.0, "status", 0,
                    "accept", type == 4 ? 0 : 1, "check_request", 0, "allow_check", 0,
                    "out_trade_no", PayRoutes.tradeNo("C", s.nextId("consult_orders")), "serviced_at", "", "address_id", 0);
            if (type == 4) { // face to face: booked now, paid once the counsellor accepts
                put(o, "serviced_at", need(r, "serviced_at", "请选择预约时间"), "address_id", r.intParam("address_id", 0));
                s.byId("addresses", s(o, "address_id"));
                return obj("id", i(o, "id"));
            }
            return PayRoutes.payNew(s, r, "consult_orders", o, d(o, "total_fee"));
        });
        s.post("consult/pay", true, r -> {
            JsonObject o = order(s, r, r.param("consult_order_id", ""));
            if (!is(o, "accept", 1)) {
                throw new StandInServer.Fail("请等待咨询师确认预约");
            }
            return PayRoutes.pay(s, r, "consult_orders", o, d(o, "total_fee"));
        });
        s.post("consult/orders", true, r -> {
            int tab = r.intParam("type", 1);
            List<Integer> statuses = TABS.get(tab >= 1 && tab <= 4 ? tab : 1);
            return s.page(r, map(where(s, "consult_orders",
                    o -> is(o, "user_id", uid(r)) && statuses.contains(i(o, "status"))), o -> orderOut(s, o)));
        });
        s.post("consult/order/cancel", true, r -> {
            JsonObject o = order(s, r, r.param("id", ""));
            if (!is(o, "status", 0)) {
                throw new StandInServer.Fail("该订单不能取消");
            }
            o.addProperty("status", -1);
            return null;
        });
        for (String action : new String[]{"agree", "refuse"}) {
            s.post("consult/order/" + action, true, r -> {
                JsonObject o = order(s, r, r.param("id", ""));
                if (!is(o, "check_request", 1)) {
                    throw new StandInServer.Fail("没有待处理的申请");
                }
                put(o, "check_request", 0, "allow_check", action.equals("agree") ? 1 : 2);
                return null;
            });
        }
        s.post("consult/order/detail", true, r -> {
            JsonObject o = order(s, r, r.param("consult_order_id", ""));
            return s.page(r, map(where(s, "consult_logs", l -> is(l, "order_id", s(o, "id"))), l -> logOut(s, o, l)));
        });
        s.post("consult/confirmEnd", true, r -> {
            JsonObject l = log(s, r, r.param("id", ""));
            if (!is(l, "status", 1)) {
                throw new StandInServer.Fail("该咨询未在进行中");
            }
            put(l, "status", 2, "is_confirm", 1, "ended_at", now());
            JsonObject o = s.byId("consult_orders", s(l, "order_id"));
            o.addProperty("surplus_count", Math.max(0, i(o, "surplus_count") - 1));
            JsonObject c = s.byId("counselors", s(o, "counselor_id"));
            c.addProperty("consult_count", i(c, "consult_count") + 1);
            if (i(o, "surplus_count") == 0) {
                o.addProperty("status", 3);
            } else {
                newSession(s, o);
            }
            return null;
        });
        s.post("consult/evaluate", true, r -> {
            JsonObject l = log(s, r, r.param("id", ""));
            int score = r.intParam("score", 0);
            if (!is(l, "status", 2) || is(l, "is_evaluate", 1)) {
                throw new StandInServer.Fail("该咨询不能评价");
            }
            if (score < 1 || score > 5) {
                throw new StandInServer.Fail("请选择评分");
            }
            JsonObject c = s.byId("counselors", s(s.byId("consult_orders", s(l, "order_id")), "counselor_id"));
            insert(s, "evaluates", "counselor_id", i(c, "id"), "user_id", uid(r), "consult_log_id", i(l, "id"),
                    "score", String.valueOf(score), "body", need(r, "content", "请输入评价内容"));
            l.addProperty("is_evaluate", 1);
            CounselorRoutes.rescore(s, c);
            return null;
        });
        s.post("consult/complain", true, r -> {
            JsonObject l = log(s, r, r.param("id", ""));
            if (is(l, "is_complain", 1)) {
                throw new StandInServer.Fail("已经投诉过了");
            }
            insert(s, "complaints", "user_id", uid(r), "consult_log_id", i(l, "id"), "content", need(r, "content", "请输入投诉内容"));
            l.addProperty("is_complain", 1);
            return null;
        });
        s.post("consult/gauges", true, r -> {
            JsonObject l = log(s, r, r.param("consult_log_id", ""));
            return map(where(s, "before_gauges", b -> is(b, "consult_log_id", s(l, "id"))), b -> {
                JsonObject g = s.byId("gauges", s(b, "gauge_id"));
                return put(pick(b, "id", "is_test", "is_pay", "gauge_id", "gauge_test_log_id"),
                        "title", s(g, "title"), "price", d(g, "price"));
            });
        });
    }

    /** A paid order starts its first session. */
    static void paid(StandInServer s, JsonObject order) {
        order.addProperty("status", 2);
        newSession(s, order);
    }

    /** The counsellor-given test of one of the signed-in user's sessions. */
    static JsonObject beforeGauge(StandInServer s, StandInServer.Request r, String consultLogId, String gaugeId) {
        JsonObject l = log(s, r, consultLogId);
        JsonObject b = first(s, "before_gauges", x -> is(x, "consult_log_id", s(l, "id")) && is(x, "gauge_id", gaugeId));
        if (b == null) {
            throw new StandInServer.Fail(404, "咨询师未发送该量表");
        }
        return b;
    }

    private static void newSession(StandInServer s, JsonObject o) {
        boolean face = is(o, "type", 4);
        insert(s, "consult_logs", "order_id", i(o, "id"), "status", face ? 0 : 1, "is_result", 0, "is_evaluate", 0,
                "is_complain", 0, "is_confirm", 0, "begined_at", face ? "" : now(), "ended_at", "");
    }

    private static JsonObject order(StandInServer s, StandInServer.Request r, String id) {
        JsonObject o = s.byId("consult_orders", id);
        if (!is(o, "user_id", uid(r))) {
            throw new StandInServer.Fail(404, "订单不存在");
        }
        return o;
    }

    private static JsonObject log(StandInServer s, StandInServer.Request r, String id) {
        JsonObject l = s.byId("consult_logs", id);
        order(s, r, s(l, "order_id"));
        return l;
    }

    private static JsonObject counselorPart(StandInServer s, JsonObject o) {
        JsonObject c = s.byId("counselors", s(o, "counselor_id"));
        return obj("counselor_name", s(c, "name"), "counselor_avatar", s(c, "avatar"), "counselor_hx", s(c, "counselor_hx"));
    }

    private static JsonObject orderOut(StandInServer s, JsonObject o) {
        JsonObject out = put(pick(o, "id", "type", "accept", "check_request", "allow_check", "out_trade_no", "count",
                "surplus_count", "created_at", "serviced_at", "total_fee", "status"));
        JsonObject address = s.find("addresses", "id", s(o, "address_id"));
        put(out, "address", address == null ? null : pick(address, "id", "address"));
        counselorPart(s, o).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private static JsonObject logOut(StandInServer s, JsonObject o, JsonObject l) {
        JsonObject out = pick(l, "id", "status", "is_result", "is_evaluate", "is_complain", "is_confirm", "begined_at", "ended_at");
        put(out, "is_send", first(s, "before_gauges", b -> is(b, "consult_log_id", s(l, "id"))) == null ? 0 : 1,
                "serviced_at", s(o, "serviced_at"), "out_trade_no", s(o, "out_trade_no"));
        counselorPart(s, o).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }
}
