/*
 * Maps Address objects to rows of the ADDRESS table for greenDAO. Columns are addressed by fixed
 * position: 0 is the local key, 1 the server id and 2 the address text. Statements use the same
 * order, 1-based, and cursors read it offset-based. The local key is the SQLite row id, written
 * back to the object after an insert.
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
 * DAO for table "ADDRESS".
 */
public class AddressDao extends AbstractDao<Address, Long> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column _id, a nullable Long; its ordinal 0 must match the cursor offset used in
         * readKey and readEntity.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        /**
         * A primitive int, so the column is NOT NULL and a server id that was never set is stored
         * as 0.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
    }


    public AddressDao(DaoConfig config) {
        super(config);
    }
    
    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"ADDRESS\" TEXT);"); // 2: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Clearing first matters because statements are reused: a null field below is skipped, and
        // without the clear it would keep the previous entity's value.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            // A null ids stays unbound, so the INTEGER PRIMARY KEY column gets SQLite's next row
            // id, for example 1 in an empty table.
            stmt.bindLong(1, ids);
        }
        // Parameter 2 because statement parameters are 1-based while property ordinals start at 0.
        stmt.bindLong(2, entity.getId());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    /**
     * Android SQLiteStatement form of the binding above; both methods must bind the same columns
     * in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets an entity be read from a row where its columns do not start at 0, for
        // example in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        // Writing the new row id back lets the same object be updated or deleted afterwards.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Address entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        // A null ids marks an entity that was never inserted or loaded, so greenDAO treats it as
        // having no key.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
