/*
 * Part of the stand-in backend (see StandInServer): articles of api/ArticleApi and the circle articles of
 * api/CircleApi. One table "articles" holds the three kinds: 1 home articles, 2 circle (group) articles,
 * 3 psychology articles; "categories" holds their categories by the same kind; "collections" the
 * collected ones per user.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.server.Help.*;

final class ArticleRoutes {
    private ArticleRoutes() {
    }

    static void register(StandInServer s) {
        s.post("article/lists", false, r -> {
            int category = r.intParam("category_id", 0);
            return obj("adverts", array(UserRoutes.ads(s, "article")),
                    "articles", s.page(r, list(s, 1, category, r.intParam("is_recommend", 0) == 1)));
        });
        s.post("psychology/lists", false, r -> s.page(r, list(s, 3, r.intParam("category_id", 0), false)));
        s.post("group/article/lists", true, r -> obj("categories", array(UserRoutes.categories(s, 2)),
                "articles", s.page(r, list(s, 2, r.intParam("category_id", 0), false))));
        s.post("article/search", false, r -> {
            String words = r.param("keywords", "");
            return s.page(r, map(where(s, "articles", a -> is(a, "kind", 1)
                    && (contains(s(a, "title"), words) || contains(s(a, "description"), words))), ArticleRoutes::out));
        });
        s.get("article/detail/{}", false, r -> detail(s, r, 1));
        s.get("group/article/detail/{}", true, r -> detail(s, r, 2));
        s.get("psychology/detail/{}", false, r -> detail(s, r, 3));
        for (int kind : new int[]{1, 3}) {
            String prefix = kind == 1 ? "article/" : "psychology/";
            s.post(prefix + "collect", true, r -> {
                JsonObject a = article(s, r.param("id", ""), kind);
                if (collection(s, r, a) == null) {
                    insert(s, "collections", "user_id", uid(r), "article_id", i(a, "id"), "kind", kind);
                }
                return null;
            });
            s.post(prefix + "cancelCollect", true, r -> {
                JsonObject a = article(s, r.param("id", ""), kind);
                remove(s, "collections", c -> is(c, "user_id", uid(r)) && is(c, "article_id", s(a, "id")));
                return null;
            });
        }
    }

    /** An article as entity.Article reads it. */
    static JsonObject out(JsonObject a) {
        return pick(a, "id", "title", "description", "source", "pageview", "image", "created_at");
    }

    /** The articles of the kind the signed-in user collected, newest collection first. */
    static List<JsonObject> collected(StandInServer s, StandInServer.Request r, int kind) {
        List<JsonObject> rows = map(where(s, "collections", c -> is(c, "user_id", uid(r)) && is(c, "kind", kind)),
                c -> out(s.byId("articles", s(c, "article_id"))));
        java.util.Collections.reverse(rows);
        return rows;
    }

    private static List<JsonObject> list(StandInServer s, int kind, int category, boolean recommendOnly) {
        return map(where(s, "articles", a -> is(a, "kind", kind) && (category == 0 || is(a, "category_id", category))
                && (!recommendOnly || is(a, "is_recommend", 1))), ArticleRoutes::out);
    }

    private static JsonObject article(StandInServer s, String id, int kind) {
        JsonObject a = s.byId("articles", id);
        if (!is(a, "kind", kind)) {
            throw new StandInServer.Fail(404, "文章不存在");
        }
        return a;
    }

    private static JsonObject collection(StandInServer s, StandInServer.Request r, JsonObject a) {
        return r.user == null ? null : first(s, "collections",
                c -> is(c, "user_id", uid(r)) && is(c, "article_id", s(a, "id")));
    }

    private static JsonObject detail(StandInServer s, StandInServer.Request r, int kind) {
        JsonObject a = article(s, r.arg(0), kind);
        a.addProperty("pageview", i(a, "pageview") + 1);
        return put(out(a), "body", s(a, "body"), "category_id", i(a, "category_id"),
                "collection", collection(s, r, a) == null ? 0 : 1);
    }
}
