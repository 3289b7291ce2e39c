/*
 * Maps Circle objects to and from the SQLite table CIRCLE through greenDAO's AbstractDao, keyed by
 * the nullable Long ids in column _id. Properties, createTable, both bindValues overloads and both
 * readEntity overloads share one column order: ids, id, name, imagePath, number, hx_group_id.
 * Adding or reordering a field therefore means changing all of them together. An insert with ids
 * null lets SQLite pick the row id, which updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "CIRCLE".
 */
public class CircleDao extends AbstractDao<Circle, Long> {

    public static final String TABLENAME = "CIRCLE";

    /**
     * Properties of entity Circle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the field's column index. For example, Number is ordinal 4, so it is
         * bound as parameter 5 and read at offset+4.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Number = new Property(4, int.class, "number", false, "NUMBER");
        public final static Property Hx_group_id = new Property(5, String.class, "hx_group_id", false, "HX_GROUP_ID");
    }


    public CircleDao(DaoConfig config) {
        super(config);
    }
    
    public CircleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if CIRCLE already exists; IF
        // NOT EXISTS makes repeated calls harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CIRCLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" TEXT ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"IMAGE_PATH\" TEXT ," + // 3: imagePath
                "\"NUMBER\" INTEGER NOT NULL ," + // 4: number
                "\"HX_GROUP_ID\" TEXT);"); // 5: hx_group_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, DROP TABLE fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIRCLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Circle entity) {
        // Clearing first keeps values bound for an earlier entity on this statement from leaking
        // into this one when a field is null.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        // A null ids is left unbound, so on insert the INTEGER PRIMARY KEY column receives a new
        // row id.
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
        // number is a primitive int and its column is NOT NULL, so it is bound unconditionally.
        stmt.bindLong(5, entity.getNumber());
 
        String hx_group_id = entity.getHx_group_id();
        if (hx_group_id != null) {
            stmt.bindString(6, hx_group_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Circle entity) {
        // Same bindings as the DatabaseStatement overload, applied to a plain SQLiteStatement; the
        // two overloads must stay in step.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
        stmt.bindLong(5, entity.getNumber());
 
        String hx_group_id = entity.getHx_group_id();
        if (hx_group_id != null) {
            stmt.bindString(6, hx_group_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Circle readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the ordinal, so the row may start at any column of the
        // cursor; each nullable TEXT column maps NULL back to a null String.
        Circle entity = new Circle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagePath
            cursor.getInt(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // hx_group_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Circle entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The NUMBER column is NOT NULL, so its value is read without a null check.
        entity.setNumber(cursor.getInt(offset + 4));
        entity.setHx_group_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Circle entity, long rowId) {
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Circle entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Circle entity) {
        // True once ids is set, which updateKeyAfterInsert does after each insert.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
