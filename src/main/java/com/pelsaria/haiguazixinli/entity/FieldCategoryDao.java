/*
 * Maps FieldCategory objects to rows of the FIELD_CATEGORY table for greenDAO. Properties fixes
 * the column order (ids, id, name) that createTable declares; bindValues writes by that order, and
 * readKey and readEntity read by it. The key is the nullable Long ids stored in "_id", while id is
 * a separate required int column. After an insert, updateKeyAfterInsert copies the new row id into
 * ids.
 */
package com.pelsaria.haiguazixinli.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "FIELD_CATEGORY".
 */
public class FieldCategoryDao extends AbstractDao<FieldCategory, Long> {

    public static final String TABLENAME = "FIELD_CATEGORY";

    /**
     * Properties of entity FieldCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: ids maps to "_id", while Id below is a distinct NOT NULL column,
         * so the two must not be mixed up in queries.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public FieldCategoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FieldCategoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: createTable(db, true) issues CREATE TABLE IF NOT EXISTS "FIELD_CATEGORY" (...),
        // which does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIELD_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELD_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FieldCategory entity) {
        // The statement is reused for many entities; without clearing, a null name would leave the
        // previous entity's name bound.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        // A null ids leaves parameter 1 NULL, so SQLite assigns the rowid on insert. For example,
        // ids null, id 10 and name "a" insert a row whose _id the database picks.
        if (ids != null) {
            stmt.bindLong(1, ids.longValue());
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FieldCategory entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts all three column positions, so an entity can be read from columns that
        // start later in a cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FieldCategory readEntity(Cursor cursor, int offset) {
        FieldCategory entity = new FieldCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FieldCategory entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check is needed: the column is declared NOT NULL.
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FieldCategory entity, long rowId) {
        // Example: an insert that gets rowId 5 sets ids to 5 and returns 5, so the entity can
        // later be updated or deleted by key.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FieldCategory entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FieldCategory entity) {
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write cursor values back into an existing entity through
        // readEntity(Cursor, entity, offset).
        return true;
    }
    
}
