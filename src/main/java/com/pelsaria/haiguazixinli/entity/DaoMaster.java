/*
 * Entry point for the greenDAO storage. It names the nine DAO classes whose tables make up schema
 * version 1, creates or drops all of those tables together, and opens sessions. An OpenHelper
 * subclass opens the database file, the constructor registers each DAO's config, and newSession
 * passes those configs to a DaoSession, which clones them. The DAO lists in createAllTables,
 * dropAllTables and the constructor have to be kept identical, because DaoSession looks up each
 * config by DAO class.
 */
package com.pelsaria.haiguazixinli.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. When a database file carries a lower version, the helper calls
     * onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressDao.createTable(db, ifNotExists);
        ArticleCategoryDao.createTable(db, ifNotExists);
        CircleDao.createTable(db, ifNotExists);
        FieldCategoryDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        OrderPayParamDao.createTable(db, ifNotExists);
        TxzmCategoryDao.createTable(db, ifNotExists);
        UserHXDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AddressDao.dropTable(db, ifExists);
        ArticleCategoryDao.dropTable(db, ifExists);
        CircleDao.dropTable(db, ifExists);
        FieldCategoryDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        OrderPayParamDao.dropTable(db, ifExists);
        TxzmCategoryDao.dropTable(db, ifExists);
        UserHXDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs for a database that has no tables yet; a
            // leftover table would make creation throw.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema does not abort the upgrade;
            // onCreate then rebuilds the tables empty, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database file called name, creating or upgrading it as needed, and returns a
        // session with the default Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase, so both constructors
     * share one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressDao.class);
        registerDaoClass(ArticleCategoryDao.class);
        registerDaoClass(CircleDao.class);
        registerDaoClass(FieldCategoryDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(OrderPayParamDao.class);
        registerDaoClass(TxzmCategoryDao.class);
        registerDaoClass(UserHXDao.class);
        registerDaoClass(UserInfoDao.class);
    }
    
    public DaoSession newSession() {
        // With IdentityScopeType.Session, loading the same key twice within the returned session
        // yields the same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
