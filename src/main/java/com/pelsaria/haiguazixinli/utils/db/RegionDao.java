package com.pelsaria.haiguazixinli.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsaria.haiguazixinli.entity.ProvinceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads provinces and cities from the region database city.db (installed by DbAssetCopier).
 * Table "region": id INTEGER, parent_id INTEGER (the province of a city, 0 for a province),
 * name TEXT, level INTEGER (1 province, 2 city).
 */
public class RegionDao {

    private static final String TABLE = "region";
    private static final String[] COLUMNS = {"id", "name", "level"};

    private final Context context;

    public RegionDao(Context context) {
        // The application context is kept so a long-lived DAO does not hold on to a screen.
        this.context = context.getApplicationContext();
    }

    /** All provinces (level 1), in id order. The list may be changed by the caller. */
    public List<ProvinceBean> getProvinces() {
        // The argument is bound as text. SQLite's integer affinity on level still compares it as
        // the number 1.
        return query("level = ?", new String[]{"1"});
    }

    /** The regions whose parent is parentId (the cities of a province), in id order. */
    public List<ProvinceBean> getChildRegions(int parentId) {
        return query("parent_id = ?", new String[]{String.valueOf(parentId)});
    }

    /** The name of region id, or "" when there is none. */
    public String getRegionName(int id) {
        // Each call opens and closes its own connection. Nothing is shared between calls.
        SQLiteDatabase db = open();
        if (db == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            // Only the first row is read, so id is taken as unique.
            cursor = db.query(TABLE, new String[]{"name"}, "id = ?",
                    new String[]{String.valueOf(id)}, null, null, null, "1");
            // A NULL name gives "", the same as a missing row.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Returns an empty list, never null, when the database cannot be opened or nothing matches.
     */
    private List<ProvinceBean> query(String selection, String[] args) {
        List<ProvinceBean> regions = new ArrayList<>();
        SQLiteDatabase db = open();
        if (db == null) {
            return regions;
        }
        Cursor cursor = null;
        try {
            // Sorted by id as the public methods promise. The indices below follow the order of
            // COLUMNS.
            cursor = db.query(TABLE, COLUMNS, selection, args, null, null, "id");
            while (cursor.moveToNext()) {
                ProvinceBean region = new ProvinceBean();
                region.setId(cursor.getInt(0));
                region.setName(cursor.getString(1));
                region.setLevel(cursor.getInt(2));
                regions.add(region);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return regions;
    }

    /** Read-only; the asset is installed first when it is not there yet. Null if it cannot be. */
    private SQLiteDatabase open() {
        File file = context.getDatabasePath(DbAssetCopier.CITY_DB);
        // Only a missing file triggers a copy. An existing city.db is never refreshed from the
        // asset here.
        if (!file.exists()) {
            DbAssetCopier.copyCityDb(context);
            // copyCityDb does not throw, so success is known only by the file appearing.
            if (!file.exists()) {
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
