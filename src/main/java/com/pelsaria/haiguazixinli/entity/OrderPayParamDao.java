/*
 * Maps OrderPayParam objects to rows of the ORDER_PAY_PARAM table for greenDAO, keyed by the
 * nullable Long ids stored in _id. greenDAO fills insert and update statements through bindValues
 * and rebuilds or refills objects from cursor rows through the two readEntity methods. After an
 * insert it writes the new row id back with updateKeyAfterInsert. Nineteen columns line up across
 * Properties, createTable, the bind positions and the cursor offsets: the property with ordinal n
 * binds at n + 1 and reads from column offset + n. PAY_FROM is the only NOT NULL column.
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
 * DAO for table "ORDER_PAY_PARAM".
 */
public class OrderPayParamDao extends AbstractDao<OrderPayParam, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out rather than reading this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "ORDER_PAY_PARAM";

    /**
     * Properties of entity OrderPayParam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make ids the primary key. It maps to _id rather than to a
         * column named after the field.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        /**
         * Each String property maps to an upper-case column of the same name. Its ordinal gives
         * the bind index (ordinal + 1) and the cursor column (offset + ordinal).
         */
        public final static Property Counselor_id = new Property(1, String.class, "counselor_id", false, "COUNSELOR_ID");
        public final static Property Counselor_hx = new Property(2, String.class, "counselor_hx", false, "COUNSELOR_HX");
        public final static Property Counselor_name = new Property(3, String.class, "counselor_name", false, "COUNSELOR_NAME");
        public final static Property Counselor_icon = new Property(4, String.class, "counselor_icon", false, "COUNSELOR_ICON");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Count = new Property(6, String.class, "count", false, "COUNT");
        public final static Property Nickname = new Property(7, String.class, "nickname", false, "NICKNAME");
        public final static Property Age = new Property(8, String.class, "age", false, "AGE");
        public final static Property Sex = new Property(9, String.class, "sex", false, "SEX");
        /**
         * description sits at ordinal 10, so it binds at 11 and is read from offset + 10.
         */
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        public final static Property Price = new Property(11, String.class, "price", false, "PRICE");
        public final static Property Serviced_at = new Property(12, String.class, "serviced_at", false, "SERVICED_AT");
        public final static Property Address_id = new Property(13, String.class, "address_id", false, "ADDRESS_ID");
        public final static Property Order_id = new Property(14, String.class, "order_id", false, "ORDER_ID");
        public final static Property Gauge_id = new Property(15, String.class, "gauge_id", false, "GAUGE_ID");
        public final static Property Gauge_name = new Property(16, String.class, "gauge_name", false, "GAUGE_NAME");
        public final static Property Consult_log_id = new Property(17, String.class, "consult_log_id", false, "CONSULT_LOG_ID");
        /**
         * The only int property. payFrom becomes the column PAY_FROM, at ordinal 18 and bind index
         * 19.
         */
        public final static Property PayFrom = new Property(18, int.class, "payFrom", false, "PAY_FROM");
    }


    public OrderPayParamDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to AbstractDao together with the table config.
     */
    public OrderPayParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ORDER_PAY_PARAM",
        // so running it against an existing table leaves the table and its rows alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY lets SQLite choose the key when NULL is inserted. PAY_FROM is
        // NOT NULL because it comes from an int, and every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_PAY_PARAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"COUNSELOR_ID\" TEXT ," + // 1: counselor_id
                "\"COUNSELOR_HX\" TEXT ," + // 2: counselor_hx
                "\"COUNSELOR_NAME\" TEXT ," + // 3: counselor_name
                "\"COUNSELOR_ICON\" TEXT ," + // 4: counselor_icon
                "\"TYPE\" TEXT ," + // 5: type
                "\"COUNT\" TEXT ," + // 6: count
                "\"NICKNAME\" TEXT ," + // 7: nickname
                "\"AGE\" TEXT ," + // 8: age
                "\"SEX\" TEXT ," + // 9: sex
                "\"DESCRIPTION\" TEXT ," + // 10: description
                "\"PRICE\" TEXT ," + // 11: price
                "\"SERVICED_AT\" TEXT ," + // 12: serviced_at
                "\"ADDRESS_ID\" TEXT ," + // 13: address_id
                "\"ORDER_ID\" TEXT ," + // 14: order_id
                "\"GAUGE_ID\" TEXT ," + // 15: gauge_id
                "\"GAUGE_NAME\" TEXT ," + // 16: gauge_name
                "\"CONSULT_LOG_ID\" TEXT ," + // 17: consult_log_id
                "\"PAY_FROM\" INTEGER NOT NULL);"); // 18: payFrom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored. With false, SQLite reports an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_PAY_PARAM\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from one entity, binding positions 1 to 19 in column order. Each
     * null field is skipped, so its parameter stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderPayParam entity) {
        // Needed because statements are reused: without it, a field that is null for this entity
        // would keep the value bound for the previous one.
        stmt.clearBindings();
 
        // A null ids leaves parameter 1 NULL, which makes SQLite assign a new row id on insert.
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        // The position is ordinal + 1, so counselor_id (ordinal 1) binds at 2.
        String counselor_id = entity.getCounselor_id();
        if (counselor_id != null) {
            stmt.bindString(2, counselor_id);
        }
 
        String counselor_hx = entity.getCounselor_hx();
        if (counselor_hx != null) {
            stmt.bindString(3, counselor_hx);
        }
 
        String counselor_name = entity.getCounselor_name();
        if (counselor_name != null) {
            stmt.bindString(4, counselor_name);
        }
 
        String counselor_icon = entity.getCounselor_icon();
        if (counselor_icon != null) {
            stmt.bindString(5, counselor_icon);
        }
 
        // type is bound as whatever String it holds; no check limits it to "1"-"4".
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(7, count);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }
 
        // sex is stored as the String it holds; no check limits it to the two codes.
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
 
        // price is stored as TEXT, so SQL comparisons or sorts on PRICE are by text; for example,
        // "10" sorts before "9".
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, price);
        }
 
        String serviced_at = entity.getServiced_at();
        if (serviced_at != null) {
            stmt.bindString(13, serviced_at);
        }
 
        String address_id = entity.getAddress_id();
        if (address_id != null) {
            stmt.bindString(14, address_id);
        }
 
        // order_id binds at 15, one past its ordinal of 14.
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(15, order_id);
        }
 
        String gauge_id = entity.getGauge_id();
        if (gauge_id != null) {
            stmt.bindString(16, gauge_id);
        }
 
        String gauge_name = entity.getGauge_name();
        if (gauge_name != null) {
            stmt.bindString(17, gauge_name);
        }
 
        // The last String column, at position 18.
        String consult_log_id = entity.getConsult_log_id();
        if (consult_log_id != null) {
            stmt.bindString(18, consult_log_id);
        }
        // payFrom is always bound, widened from int to long, since PAY_FROM is NOT NULL.
        stmt.bindLong(19, entity.getPayFrom());
    }

    /**
     * Performs the same bindings as the DatabaseStatement version for a raw SQLiteStatement. Both
     * methods must change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderPayParam entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String counselor_id = entity.getCounselor_id();
        if (counselor_id != null) {
            stmt.bindString(2, counselor_id);
        }
 
        String counselor_hx = entity.getCounselor_hx();
        if (counselor_hx != null) {
            stmt.bindString(3, counselor_hx);
        }
 
        String counselor_name = entity.getCounselor_name();
        if (counselor_name != null) {
            stmt.bindString(4, counselor_name);
        }
 
        String counselor_icon = entity.getCounselor_icon();
        if (counselor_icon != null) {
            stmt.bindString(5, counselor_icon);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(7, count);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, price);
        }
 
        String serviced_at = entity.getServiced_at();
        if (serviced_at != null) {
            stmt.bindString(13, serviced_at);
        }
 
        String address_id = entity.getAddress_id();
        if (address_id != null) {
            stmt.bindString(14, address_id);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(15, order_id);
        }
 
        String gauge_id = entity.getGauge_id();
        if (gauge_id != null) {
            stmt.bindString(16, gauge_id);
        }
 
        String gauge_name = entity.getGauge_name();
        if (gauge_name != null) {
            stmt.bindString(17, gauge_name);
        }
 
        String consult_log_id = entity.getConsult_log_id();
        if (consult_log_id != null) {
            stmt.bindString(18, consult_log_id);
        }
        stmt.bindLong(19, entity.getPayFrom());
    }

    /**
     * Reads the key from column offset + 0; a NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset + 0 to offset + 18 in constructor argument order.
     * Each TEXT column is checked for NULL first, so a NULL cell becomes a null field. For
     * example, with offset 2 the price (ordinal 11) comes from column 13.
     */
    @Override
    public OrderPayParam readEntity(Cursor cursor, int offset) {
        OrderPayParam entity = new OrderPayParam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // counselor_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // counselor_hx
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // counselor_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // counselor_icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // count
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // age
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // price
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // serviced_at
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // order_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gauge_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // gauge_name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // consult_log_id
            cursor.getInt(offset + 18) // payFrom
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, including ids, so a NULL cell clears
     * the earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, OrderPayParam entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCounselor_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCounselor_hx(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCounselor_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCounselor_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setServiced_at(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrder_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGauge_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGauge_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setConsult_log_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Read without a NULL check because PAY_FROM is NOT NULL.
        entity.setPayFrom(cursor.getInt(offset + 18));
     }
    
    /**
     * Writes the row id SQLite returned into ids, so the same object can then be updated or
     * deleted by key. For example, a row id of 5 sets ids to 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(OrderPayParam entity, long rowId) {
        entity.setIds(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, and also for an entity whose ids is still null.
     */
    @Override
    public Long getKey(OrderPayParam entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a check, so the argument must be non-null. Returns false
     * whenever ids is null, as it is after the no-argument constructor.
     */
    @Override
    public boolean hasKey(OrderPayParam entity) {
        return entity.getIds() != null;
    }

    /**
     * Tells greenDAO that the entity's fields may be set in place through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
