/*
 * Part of the stand-in backend (see StandInServer): paying orders. Every order row (tables
 * "consult_orders", "gauge_orders", "recharges") has status 0 while unpaid. pay_type "5" pays from the
 * user's balance at once (refused when it is too low); "2" (WeChat) and "3" (Alipay) answer the parameters
 * entity.OrderPay reads for the payment SDK and leave the order unpaid: only the gateway's notification
 * (POST pay/notify with out_trade_no, which a test may send itself) marks it paid.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static standin.server.Help.*;

final class PayRoutes {
    static final String[] ORDER_TABLES = {"consult_orders", "gauge_orders", "recharges"};

    private PayRoutes() {
    }

    static void register(StandInServer s) {
        s.post("recharge/pay", true, r -> {
            double money;
            try {
                money = Double.parseDouble(r.param("money", "0"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (!(money > 0)) {
                throw new StandInServer.Fail("请输入正确的充值金额");
            }
            if ("5".equals(r.param("pay_type"))) {
                throw new StandInServer.Fail("不能用余额充值");
            }
            JsonObject c = insert(s, "recharges", "user_id", uid(r), "money", money(money), "status", 0,
                    "out_trade_no", tradeNo("R", s.nextId("recharges")), "payed_at", "");
            return payNew(s, r, "recharges", c, money);
        });
        // Payment gateways sign the notifications they send. This stub checks no signature: any
        // POST with a known out_trade_no marks that order paid if it is still unpaid.
        s.post("pay/notify", false, r -> {
            String no = need(r, "out_trade_no", "缺少 out_trade_no");
            for (String table : ORDER_TABLES) {
                JsonObject order = s.find(table, "out_trade_no", no);
                if (order != null) {
                    if (is(order, "status", 0)) {
                        paid(s, table, order);
                    }
                    return "success";
                }
            }
            throw new StandInServer.Fail(404, "订单不存在");
        });
    }

    static String tradeNo(String prefix, int id) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format("%04d", id);
    }

    /** Pays a just-made order; the order is dropped again when the payment is refused. */
    static JsonObject payNew(StandInServer s, StandInServer.Request r, String table, JsonObject order, double amount) {
        try {
            return pay(s, r, table, order, amount);
        } catch (StandInServer.Fail f) {
            s.table(table).remove(order);
            throw f;
        }
    }

    /** Pays the unpaid order of the signed-in user the way the request's pay_type says. */
    static JsonObject pay(StandInServer s, StandInServer.Request r, String table, JsonObject order, double amount) {
        if (!is(order, "user_id", uid(r))) {
            throw new StandInServer.Fail(404, "订单不存在");
        }
        if (!is(order, "status", 0)) {
            throw new StandInServer.Fail("订单已支付或已取消");
        }
        String type = need(r, "pay_type", "请选择支付方式");
        JsonObject out = obj("id", i(order, "id"));
        String no = s(order, "out_trade_no");
        switch (type) {
            case "5":
                double balance = d(r.user, "balance");
                if (balance < amount) {
                    throw new StandInServer.Fail("余额不足，请先充值");
                }
                r.user.addProperty("balance", money(balance - amount));
                order.addProperty("pay_type", 5);
                paid(s, table, order);
                return out;
            case "2":
                order.addProperty("pay_type", 2);
                // A WeChat Pay app payment takes its prepayid from a unified-order call and is
                // signed with the merchant's API key. Here appid and partnerid are fixed values,
                // prepayid is made from the trade number, and the sign uses the fixed key
                // "standin".
                put(out, "appid", "wxstandin000000", "partnerid", "1900000109", "prepayid", "wx" + no,
                        "noncestr", UserRoutes.randomHex(s, 32), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "package", "Sign=WXPay");
                return put(out, "sign", md5("appid=" + s(out, "appid") + "&noncestr=" + s(out, "noncestr")
                        + "&package=Sign=WXPay&partnerid=" + s(out, "partnerid") + "&prepayid=" + s(out, "prepayid")
                        + "&timestamp=" + s(out, "timestamp") + "&key=standin").toUpperCase(Locale.ROOT));
            case "3":
                order.addProperty("pay_type", 3);
                String content = "app_id=2021000000000000&biz_content=" + enc(obj("out_trade_no", no,
                        "total_amount", money(amount), "subject", "订单" + no, "product_code", "QUICK_MSECURITY_PAY").toString())
                        + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(StandInServer.BASE + "pay/notify")
                        + "&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
                // Alipay's RSA2 sign is an SHA256-with-RSA signature made with the merchant's
                // private key. This stub uses only the URL-encoded hex MD5 of the content.
                return put(out, "order_string", content + "&sign=" + enc(md5(content)));
            default:
                throw new StandInServer.Fail("不支持的支付方式");
        }
    }

    /** What follows a payment: the order is paid and its goods are handed out. */
    static void paid(StandInServer s, String table, JsonObject order) {
        order.addProperty("status", 1);
        order.addProperty(table.equals("recharges") ? "payed_at" : "paid_at", now());
        if (table.equals("recharges")) {
            JsonObject u = s.byId("users", s(order, "user_id"));
            u.addProperty("balance", money(d(u, "balance") + d(order, "money")));
        } else if (table.equals("gauge_orders")) {
            GaugeRoutes.paid(s, order);
        } else {
            OrderRoutes.paid(s, order);
        }
        StandInServer.log("paid " + s(order, "out_trade_no"));
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String v) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
