/*
 * Part of the stand-in backend (see StandInServer): the counsellors of api/CounselorApi — lists with
 * field filter and sort flag, details, recommendations, follows ("follows") and evaluations ("evaluates").
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.server.Help.*;

final class CounselorRoutes {
    private CounselorRoutes() {
    }

    static void register(StandInServer s) {
        s.post("counselor/lists", false, r -> {
            int field = r.intParam("field_id", 0);
            List<JsonObject> rows = where(s, "counselors", c -> field == 0 || hasField(c, field));
            String[] sortKeys = {null, null, "consult_count", "evaluate_score", "fans_count"}; // flag: R.array.hot + 1
            int flag = r.intParam("flag", 1);
            if (flag > 1 && flag < sortKeys.length) {
                rows.sort(Comparator.comparingDouble((JsonObject c) -> d(c, sortKeys[flag])).reversed());
            }
            return s.page(r, map(rows, c -> out(s, r, c)));
        });
        s.get("counselor/detail/{}", false, r -> out(s, r, s.byId("counselors", r.arg(0))));
        s.get("counselor/recommend", false, r -> map(where(s, "counselors", c -> is(c, "is_recommend", 1)),
                c -> out(s, r, c)));
        s.post("counselor/follow", true, r -> {
            JsonObject c = s.byId("counselors", r.param("counselor_id", ""));
            if (follow(s, r, c) != null) {
                throw new StandInServer.Fail("已经关注过了");
            }
            insert(s, "follows", "user_id", uid(r), "counselor_id", i(c, "id"));
            c.addProperty("fans_count", i(c, "fans_count") + 1);
            return null;
        });
        s.post("counselor/unfollow", true, r -> {
            JsonObject c = s.byId("counselors", r.param("counselor_id", ""));
            if (follow(s, r, c) == null) {
                throw new StandInServer.Fail("尚未关注");
            }
            remove(s, "follows", f -> is(f, "user_id", uid(r)) && is(f, "counselor_id", s(c, "id")));
            c.addProperty("fans_count", Math.max(0, i(c, "fans_count") - 1));
            return null;
        });
        s.post("counselor/evaluates", false, r -> {
            JsonObject c = s.byId("counselors", r.param("counselor_id", ""));
            return s.page(r, map(where(s, "evaluates", e -> is(e, "counselor_id", s(c, "id"))), e -> {
                JsonObject u = s.find("users", "id", s(e, "user_id"));
                return obj("avatar", s(u, "avatar"), "nickname", s(u, "nickname"), "created_at", s(e, "created_at"),
                        "body", s(e, "body"), "score", s(e, "score"));
            }));
        });
    }

    /** A counsellor as Counselor / CounselorList / Follow read it, with is_fans for the signed-in user. */
    static JsonObject out(StandInServer s, StandInServer.Request r, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("field_ids");
        o.remove("is_recommend");
        JsonArray fields = new JsonArray();
        for (JsonObject f : s.rows("fields")) {
            if (hasField(c, i(f, "id"))) {
                fields.add(pick(f, "id", "name"));
            }
        }
        return put(o, "fields", fields, "is_fans", follow(s, r, c) == null ? 0 : 1);
    }

    /** Recomputes a counsellor's score as the rounded mean of the evaluations' scores. */
    static void rescore(StandInServer s, JsonObject c) {
        List<JsonObject> all = where(s, "evaluates", e -> is(e, "counselor_id", s(c, "id")));
        double sum = 0;
        for (JsonObject e : all) {
            sum += d(e, "score");
        }
        if (!all.isEmpty()) {
            c.addProperty("evaluate_score", (int) Math.round(sum / all.size()));
        }
    }

    private static boolean hasField(JsonObject c, int field) {
        for (JsonElement e : c.has("field_ids") ? c.getAsJsonArray("field_ids") : new JsonArray()) {
            if (e.getAsInt() == field) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject follow(StandInServer s, StandInServer.Request r, JsonObject c) {
        return r.user == null ? null : first(s, "follows",
                f -> is(f, "user_id", uid(r)) && is(f, "counselor_id", s(c, "id")));
    }
}
