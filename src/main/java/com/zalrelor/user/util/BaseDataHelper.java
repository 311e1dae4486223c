/*
 * Opens the "errands.db" SQLite database through OrmLite at version 1. onCreate creates the
 * SearchKeyWord table, and onUpgrade adds a serverId column only when checkColumnExist1 reports it
 * missing. getDataDao caches one DAO in a field that close clears.
 */
package com.zalrelor.user.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalrelor.user.bean.SearchKeyWord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.Serializable;
import java.sql.SQLException;

@Deprecated
public class BaseDataHelper extends OrmLiteSqliteOpenHelper {

    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "errands.db";

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Holds one DAO at a time; after the first getDataDao call it is returned whatever table class
     * is passed, until close resets it.
     */
    protected Dao<Serializable, Integer> dao = null;

    public BaseDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(this.connectionSource, SearchKeyWord.class);
        } catch (SQLException e) {
            Log.e(BaseDataHelper.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // SQLite rejects ADD COLUMN for a column that already exists, so the check lets this
            // upgrade run more than once without failing.
            if (!checkColumnExist1(db, "SearchKeyWord", "serverId")) {
                db.execSQL("ALTER TABLE SearchKeyWord ADD COLUMN serverId VARCHAR");
            }
        } catch (Exception e) {
            Log.e(BaseDataHelper.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
        // Clearing the cache makes the next getDataDao call fetch a DAO again.
        dao = null;
    }


    public Dao<Serializable, Integer> getDataDao(Class tableClass) throws SQLException {
        if (dao == null) {
            dao = getDao(tableClass);
        }
        return dao;
    }

    private boolean checkColumnExist1(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but the cursor still carries the column names, and
            // getColumnIndex gives -1 for an absent one; any query error leaves the result false.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Log.e("DBHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}
