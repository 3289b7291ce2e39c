/*
 * Part of the stand-in backend (see StandInServer): the user endpoints of api/UserApi — SMS codes, logins,
 * profile, password and mobile changes, feedback, the home page, videos and the user's own lists.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.server.Help.*;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StandInServer s) {
        s.post("user/sendSms", false, r -> {
            String mobile = need(r, "mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new StandInServer.Fail("手机号格式不正确");
            }
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(mobile, code);
            // No SMS is sent. The code only goes to the log and to smsCodes, where a test can read
            // it.
            StandInServer.log("SMS code for " + mobile + ": " + code);
            return null;
        });
        s.post("user/login", false, r -> {
            String mobile = need(r, "mobile", "请输入手机号");
            checkCode(s, mobile, r.param("verify_code"));
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                int id = s.nextId("users");
                u = insert(s, "users", "mobile", mobile, "username", "", "password", "", "type", 0,
                        "nickname", "用户" + mobile.substring(mobile.length() - 4), "avatar", "", "sex", 0,
                        "birthdate", "", "education", "", "province_id", 0, "city_id", 0,
                        "hx_username", "hxu" + id, "hx_password", randomHex(s, 12), "balance", "0.00");
            }
            return signIn(u);
        });
        s.post("user/passwordLogin", false, r -> {
            JsonObject u = s.find("users", "mobile", need(r, "mobile", "请输入手机号"));
            return signIn(checkPassword(u, r.param("password"), "手机号或密码错误"));
        });
        s.post("group/user/login", false, r -> {
            JsonObject u = s.find("users", "username", need(r, "username", "请输入账号"));
            if (u != null && !is(u, "type", 1)) {
                u = null;
            }
            return signIn(checkPassword(u, r.param("password"), "账号或密码错误"));
        });
        s.get("user", true, r -> userOut(r.user));
        s.post("user/modifyProfile", true, r -> {
            for (String key : new String[]{"avatar", "nickname", "birthdate", "education"}) {
                if (r.param(key) != null) {
                    r.user.addProperty(key, r.param(key));
                }
            }
            for (String key : new String[]{"sex", "province_id", "city_id"}) {
                if (r.param(key) != null) {
                    r.user.addProperty(key, r.intParam(key, 0));
                }
            }
            return userOut(r.user);
        });
        s.post("user/uploadAvatar", true, r -> obj("url", keep(s, r, "avatar")));
        s.post("user/resetPassword", false, r -> { // reset by SMS: a new password is sent to the mobile
            String mobile = need(r, "mobile", "请输入手机号");
            checkCode(s, mobile, r.param("verify_code"));
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) {
                throw new StandInServer.Fail("该手机号未注册");
            }
            String password = String.format("%06d", s.random.nextInt(1000000));
            u.addProperty("password", password);
            // The new password is only written to the log; nothing is sent to the phone.
            StandInServer.log("SMS new password for " + mobile + ": " + password);
            return null;
        });
        s.post("user/modifyPassword", true, r -> {
            setPassword(r.user, r);
            return null;
        });
        s.post("user/modifyMobile", true, r -> {
            String mobile = need(r, "mobile", "请输入手机号");
            JsonObject other = s.find("users", "mobile", mobile);
            if (other != null && other != r.user) {
                throw new StandInServer.Fail("该手机号已被使用");
            }
            checkCode(s, mobile, r.param("verify_code"));
            r.user.addProperty("mobile", mobile);
            return userOut(r.user);
        });
        s.post("user/info", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.values("ids[]")) {
                JsonObject u = s.find("users", "hx_username", id);
                JsonObject c = s.find("counselors", "counselor_hx", id);
                if (u != null) {
                    out.add(put(pick(u, "id", "nickname", "hx_username", "avatar"), "updated_at", s(u, "created_at")));
                } else if (c != null) {
                    out.add(obj("id", i(c, "id"), "nickname", s(c, "name"), "hx_username", id,
                            "avatar", s(c, "avatar"), "updated_at", ""));
                }
            }
            return out;
        });
        s.post("feedback/create", true, r ->
                insert(s, "feedbacks", "user_id", uid(r), "content", need(r, "content", "请输入反馈内容")));
        s.get("about", false, r -> new JsonPrimitive(s(s.db, "about")));
        s.post("index", false, r -> obj(
                "article_categories", array(categories(s, 1)),
                "adverts", array(ads(s, "home")),
                "recommend_articles", array(map(where(s, "articles",
                        a -> is(a, "kind", 1) && is(a, "is_recommend", 1)), ArticleRoutes::out)),
                "address", array(map(s.rows("addresses"), a -> pick(a, "id", "address"))),
                "fields", array(map(s.rows("fields"), f -> pick(f, "id", "name"))),
                "psychologyCategories", array(categories(s, 3))));
        s.post("video/lists", false, r -> s.page(r, map(s.rows("videos"), v -> pick(v, "id", "title", "image", "video"))));

        // the user's own lists
        s.post("user/follow", true, r -> s.page(r, map(where(s, "follows", f -> is(f, "user_id", uid(r))),
                f -> CounselorRoutes.out(s, r, s.byId("counselors", s(f, "counselor_id"))))));
        s.post("user/collections", true, r -> s.page(r, ArticleRoutes.collected(s, r, 1)));
        s.post("psychology/collections", true, r -> s.page(r, ArticleRoutes.collected(s, r, 3)));
        s.post("user/talks", true, r -> s.page(r, map(where(s, "talks", t -> is(t, "user_id", uid(r))),
                t -> TalkRoutes.out(s, t))));
        s.post("user/consult", true, r -> s.page(r, map(where(s, "consult_orders",
                o -> is(o, "user_id", uid(r)) && i(o, "status") >= 2),
                o -> pick(o, "id", "nickname", "sex", "age", "created_at", "description"))));
        s.post("user/test", true, r -> s.page(r, map(where(s, "gauge_test_logs",
                l -> is(l, "user_id", uid(r)) && is(l, "status", r.intParam("status", 0))),
                l -> GaugeRoutes.myGauge(s, l, 0))));
        s.post("user/gauge", true, r -> s.page(r, map(where(s, "gauge_orders",
                o -> is(o, "user_id", uid(r)) && is(o, "status", 0)),
                o -> GaugeRoutes.myGauge(s, o, d(o, "price")))));
        s.post("user/rechargeLogs", true, r -> s.page(r, map(where(s, "recharges",
                c -> is(c, "user_id", uid(r)) && is(c, "status", 1)),
                c -> obj("money", s(c, "money"), "payed_at", s(c, "payed_at"),
                        "pay_type", is(c, "pay_type", 2) ? "微信" : "支付宝"))));
    }

    /** The user as UserInfo reads it (no password). */
    static JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    static List<JsonObject> categories(StandInServer s, int kind) {
        return map(where(s, "categories", c -> is(c, "kind", kind)), c -> pick(c, "id", "name"));
    }

    static List<JsonObject> ads(StandInServer s, String place) {
        return map(where(s, "ads", a -> is(a, "place", place)), a -> pick(a, "image", "type", "url_id", "name"));
    }

    /** Keeps the uploaded file of the multipart part and gives its URL. */
    static String keep(StandInServer s, StandInServer.Request r, String part) {
        for (String key : r.files.keySet()) {
            if (key.startsWith(part + ":")) {
                return s.keepFile(key.substring(part.length() + 1).replaceAll("#\\d+$", ""), r.files.get(key));
            }
        }
        throw new StandInServer.Fail("请选择图片");
    }

    static String randomHex(StandInServer s, int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) {
            b.append(Integer.toHexString(s.random.nextInt(16)));
        }
        return b.toString();
    }

    private static void checkCode(StandInServer s, String mobile, String code) {
        if (code == null || code.isEmpty()) {
            throw new StandInServer.Fail("请输入验证码");
        }
        if (!code.equals(s.smsCodes.get(mobile))) {
            throw new StandInServer.Fail("验证码错误");
        }
        s.smsCodes.remove(mobile);
    }

    private static JsonObject checkPassword(JsonObject u, String password, String message) {
        if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(password)) {
            throw new StandInServer.Fail(message);
        }
        return u;
    }

    private static void setPassword(JsonObject u, StandInServer.Request r) {
        String password = need(r, "password", "请输入密码");
        if (password.length() < 6) {
            throw new StandInServer.Fail("密码至少6位");
        }
        if (!password.equals(r.param("password_confirmation"))) {
            throw new StandInServer.Fail("两次输入的密码不一致");
        }
        u.addProperty("password", password);
    }

    private static JsonObject signIn(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return userOut(u);
    }
}
