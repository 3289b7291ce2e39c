package com.pelsaria.haiguazixinli.utils;

import android.text.TextUtils;

import com.pelsaria.haiguazixinli.base.BaseApplication;
import com.pelsaria.haiguazixinli.entity.Address;
import com.pelsaria.haiguazixinli.entity.AddressDao;
import com.pelsaria.haiguazixinli.entity.ArticleCategory;
import com.pelsaria.haiguazixinli.entity.ArticleCategoryDao;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.entity.CircleDao;
import com.pelsaria.haiguazixinli.entity.DaoSession;
import com.pelsaria.haiguazixinli.entity.FieldCategory;
import com.pelsaria.haiguazixinli.entity.FieldCategoryDao;
import com.pelsaria.haiguazixinli.entity.OrderPayParam;
import com.pelsaria.haiguazixinli.entity.TxzmCategory;
import com.pelsaria.haiguazixinli.entity.TxzmCategoryDao;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.entity.UserHXDao;
import com.pelsaria.haiguazixinli.entity.UserInfo;

import java.util.List;

/**
 * The local store of the session and of cached server data, on the greenDAO database.
 * <p>
 * The logged-in user is kept in memory as well as in its table (one row). getUser never returns
 * null: with no stored user (never logged in, after logout or clear) it is a blank UserInfo whose
 * isLogin is false. The category, field and address lists are replaced as a whole on each save;
 * circles are added or updated by their id.
 */
public class UserManager {

    /** The current user; null only until it is first loaded. */
    private static UserInfo user;

    /**
     * Fetched from the application on every call, so these methods work only once BaseApplication
     * has its session.
     */
    private static DaoSession session() {
        return BaseApplication.getInstance().getDaoSession();
    }

    // ----------------------------------------------------------------- user

    /** The current user, loaded from the store on first use. */
    public static synchronized UserInfo getUser() {
        // Loaded under the class lock, so concurrent first calls read the table only once.
        if (user == null) {
            loadUser();
        }
        return user;
    }

    /**
     * Same as getUser.
     */
    public static UserInfo getUserInfo() {
        return getUser();
    }

    /** The current user (not a UserManager instance). */
    public static UserInfo getInstance() {
        return getUser();
    }

    /** Reads the stored user into memory; a blank logged-out user when none is stored. */
    public static synchronized void loadUser() {
        // The table holds at most one row, since saveUser deletes all rows before inserting; any
        // row past the first would be ignored.
        List<UserInfo> users = session().getUserInfoDao().loadAll();
        user = users.isEmpty() ? new UserInfo() : users.get(0);
    }

