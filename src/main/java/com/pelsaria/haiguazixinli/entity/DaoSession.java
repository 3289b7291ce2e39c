/*
 * Holds one set of the nine DAOs over a single database, each with its own copy of the master's
 * DaoConfig and identity scope. The constructor first clones and scopes every config, then builds
 * each DAO on its config and this session. It then registers each DAO under its entity class so
 * the inherited generic session methods can route an entity to its DAO. clear() empties the
 * identity scopes, and the getters return the instances built once in the constructor.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; clear() acts on these and not on DaoMaster's
     * originals.
     */
    private final DaoConfig addressDaoConfig;
    private final DaoConfig articleCategoryDaoConfig;
    private final DaoConfig circleDaoConfig;
    private final DaoConfig fieldCategoryDaoConfig;
    private final DaoConfig noticeDaoConfig;
    private final DaoConfig orderPayParamDaoConfig;
    private final DaoConfig txzmCategoryDaoConfig;
    private final DaoConfig userHXDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * Created once per session and never replaced, so all code using one session shares the same
     * DAO and its cache.
     */
    private final AddressDao addressDao;
    private final ArticleCategoryDao articleCategoryDao;
    private final CircleDao circleDao;
    private final FieldCategoryDao fieldCategoryDao;
    private final NoticeDao noticeDao;
    private final OrderPayParamDao orderPayParamDao;
    private final TxzmCategoryDao txzmCategoryDao;
    private final UserHXDao userHXDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone() is taken on each master config before the identity scope is set, so each session
        // configures its own copy; get() returns null and this line throws if a DAO class was not
        // registered in DaoMaster.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        // Sets up the cache chosen by type on this copy; with IdentityScopeType.None no entity
        // cache is kept and each load builds a new object.
        addressDaoConfig.initIdentityScope(type);

        articleCategoryDaoConfig = daoConfigMap.get(ArticleCategoryDao.class).clone();
        articleCategoryDaoConfig.initIdentityScope(type);

        circleDaoConfig = daoConfigMap.get(CircleDao.class).clone();
        circleDaoConfig.initIdentityScope(type);

        fieldCategoryDaoConfig = daoConfigMap.get(FieldCategoryDao.class).clone();
        fieldCategoryDaoConfig.initIdentityScope(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        orderPayParamDaoConfig = daoConfigMap.get(OrderPayParamDao.class).clone();
        orderPayParamDaoConfig.initIdentityScope(type);

        txzmCategoryDaoConfig = daoConfigMap.get(TxzmCategoryDao.class).clone();
        txzmCategoryDaoConfig.initIdentityScope(type);

        userHXDaoConfig = daoConfigMap.get(UserHXDao.class).clone();
        userHXDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are scoped, because each DAO takes the
        // identity scope from its config when it is constructed.
        addressDao = new AddressDao(addressDaoConfig, this);
        articleCategoryDao = new ArticleCategoryDao(articleCategoryDaoConfig, this);
        circleDao = new CircleDao(circleDaoConfig, this);
        fieldCategoryDao = new FieldCategoryDao(fieldCategoryDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);
        orderPayParamDao = new OrderPayParamDao(orderPayParamDaoConfig, this);
        txzmCategoryDao = new TxzmCategoryDao(txzmCategoryDaoConfig, this);
        userHXDao = new UserHXDao(userHXDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // registerDao maps an entity class to its DAO, which is how inherited methods such as
        // insert(entity) or load(Class, key) find the right DAO; an entity class missing here
        // fails in those calls.
        registerDao(Address.class, addressDao);
        registerDao(ArticleCategory.class, articleCategoryDao);
        registerDao(Circle.class, circleDao);
        registerDao(FieldCategory.class, fieldCategoryDao);
        registerDao(Notice.class, noticeDao);
        registerDao(OrderPayParam.class, orderPayParamDao);
        registerDao(TxzmCategory.class, txzmCategoryDao);
        registerDao(UserHX.class, userHXDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config; a newly added DAO must also be listed here.
     */
    public void clear() {
        // Objects already handed out keep their values; only the cache entries are dropped, so a
        // later load reads the row again.
        addressDaoConfig.clearIdentityScope();
        articleCategoryDaoConfig.clearIdentityScope();
        circleDaoConfig.clearIdentityScope();
        fieldCategoryDaoConfig.clearIdentityScope();
        noticeDaoConfig.clearIdentityScope();
        orderPayParamDaoConfig.clearIdentityScope();
        txzmCategoryDaoConfig.clearIdentityScope();
        userHXDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance built in the constructor.
     */
    public AddressDao getAddressDao() {
        return addressDao;
    }

    public ArticleCategoryDao getArticleCategoryDao() {
        return articleCategoryDao;
    }

    public CircleDao getCircleDao() {
        return circleDao;
    }

    public FieldCategoryDao getFieldCategoryDao() {
        return fieldCategoryDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

    public OrderPayParamDao getOrderPayParamDao() {
        return orderPayParamDao;
    }

    public TxzmCategoryDao getTxzmCategoryDao() {
        return txzmCategoryDao;
    }

    public UserHXDao getUserHXDao() {
        return userHXDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
