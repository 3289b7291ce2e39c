/*
 * Maps Notice objects to rows of the NOTICE table for greenDAO, keyed by the nullable Long ids in
 * the _id column. greenDAO fills insert and update statements through bindValues and builds or
 * refills a Notice from a cursor row through readEntity. After an insert it copies the new row id
 * back into the object through updateKeyAfterInsert. Properties, createTable, the one-based bind
 * positions and the zero-based cursor offsets all follow the same order: ids, id, flag,
 * created_at, title, body. A new column must go into the same slot in every one of them.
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
 * DAO for table "NOTICE".
 */
public class NoticeDao extends AbstractDao<Notice, Long> {

    /**
     * createTable and dropTable spell the name out in their SQL rather than reading this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key. It maps to _id, an INTEGER PRIMARY KEY column, so
         * SQLite chooses the value when NULL is inserted.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        /**
         * The int fields map to NOT NULL columns; the String fields map to nullable TEXT columns.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Flag = new Property(2, int.class, "flag", false, "FLAG");
        public final static Property Created_at = new Property(3, String.class, "created_at", false, "CREATED_AT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(5, String.class, "body", false, "BODY");
    }


    public NoticeDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "NOTICE", so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID and FLAG are NOT NULL because they come from int fields; the TEXT columns accept null
        // Strings.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"FLAG\" INTEGER NOT NULL ," + // 2: flag
                "\"CREATED_AT\" TEXT ," + // 3: created_at
                "\"TITLE\" TEXT ," + // 4: title
                "\"BODY\" TEXT);"); // 5: body
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notice entity) {
        // Needed because statements are reused: without it, a field that is null now would keep
        // the value bound for the previous entity. A parameter left unbound is NULL.
        stmt.clearBindings();
 
        // A null ids stays unbound, so _id receives NULL and SQLite picks the row id on insert.
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        // The int fields are always bound, widened to long.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getFlag());
 
        // Null Strings are skipped, which leaves their parameter NULL.
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(4, created_at);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement version for a plain SQLiteStatement. The
     * two methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Notice entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getFlag());
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(4, created_at);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
    }

    /**
     * Reads the key from column offset + 0; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset + 0 to offset + 5 in Properties order, and each TEXT column is checked
     * for NULL first. For example, with offset 3 the title comes from column 7.
     */
    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        Notice entity = new Notice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // flag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // created_at
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // body
        );
        return entity;
    }
     
    /**
     * Refills an existing Notice in place and sets every field, including ids. A NULL text column
     * therefore overwrites the earlier value with null.
     */
    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setFlag(cursor.getInt(offset + 2));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Stores the row id SQLite assigned into the entity, so later updates and deletes find the
     * row. For example, a row id of 1 sets ids to 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Notice entity, long rowId) {
        entity.setIds(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing. hasKey below has no such check.
     */
    @Override
    public Long getKey(Notice entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; returns false while ids is null.
     */
    @Override
    public boolean hasKey(Notice entity) {
        return entity.getIds() != null;
    }

    /**
     * Tells greenDAO that Notice objects may be changed in place through their setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