    /**
     * Stores userInfo as the current user, in place of the one stored before. A response without a
     * token (a profile reload) keeps the token of the session it belongs to.
     */
    public static synchronized void saveUser(final UserInfo userInfo) {
        final UserInfo previous = user;
        // previous != userInfo skips the carry-over when the caller saves the object it got from
        // getUser, as saveToken does, so a token cleared there stays cleared.
        if (previous != null && previous != userInfo && previous.getIsLogin() && userInfo.getIsLogin()
                && TextUtils.isEmpty(userInfo.getToken())) {
            userInfo.setToken(previous.getToken());
        }
        // Delete and insert in one transaction, so a failure keeps the old row instead of leaving
        // no user.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getUserInfoDao().deleteAll();
                session().getUserInfoDao().insertOrReplace(userInfo);
            }
        });
        // Memory changes only after the write: if runInTx throws, user keeps its old value.
        user = userInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        saveUser(userInfo);
    }

    /** Replaces the token of the current user (a refreshed token from a web page). */
    public static synchronized void saveToken(String token) {
        // Changes the shared current user in place, so anyone holding it sees the new token.
        UserInfo current = getUser();
        current.setToken(token);
        saveUser(current);
    }

    /**
     * Aliases of saveToken.
     */
    public static void setToken(String token) {
        saveToken(token);
    }

    public static void updateToken(String token) {
        saveToken(token);
    }

    /** The token of the logged-in user, or null when nobody is logged in or it is empty. */
    public static synchronized String getToken() {
        UserInfo current = getUser();
        // Both checks are needed: a logged-out user may still carry an old token.
        if (!current.getIsLogin() || TextUtils.isEmpty(current.getToken())) {
            return null;
        }
        return current.getToken();
    }

    /**
     * Whether the profile a gauge test needs is filled in: nickname, birth date, education,
     * province and city (the fields UserInfoActivity edits; sex always has a value).
     */
    public static boolean isInfoComplete() {
        UserInfo current = getUser();
        // A province or city id of 0 counts as not chosen.
        return !TextUtils.isEmpty(current.getNickname())
                && !TextUtils.isEmpty(current.getBirthdate())
                && !TextUtils.isEmpty(current.getEducation())
                && current.getProvince_id() != 0
                && current.getCity_id() != 0;
    }

    /** Ends the local session (after the IM logout): the same as {@link #clear()}. */
    public static void logout() {
        clear();
    }

    /**
     * Removes the data of the current account: the user, its circles and its pending pay
     * parameters. The cached lists of the index (categories, fields, addresses) and the chat-user
     * cache stay. Afterwards getUser is a blank logged-out user.
     */
    public static synchronized void clear() {
        // One transaction, so a failing delete leaves no half-cleared account.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getUserInfoDao().deleteAll();
                session().getCircleDao().deleteAll();
                session().getOrderPayParamDao().deleteAll();
            }
        });
        // A new blank user rather than null, so getUser does not query the emptied table again.
        user = new UserInfo();
    }

    // ----------------------------------------------------------------- circles

    /** Adds the circles, replacing a stored circle with the same id; others stay. */
    public static void saveCircles(final List<Circle> circles) {
        // Null or empty saves nothing and leaves the stored circles as they are.
        if (circles == null || circles.isEmpty()) {
            return;
        }
        final CircleDao dao = session().getCircleDao();
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Circle circle : circles) {
                    // A circle without an id is inserted as it is.
                    if (circle.getId() != null) {
                        List<Circle> stored = dao.queryBuilder()
                                .where(CircleDao.Properties.Id.eq(circle.getId())).limit(1).list();
                        if (!stored.isEmpty()) {
                            // Copying the stored row's Ids makes insertOrReplace overwrite that
                            // row instead of adding a second one with the same id.
                            circle.setIds(stored.get(0).getIds());
                        }
                    }
                    dao.insertOrReplace(circle);
                }
            }
        });
    }

    public static void saveCircleList(List<Circle> circles) {
        saveCircles(circles);
    }

    // ----------------------------------------------------------------- index lists

    public static void saveArticleCategories(final List<ArticleCategory> categories) {
        // Delete and insert in one transaction: the list is never left half-replaced, and a failed
        // insert keeps the old list.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getArticleCategoryDao().deleteAll();
                session().getArticleCategoryDao().insertOrReplaceInTx(categories);
            }
        });
    }

    /** In the order they were saved. */
    public static List<ArticleCategory> getArticleCategories() {
        return session().getArticleCategoryDao().queryBuilder()
                .orderAsc(ArticleCategoryDao.Properties.Ids).list();
    }

    public static void savePsychologyCategories(final List<TxzmCategory> categories) {
        // The same whole-list replacement as saveArticleCategories.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getTxzmCategoryDao().deleteAll();
                session().getTxzmCategoryDao().insertOrReplaceInTx(categories);
            }
        });
    }

    public static void saveFields(final List<FieldCategory> fields) {
        // The same whole-list replacement as saveArticleCategories.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getFieldCategoryDao().deleteAll();
                session().getFieldCategoryDao().insertOrReplaceInTx(fields);
            }
        });
    }

    /** In the order they were saved. */
    public static List<FieldCategory> getFieldCategories() {
        return session().getFieldCategoryDao().queryBuilder()
                .orderAsc(FieldCategoryDao.Properties.Ids).list();
    }

    /** The server id of the field with this name, or null when there is none. */
    public static Integer getFieldId(String name) {
        if (name == null) {
            return null;
        }
        // Names are matched exactly; with duplicate names the first row found wins.
        List<FieldCategory> fields = session().getFieldCategoryDao().queryBuilder()
                .where(FieldCategoryDao.Properties.Name.eq(name)).limit(1).list();
        return fields.isEmpty() ? null : fields.get(0).getId();
    }

    public static void saveAddress(final List<Address> addresses) {
        // The same whole-list replacement as saveArticleCategories.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getAddressDao().deleteAll();
                session().getAddressDao().insertOrReplaceInTx(addresses);
            }
        });
    }

    /** In the order they were saved. */
    public static List<Address> getAddresses() {
        return session().getAddressDao().queryBuilder()
                .orderAsc(AddressDao.Properties.Ids).list();
    }

    // ----------------------------------------------------------------- payment, chat users

    /**
     * Keeps the parameters of the payment just started (only the latest), for the screen that
     * receives the payment result; payFrom tells which screen started it.
     */
    public static void saveOrderPayParam(final OrderPayParam param) {
        // Deleting first keeps a single row, the latest payment.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                session().getOrderPayParamDao().deleteAll();
                session().getOrderPayParamDao().insertOrReplace(param);
            }
        });
    }

    public static void savePayParam(OrderPayParam param) {
        saveOrderPayParam(param);
    }

    /**
     * The cached chat user with this IM user name. Never null: an unknown user is a UserHX with
     * only the user name set.
     */
    public static UserHX getUserByHx(String hx) {
        // A null name skips the query and yields a UserHX whose user name is null.
        if (hx != null) {
            List<UserHX> users = session().getUserHXDao().queryBuilder()
                    .where(UserHXDao.Properties.Hx_username.eq(hx)).limit(1).list();
            if (!users.isEmpty()) {
                return users.get(0);
            }
        }
        // The placeholder is not stored, so a later call queries again.
        UserHX unknown = new UserHX();
        unknown.setHx_username(hx);
        return unknown;
    }

    /** The psychology categories saved from the index, in the order they were saved. */
    public static List<TxzmCategory> getPsychologyCategories() {
        return session().getTxzmCategoryDao().queryBuilder()
                .orderAsc(TxzmCategoryDao.Properties.Ids).list();
    }

    /** The parameters of the latest payment started with saveOrderPayParam, or null when none is kept. */
    public static OrderPayParam getOrderPayParam() {
        List<OrderPayParam> params = session().getOrderPayParamDao().loadAll();
        // The last row; saveOrderPayParam keeps only one.
        return params.isEmpty() ? null : params.get(params.size() - 1);
    }
}
