/*
 * Part of the stand-in backend (see StandInServer): the organisation ("group", 圈子 page for circle
 * accounts) endpoints of api/CircleApi under group/. "organs" form the organisation tree (parent_id 0 is a
 * root; user_ids its members; hx_group_id its IM group); "notices" are posted to an organ; "applies",
 * "photos" and "tasks" (gauges to take) belong to users.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.server.Help.*;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(StandInServer s) {
        s.post("group/groupIndex", true, r -> {
            JsonObject root = root(s, r);
            return obj("adverts", array(UserRoutes.ads(s, "group")),
                    "recommend_articles", array(map(where(s, "articles",
                            a -> is(a, "kind", 2) && is(a, "is_recommend", 1)), ArticleRoutes::out)),
                    "groupName", s(root, "name"), "groupLogo", s(root, "logo"), "groupImage", s(root, "image"));
        });
        s.post("group/notice/lists", true, r -> {
            Set<String> mine = ids(subtree(s, root(s, r)));
            List<JsonObject> rows = map(where(s, "notices", n -> mine.contains(s(n, "group_id"))), n ->
                    put(pick(n, "id", "group_id", "created_at", "title", "body"), "flag", readBy(n, r.user) ? 1 : 0));
            Collections.reverse(rows);
            return s.page(r, rows);
        });
        s.post("group/notice/store", true, r -> {
            if (!is(r.user, "type", 1)) {
                throw new StandInServer.Fail(403, "请使用圈子账号发布");
            }
            JsonObject organ = s.byId("organs", r.param("group_id", ""));
            if (!ids(subtree(s, root(s, r))).contains(s(organ, "id"))) {
                throw new StandInServer.Fail(403, "不能向该组织发布");
            }
            JsonArray readBy = new JsonArray();
            readBy.add(uid(r));
            return insert(s, "notices", "group_id", i(organ, "id"), "user_id", uid(r),
                    "title", need(r, "title", "请输入标题"), "body", need(r, "body", "请输入内容"), "read_by", readBy);
        });
        // one path: with type/reason it submits an application, with status it lists them
        s.post("group/apply/lists", true, r -> {
            if (r.param("reason") != null || r.param("status") == null) {
                int type = r.intParam("type", 0);
                if (type < 1 || type > 3) {
                    throw new StandInServer.Fail("请选择申请类型");
                }
                return insert(s, "applies", "user_id", uid(r), "type", type,
                        "reason", need(r, "reason", "请输入申请理由"), "status", 0);
            }
            boolean pending = r.intParam("status", 0) == 0;
            List<JsonObject> rows = map(where(s, "applies", a -> is(a, "user_id", uid(r)) && is(a, "status", 0) == pending),
                    a -> pick(a, "id", "type", "created_at", "reason", "status"));
            Collections.reverse(rows);
            return s.page(r, rows);
        });
        s.post("group/group/uploadImage", true, r -> {
            List<String> urls = new ArrayList<>();
            for (String key : r.files.keySet()) {
                String url = s.keepFile(key.substring(key.indexOf(':') + 1).replaceAll("#\\d+$", ""), r.files.get(key));
                insert(s, "photos", "user_id", uid(r), "image", url);
                urls.add(url);
            }
            if (urls.isEmpty()) {
                throw new StandInServer.Fail("请选择图片");
            }
            return urls;
        });
        s.post("group/group/viewImage", true, r -> {
            List<JsonObject> rows = map(s.rows("photos"), p -> obj("id", i(p, "id"), "image", s(p, "image"),
                    "allow_delete", is(p, "user_id", uid(r)) ? 1 : 0));
            Collections.reverse(rows);
            return s.page(r, rows);
        });
        s.delete("group/group/image/{}", true, r -> {
            JsonObject p = s.byId("photos", r.arg(0));
            if (!is(p, "user_id", uid(r))) {
                throw new StandInServer.Fail(403, "只能删除自己上传的图片");
            }
            s.table("photos").remove(p);
            return null;
        });
        s.get("group/group/organ", true, r -> item(root(s, r)));
        s.get("group/group/organ/{}", true, r -> {
            JsonObject organ = s.byId("organs", r.arg(0));
            JsonArray users = new JsonArray();
            for (JsonElement id : organ.getAsJsonArray("user_ids")) {
                JsonObject u = s.byId("users", id.getAsString());
                users.add(put(pick(u, "id", "nickname", "avatar", "hx_username"), "name", s(u, "nickname")));
            }
            return obj("groups", array(map(children(s, organ), GroupRoutes::item)), "users", users);
        });
        s.get("group/group/my", true, r -> tree(s, root(s, r)));
        s.get("group/group/myGroup", true, r -> map(where(s, "organs", o -> !s(o, "hx_group_id").isEmpty()
                && inOrgan(s, o, r.user)), o -> pick(o, "name", "hx_group_id")));
        s.post("group/group/groupUser", true, r -> {
            String hx = need(r, "hx_group_id", "缺少群组");
            JsonObject organ = s.find("organs", "hx_group_id", hx);
            if (organ == null) {
                JsonObject circle = s.find("circles", "hx_group_id", hx);
                if (circle == null) {
                    throw new StandInServer.Fail(404, "群组不存在");
                }
                return CircleRoutes.members(s, circle);
            }
            Set<String> users = new LinkedHashSet<>();
            for (JsonObject o : subtree(s, organ)) {
                for (JsonElement id : o.getAsJsonArray("user_ids")) {
                    users.add(id.getAsString());
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (String id : users) {
                JsonObject u = s.byId("users", id);
                out.add(put(pick(u, "id", "nickname", "avatar", "hx_username"), "updated_at", s(u, "created_at"), "is_gag", 0));
            }
            return out;
        });
        s.post("group/task/index", true, r -> s.page(r, map(where(s, "tasks",
                t -> is(t, "user_id", uid(r)) && is(t, "status", r.intParam("status", 0))), t -> {
                    JsonObject g = s.byId("gauges", s(t, "gauge_id"));
                    return put(pick(t, "id", "status", "gauge_id", "gauge_test_log_id", "created_at"),
                            "group_inner_task_log_id", i(t, "id"), "gauge", pick(g, "id", "title", "price", "image"));
                })));
    }

    /** The root organ of the signed-in user's organisation (the first root for a user in none). */
    private static JsonObject root(StandInServer s, StandInServer.Request r) {
        JsonObject found = first(s, "organs", o -> is(o, "parent_id", 0) && inOrgan(s, o, r.user));
        found = found != null ? found : first(s, "organs", o -> is(o, "parent_id", 0));
        if (found == null) {
            throw new StandInServer.Fail(404, "组织不存在");
        }
        return found;
    }

    private static List<JsonObject> children(StandInServer s, JsonObject organ) {
        return where(s, "organs", o -> is(o, "parent_id", s(organ, "id")));
    }

    private static List<JsonObject> subtree(StandInServer s, JsonObject organ) {
        List<JsonObject> out = new ArrayList<>();
        out.add(organ);
        for (JsonObject c : children(s, organ)) {
            out.addAll(subtree(s, c));
        }
        return out;
    }

    private static Set<String> ids(List<JsonObject> rows) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject o : rows) {
            out.add(s(o, "id"));
        }
        return out;
    }

    /** Whether the user belongs to the organ or to one below it. */
    private static boolean inOrgan(StandInServer s, JsonObject organ, JsonObject user) {
        for (JsonObject o : subtree(s, organ)) {
            for (JsonElement id : o.getAsJsonArray("user_ids")) {
                if (id.getAsString().equals(s(user, "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject item(JsonObject organ) {
        return obj("id", i(organ, "id"), "name", s(organ, "name"), "nickname", "", "avatar", s(organ, "logo"),
                "hx_username", "");
    }

    private static JsonObject tree(StandInServer s, JsonObject organ) {
        return obj("id", i(organ, "id"), "name", s(organ, "name"),
                "groups", array(map(children(s, organ), c -> tree(s, c))));
    }

    private static boolean readBy(JsonObject notice, JsonObject user) {
        for (JsonElement id : notice.has("read_by") ? notice.getAsJsonArray("read_by") : new JsonArray()) {
            if (id.getAsString().equals(s(user, "id"))) {
                return true;
            }
        }
        return false;
    }
}
