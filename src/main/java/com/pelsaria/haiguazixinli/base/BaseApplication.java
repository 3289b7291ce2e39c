package com.pelsaria.haiguazixinli.base;

import android.app.Application;
import android.content.Context;

import com.pelsaria.haiguazixinli.entity.DaoMaster;
import com.pelsaria.haiguazixinli.entity.DaoSession;
import com.pelsaria.haiguazixinli.im.ImManager;

/**
 * The application object. It gives the context-less utils (ToastUtils, PrefsStore, UserManager)
 * the application context, owns the one greenDAO session of the local store and starts the IM.
 */
public class BaseApplication extends Application {

    /** File name of the greenDAO database (user, circles, categories, fields, addresses...). */
    private static final String DB_NAME = "haiguazixinli.db";

    private static BaseApplication instance;

    private DaoSession daoSession;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Valid only after onCreate; before that, instance is null and this throws.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before ImManager.init, so code reached from init through getInstance or getContext
        // finds the application.
        instance = this;
        // The chat kit and its listeners start with the app, so messages are received (and
        // notified) whichever screen opens first.
        ImManager.getInstance().init(this);
    }

    /**
     * Opened on first use, so the database is created only when something reads or writes it.
     * DevOpenHelper drops and recreates the tables when the schema version changes.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
            // getWritableDb opens, creates or rebuilds the database file on the calling thread.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
