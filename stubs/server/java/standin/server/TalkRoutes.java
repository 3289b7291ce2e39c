/*
 * Part of the stand-in backend (see StandInServer): the talks (心语) of api/TalkApi. "talks" are posted by
 * users, "replies" are the counsellors' answers to them.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static standin.server.Help.*;

final class TalkRoutes {
    private TalkRoutes() {
    }

    static void register(StandInServer s) {
        s.post("talk/lists", false, r -> {
            List<JsonObject> talks = map(s.rows("talks"), t -> out(s, t));
            Collections.reverse(talks);
            return obj("adverts", array(UserRoutes.ads(s, "talk")), "talks", s.page(r, talks));
        });
        s.post("talk/replys", false, r -> {
            JsonObject t = s.byId("talks", r.param("talk_id", ""));
            return s.page(r, map(replies(s, t), p -> obj("id", i(p, "id"), "body", s(p, "body"),
                    "created_at", s(p, "created_at"),
                    "counselor", CounselorRoutes.out(s, r, s.byId("counselors", s(p, "counselor_id"))))));
        });
        s.post("talk/create", true, r -> out(s, insert(s, "talks", "user_id", uid(r),
                "title", need(r, "title", "请输入标题"), "body", need(r, "body", "请输入内容"))));
    }

    /** A talk as entity.Talks reads it, with its first reply. */
    static JsonObject out(StandInServer s, JsonObject t) {
        List<JsonObject> replies = replies(s, t);
        JsonObject reply = null;
        if (!replies.isEmpty()) {
            JsonObject p = replies.get(0);
            JsonObject c = s.byId("counselors", s(p, "counselor_id"));
            reply = obj("counselor_id", i(c, "id"), "counselor_name", s(c, "name"), "counselor_avatar", s(c, "avatar"),
                    "body", s(p, "body"));
        }
        return put(pick(t, "id", "created_at", "title", "body"), "reply_total", replies.size(), "reply", reply);
    }

    private static List<JsonObject> replies(StandInServer s, JsonObject t) {
        return where(s, "replies", p -> is(p, "talk_id", s(t, "id")));
    }
}
