/*
 * Part of the stand-in backend (see StandInServer): the chat circles (共鸣圈子) of api/CircleApi's circle/*
 * endpoints. "circles" (string ids, each with its IM group id hx_group_id and its owner, the manager) and
 * "circle_members" (circle_id, user_id, is_gag, updated_at = joined).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.server.Help.*;

final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register(StandInServer s) {
        s.post("circle/lists", false, r -> s.page(r, map(s.rows("circles"), c -> out(s, c))));
        s.post("circle/search", false, r -> s.page(r, map(where(s, "circles",
                c -> contains(s(c, "name"), r.param("keywords", ""))), c -> out(s, c))));
        s.get("circle/detail/{}", false, r -> {
            JsonObject c = s.byId("circles", r.arg(0));
            return put(out(s, c), "description", s(c, "description"),
                    "is_manager", r.user != null && is(c, "owner_id", uid(r)) ? 1 : 0,
                    "is_circleMember", r.user != null && member(s, c, r.user) != null ? 1 : 0);
        });
        s.post("circle/members", true, r -> s.page(r, members(s, circle(s, r))));
        s.post("circle/members/search", true, r -> {
            String words = r.param("keywords", "");
            return s.page(r, map(where(s, "circle_members", m -> is(m, "circle_id", s(circle(s, r), "id"))
                    && contains(s(user(s, m), "nickname"), words)), m -> memberOut(s, m)));
        });
        s.post("circle/member", true, r -> memberOut(s, target(s, circle(s, r), r)));
        s.post("circle/member/remove", true, r -> {
            JsonObject c = managed(s, circle(s, r), r);
            JsonObject m = target(s, c, r);
            if (is(m, "user_id", uid(r))) {
                throw new StandInServer.Fail("不能移除自己");
            }
            s.table("circle_members").remove(m);
            return null;
        });
        for (int gag = 0; gag <= 1; gag++) {
            int value = gag;
            s.post(gag == 1 ? "circle/member/gag" : "circle/member/ungag", true, r -> {
                JsonObject c = s.find("circles", "hx_group_id", r.param("hx_group_id", ""));
                if (c == null) {
                    throw new StandInServer.Fail(404, "圈子不存在");
                }
                target(s, managed(s, c, r), r).addProperty("is_gag", value);
                return null;
            });
        }
        s.post("circle/uploadImage", true, r -> obj("url", UserRoutes.keep(s, r, "imagePath")));
        s.post("circle/create", true, r -> {
            String name = need(r, "name", "请输入圈子名称");
            if (s.find("circles", "name", name) != null) {
                throw new StandInServer.Fail("圈子名称已存在");
            }
            JsonObject c = put(new JsonObject(), "id", String.valueOf(s.nextId("circles")), "name", name,
                    "description", need(r, "description", "请输入圈子描述"), "imagePath", need(r, "imagePath", "请上传圈子图标"),
                    "hx_group_id", String.valueOf(100000000000L + s.random.nextInt(900000000)), "owner_id", uid(r),
                    "created_at", now());
            s.table("circles").add(c);
            join(s, c, r.user);
            return out(s, c);
        });
        s.post("circle/join", true, r -> {
            JsonObject c = circle(s, r);
            if (member(s, c, r.user) != null) {
                throw new StandInServer.Fail("你已经是圈子成员");
            }
            join(s, c, r.user);
            return null;
        });
        s.post("circle/exit", true, r -> {
            JsonObject c = circle(s, r);
            JsonObject m = member(s, c, r.user);
            if (m == null) {
                throw new StandInServer.Fail("你不是圈子成员");
            }
            if (is(c, "owner_id", uid(r))) {
                throw new StandInServer.Fail("圈主不能退出，请解散圈子");
            }
            s.table("circle_members").remove(m);
            return null;
        });
        s.post("circle/dissolve", true, r -> {
            JsonObject c = managed(s, circle(s, r), r);
            remove(s, "circle_members", m -> is(m, "circle_id", s(c, "id")));
            s.table("circles").remove(c);
            return null;
        });
    }

    /** The members of a circle as entity.CircleMember reads them, the manager first. */
    static List<JsonObject> members(StandInServer s, JsonObject c) {
        List<JsonObject> rows = where(s, "circle_members", m -> is(m, "circle_id", s(c, "id")));
        rows.sort((a, b) -> (is(b, "user_id", s(c, "owner_id")) ? 1 : 0) - (is(a, "user_id", s(c, "owner_id")) ? 1 : 0));
        return map(rows, m -> memberOut(s, m));
    }

    private static JsonObject out(StandInServer s, JsonObject c) {
        return put(pick(c, "id", "name", "imagePath", "hx_group_id"),
                "number", where(s, "circle_members", m -> is(m, "circle_id", s(c, "id"))).size());
    }

    private static JsonObject user(StandInServer s, JsonObject m) {
        return s.byId("users", s(m, "user_id"));
    }

    private static JsonObject memberOut(StandInServer s, JsonObject m) {
        JsonObject u = user(s, m);
        return put(pick(u, "id", "nickname", "avatar", "hx_username"), "updated_at", s(m, "updated_at"), "is_gag", i(m, "is_gag"));
    }

    private static JsonObject circle(StandInServer s, StandInServer.Request r) {
        return s.byId("circles", need(r, "circle_id", "缺少圈子"));
    }

    private static JsonObject member(StandInServer s, JsonObject c, JsonObject u) {
        return first(s, "circle_members", m -> is(m, "circle_id", s(c, "id")) && is(m, "user_id", s(u, "id")));
    }

    private static JsonObject target(StandInServer s, JsonObject c, StandInServer.Request r) {
        JsonObject u = s.find("users", "hx_username", r.param("hx_username", ""));
        JsonObject m = u == null ? null : member(s, c, u);
        if (m == null) {
            throw new StandInServer.Fail(404, "该用户不是圈子成员");
        }
        return m;
    }

    private static JsonObject managed(StandInServer s, JsonObject c, StandInServer.Request r) {
        if (!is(c, "owner_id", uid(r))) {
            throw new StandInServer.Fail(403, "只有圈主可以操作");
        }
        return c;
    }

    private static void join(StandInServer s, JsonObject c, JsonObject u) {
        s.table("circle_members").add(obj("circle_id", s(c, "id"), "user_id", i(u, "id"), "is_gag", 0, "updated_at", now()));
    }
}
