/*
 * Maps UserHX profiles to rows of one SQLite table for greenDAO. The six columns keep one order
 * everywhere: Properties ordinals 0 to 5, the CREATE TABLE columns, bind indices 1 to 6 in
 * bindValues, and cursor positions offset to offset + 5 in readEntity. ids is the nullable primary
 * key; insert writes the new row id back into the entity, and later updates and deletes find the
 * row by it.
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
 * DAO for table "USER_HX".
 */
public class UserHXDao extends AbstractDao<UserHX, Long> {

    public static final String TABLENAME = "USER_HX";

    /**
     * Properties of entity UserHX.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Ids has the primary-key flag, so finding a profile by hx_username needs a query on
         * Hx_username, not a key lookup.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Hx_username = new Property(3, String.class, "hx_username", false, "HX_USERNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Updated_at = new Property(5, String.class, "updated_at", false, "UPDATED_AT");
    }


    public UserHXDao(DaoConfig config) {
        super(config);
    }
    
    public UserHXDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes the call fail when the table already exists; IF NOT EXISTS turns
        // it into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL, matching the primitive int id; the four text columns and _id accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HX\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NICKNAME\" TEXT ," + // 2: nickname
                "\"HX_USERNAME\" TEXT ," + // 3: hx_username
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"UPDATED_AT\" TEXT);"); // 5: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHX entity) {
        // Statements are reused across entities, so clearing is needed: each null text field below
        // skips its bind and must end up as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            // A null ids leaves _id as NULL, and SQLite assigns the next row id to an INTEGER
            // PRIMARY KEY on insert.
            stmt.bindLong(1, ids);
        }
        // The bind index is the property ordinal plus one: id has ordinal 1 and index 2.
        stmt.bindLong(2, entity.getId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String hx_username = entity.getHx_username();
        if (hx_username != null) {
            stmt.bindString(4, hx_username);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(6, updated_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHX entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String hx_username = entity.getHx_username();
        if (hx_username != null) {
            stmt.bindString(4, hx_username);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(6, updated_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserHX readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset; with offset 2, ids is at 2, id at 3 and updated_at at
        // 7. id is read without a null check because its column is NOT NULL.
        UserHX entity = new UserHX( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hx_username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // updated_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserHX entity, int offset) {
        // Fills an existing entity in place, overwriting all six fields, including with null where
        // the column is NULL.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHx_username(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdated_at(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserHX entity, long rowId) {
        // Writing the row id back gives the entity a key, so hasKey turns true and getKey returns
        // it.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserHX entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserHX entity) {
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
