/*
 * Wraps a MyDatabaseHelper over a file "my.db" in the app's files directory, with the helper
 * version taken from Config.getVerCode, behind a lazily created singleton. Each method gets a
 * database from the helper on every call and passes straight through to SQLiteDatabase rawQuery,
 * insert, update, delete or execSQL. Counts and row ids are turned into booleans. The class is
 * marked deprecated.
 */
package com.zalrelor.user.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrelor.user.update.Config;

@Deprecated
public class DBUtil {
	
	
	/**
	 * One instance per process; the Context of the first getInstance call builds it, and later
	 * contexts are ignored.
	 */
	private static DBUtil dbutil = null;
	

    private MyDatabaseHelper myDatabaseHelper = null;
    private static String DB_NAME="";
	private DBUtil(Context context) {
		DB_NAME ="/my.db";
		// The helper version is whatever Config.getVerCode returns.
		myDatabaseHelper = new MyDatabaseHelper(context, context.getFilesDir().toString()+ DB_NAME, null, Config.getVerCode(context));
	}
	
	/**
	 * Creates the instance on the first call only; later calls return it unchanged.
	 */
	public static DBUtil getInstance(Context context){
		if(dbutil == null){
			dbutil = new DBUtil(context);
		}
		return dbutil;
	}
	
	/**
	 * 判断表是否存在
	 * @return 存在：true
	 */
	public boolean TableIsExist(String TableName){
		// Counts rows in sqlite_master with type 'table' and the given name. Null input gives
		// false, and any exception is printed and also yields false.
		boolean result = false;
	    if(TableName == null){
	        return false;
	    }
		 Cursor cursor = null;
		 try {
			 SQLiteDatabase db = myDatabaseHelper.getWritableDatabase();
			 String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
	         // The name is bound as a parameter after trimming, so " orders " looks up "orders".
	         cursor = db.rawQuery(sql, new String[]{TableName.trim()});
	         if(cursor != null && cursor.moveToNext()){
	              int count = cursor.getInt(0);
	                  if(count>0){
	                      result = true;
	                  }
	          }
	        } catch (Exception e) {
	          e.printStackTrace();
	        } finally {
	          if(cursor != null) {
	            cursor.close();
	          }
	        }
	        return result; 
	 }
	
    /**
     * The returned Cursor is left open; the caller owns it and must close it.
     */
    public Cursor SelectTable(String sql,String[] keyArgs) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getReadableDatabase();
        Cursor cur = sqLiteDatabase.rawQuery(sql,keyArgs);
        return cur;
    }
    
    public Boolean InsterTable(String table, ContentValues cv) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        // insert returns -1 on failure and the new row id otherwise; only a positive id maps to
        // true.
        long result = sqLiteDatabase.insert(table, null, cv);
        return result > 0;
    }
    
    public Boolean UpdateTable(String table, ContentValues cv, String where, String[] whereArgs) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        // update returns the number of rows changed, so true means at least one row matched the
        // where clause.
        int index = sqLiteDatabase.update(table, cv, where, whereArgs);
        return index > 0;
    }
/**
 * 清空表内容
 */
    public boolean ClearTable(String tableName, String whereClause, String[] whereArgs){
    	SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        // A null whereClause deletes every row, and the result is true only if something was
        // deleted.
        int index = sqLiteDatabase.delete(tableName,whereClause,whereArgs);
        return index > 0;
    }

    /**
     * 删除表
     */
    public boolean DropTable(String tableName){
        // The existence check lets a missing table be skipped instead of raising an SQL error; the
        // method returns true either way.
        if(TableIsExist(tableName)){
        	SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
            sqLiteDatabase.execSQL("drop table "+tableName);
        }
    	return true;
    }
}
