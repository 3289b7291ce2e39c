/*
 * Maps UserInfo objects to rows of table USER_INFO for the greenDAO base class, which drives every
 * insert, update and load through these callbacks. On writes, bindValues puts field n at SQL
 * parameter n + 1, and nullable fields that are null get no bind at all. On reads, readEntity
 * takes column offset + n for field n. readKey and getKey expose the _id key, and
 * updateKeyAfterInsert writes the new row id back into the object. Properties, the CREATE TABLE
 * text, both bindValues overloads and both readEntity methods must keep the same column order.
 */
package com.pelsaria.haiguazixinli.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property. Its column is "_id" even though the field
         * is named ids.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        /**
         * Primitive properties such as this one map to NOT NULL columns, so the DAO always binds
         * them and reads them without a null check.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Birthdate = new Property(5, String.class, "birthdate", false, "BIRTHDATE");
        public final static Property Education = new Property(6, String.class, "education", false, "EDUCATION");
        public final static Property Province_id = new Property(7, int.class, "province_id", false, "PROVINCE_ID");
        public final static Property City_id = new Property(8, int.class, "city_id", false, "CITY_ID");
        public final static Property Hx_username = new Property(9, String.class, "hx_username", false, "HX_USERNAME");
        public final static Property Hx_password = new Property(10, String.class, "hx_password", false, "HX_PASSWORD");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property Balance = new Property(12, String.class, "balance", false, "BALANCE");
        public final static Property GroupName = new Property(13, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(14, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property IsLogin = new Property(15, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property Type = new Property(16, int.class, "type", false, "TYPE");
    }


    /**
     * The base class uses the config for the table's statements and column layout.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also links the DAO to a DaoSession.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, so a call on every start does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the ordinal order the bind and read methods rely on. Adding a
        // column means changing all of them together and the 17-argument UserInfo constructor.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"TOKEN\" TEXT ," + // 1: token
                "\"NICKNAME\" TEXT ," + // 2: nickname
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"BIRTHDATE\" TEXT ," + // 5: birthdate
                "\"EDUCATION\" TEXT ," + // 6: education
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 7: province_id
                "\"CITY_ID\" INTEGER NOT NULL ," + // 8: city_id
                "\"HX_USERNAME\" TEXT ," + // 9: hx_username
                "\"HX_PASSWORD\" TEXT ," + // 10: hx_password
                "\"MOBILE\" TEXT ," + // 11: mobile
                "\"BALANCE\" TEXT ," + // 12: balance
                "\"GROUP_NAME\" TEXT ," + // 13: groupName
                "\"GROUP_LOGO\" TEXT ," + // 14: groupLogo
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 15: isLogin
                "\"TYPE\" INTEGER NOT NULL);"); // 16: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity for an insert or update statement built over all 17 columns in ordinal
     * order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clears the values of the previous entity first; otherwise a field skipped below because
        // it is null would keep the old entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        // A null ids leaves parameter 1 as NULL, and SQLite then assigns the next row id to the
        // INTEGER PRIMARY KEY column.
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String token = entity.getToken();
        if (token != null) {
            // SQL parameters are 1-based, so the property with ordinal 1 binds at index 2; every
            // index below is its ordinal plus one.
            stmt.bindString(2, token);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        // The primitive sex has no null check, so parameter 5 is always bound.
        stmt.bindLong(5, entity.getSex());
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(6, birthdate);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(7, education);
        }
        stmt.bindLong(8, entity.getProvince_id());
        stmt.bindLong(9, entity.getCity_id());
 
        String hx_username = entity.getHx_username();
        if (hx_username != null) {
            stmt.bindString(10, hx_username);
        }
 
        String hx_password = entity.getHx_password();
        if (hx_password != null) {
            stmt.bindString(11, hx_password);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(13, balance);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(14, groupName);
        }
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(15, groupLogo);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        stmt.bindLong(16, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(17, entity.getType());
    }

    /**
     * Same binding for a plain Android statement; keep it identical to the overload above, or rows
     * written through one path will differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getSex());
 
        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(6, birthdate);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(7, education);
        }
        stmt.bindLong(8, entity.getProvince_id());
        stmt.bindLong(9, entity.getCity_id());
 
        String hx_username = entity.getHx_username();
        if (hx_username != null) {
            stmt.bindString(10, hx_username);
        }
 
        String hx_password = entity.getHx_password();
        if (hx_password != null) {
            stmt.bindString(11, hx_password);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(13, balance);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(14, groupName);
        }
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(15, groupLogo);
        }
        stmt.bindLong(16, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(17, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, without building an entity; it returns null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's first column, so with offset 0 token
        // comes from column 1 and type from column 16. NULL text columns become null, while NOT
        // NULL integer columns are read with no null check.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthdate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // education
            cursor.getInt(offset + 7), // province_id
            cursor.getInt(offset + 8), // city_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hx_username
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hx_password
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mobile
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // balance
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupLogo
            cursor.getShort(offset + 15) != 0, // isLogin
            cursor.getInt(offset + 16) // type
        );
        // A new object on every call; the overload below refills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of the given entity, including ids, with the row's values, with
        // the same column layout as the method above.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthdate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEducation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince_id(cursor.getInt(offset + 7));
        entity.setCity_id(cursor.getInt(offset + 8));
        entity.setHx_username(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHx_password(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBalance(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupLogo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsLogin(cursor.getShort(offset + 15) != 0);
        entity.setType(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, SQLite's row id is the _id value. An entity
        // inserted with ids null into an empty table gets row id 1, so its ids becomes 1.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Reports a key only once ids has been set, by the caller or by updateKeyAfterInsert.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing rows by their _id key.
        return true;
    }
    
}
