package com.pelsaria.haiguazixinli.entity;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.b.a_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity, each with its own copy of the master's config so session settings stay
 * separate.
 */
public class DaoSession extends c_2 {

    private final a_2 addressDaoConfig;
    private final a_2 articleCategoryDaoConfig;
    private final a_2 circleDaoConfig;
    private final a_2 fieldCategoryDaoConfig;
    private final a_2 noticeDaoConfig;
    private final a_2 orderPayParamDaoConfig;
    private final a_2 txzmCategoryDaoConfig;
    private final a_2 userHXDaoConfig;
    private final a_2 userInfoDaoConfig;

    private final AddressDao addressDao;
    private final ArticleCategoryDao articleCategoryDao;
    private final CircleDao circleDao;
    private final FieldCategoryDao fieldCategoryDao;
    private final NoticeDao noticeDao;
    private final OrderPayParamDao orderPayParamDao;
    private final TxzmCategoryDao txzmCategoryDao;
    private final UserHXDao userHXDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // a() is taken on each master config before the identity scope is set, so each session
        // configures its own copy; get() returns null and this line throws if a DAO class was not
        // registered in DaoMaster.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).a();
        // The identity scope type passed to the session is applied to this DAO's config.
        addressDaoConfig.a(type);

        articleCategoryDaoConfig = daoConfigMap.get(ArticleCategoryDao.class).a();
        articleCategoryDaoConfig.a(type);

        circleDaoConfig = daoConfigMap.get(CircleDao.class).a();
        circleDaoConfig.a(type);

        fieldCategoryDaoConfig = daoConfigMap.get(FieldCategoryDao.class).a();
        fieldCategoryDaoConfig.a(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).a();
        noticeDaoConfig.a(type);

        orderPayParamDaoConfig = daoConfigMap.get(OrderPayParamDao.class).a();
        orderPayParamDaoConfig.a(type);

        txzmCategoryDaoConfig = daoConfigMap.get(TxzmCategoryDao.class).a();
        txzmCategoryDaoConfig.a(type);

        userHXDaoConfig = daoConfigMap.get(UserHXDao.class).a();
        userHXDaoConfig.a(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(type);

        // DAOs are built only after every config is prepared, and each gets this session.
        addressDao = new AddressDao(addressDaoConfig, this);
        articleCategoryDao = new ArticleCategoryDao(articleCategoryDaoConfig, this);
        circleDao = new CircleDao(circleDaoConfig, this);
        fieldCategoryDao = new FieldCategoryDao(fieldCategoryDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);
        orderPayParamDao = new OrderPayParamDao(orderPayParamDaoConfig, this);
        txzmCategoryDao = new TxzmCategoryDao(txzmCategoryDaoConfig, this);
        userHXDao = new UserHXDao(userHXDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Maps each entity class to its DAO so the base session can find the DAO for a given
        // entity.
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
     * Calls c() on every config; a newly added DAO must also be listed here.
     */
    public void clear() {
        addressDaoConfig.c();
        articleCategoryDaoConfig.c();
        circleDaoConfig.c();
        fieldCategoryDaoConfig.c();
        noticeDaoConfig.c();
        orderPayParamDaoConfig.c();
        txzmCategoryDaoConfig.c();
        userHXDaoConfig.c();
        userInfoDaoConfig.c();
    }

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
