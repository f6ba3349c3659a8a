/*
 * Opens the lecturer search-record SQLite database at version 1 and creates its table of
 * autoincrement ids and names the first time the file is made.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类描述：搜索历史帮助类
 */
public class LecturerSearchDbHelper extends SQLiteOpenHelper {

    private static String dbName = "lecturer_search_record.db";  //数据库名称
    private static Integer version = 1;                 //数据库版本号

    public LecturerSearchDbHelper(Context ctx) {
        super(ctx, dbName, null, version);
    }

    /**
     * Runs only when the database file does not exist yet; LecturerSearchHistory orders by the
     * ascending id defined here to list the newest names first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table lecturer_records(id integer primary key autoincrement,name varchar(200))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
