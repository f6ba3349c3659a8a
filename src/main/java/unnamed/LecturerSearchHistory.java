/*
 * Keeps a lecturer search history in the lecturer_records table opened through
 * LecturerSearchDbHelper. add inserts a name only when exists finds no equal row, search returns
 * names containing a substring newest first, and trimExcess, remove and clearAll delete rows.
 * Every method except search closes its handle before returning. Each call overwrites the shared
 * database field.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索历史帮助类
 */
public class LecturerSearchHistory {

    LecturerSearchDbHelper helper;
    SQLiteDatabase database;

    public LecturerSearchHistory(Context context) {
        helper = new LecturerSearchDbHelper(context);
    }

    //搜索单个字符串
    public List<String> search(String name) {

        // The id comes back as _id, and rows are sorted by descending id, so the latest insert is
        // listed first.
        String sql = "select id as _id,name from " + "lecturer_records" + " where name like ?" + " order by id " + "desc";
        List<String> list = new ArrayList<>();
        // The term is wrapped in %, so "li" matches both "li" and "oliver"; a % or _ inside the
        // term also acts as a wildcard.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{"%" + name + "%"});
        while (cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            list.add(data);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    //添加数据
    public void add(String name) {
        // A name already stored is not inserted again, so it keeps its old id and position.
        if (!exists(name)) {
            database = helper.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            database.insert("lecturer_records", null, cv);
            database.close();
        }
    }

    //判断是否存在
    public boolean exists(String name) {
        boolean has = false;
        database = helper.getReadableDatabase();
        // Every row is loaded and compared in Java; the match is exact and case-sensitive.
        Cursor cursor = database.query("lecturer_records", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String content = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // A null name throws NullPointerException once the table has any row.
            if (name.equals(content))
                has = true;
        }
        if (cursor != null)
            cursor.close();
        database.close();
        return has;
    }

    //删除全部数据
    public void clearAll() {
        database = helper.getWritableDatabase();
        database.execSQL("delete from lecturer_records");
        database.close();
    }

    //删除超出的数据 保持10条
    public void trimExcess() {
        database = helper.getWritableDatabase();
        // Acts only when more than 10 rows exist, deleting rows whose name falls after the newest
        // 10 by id; with 12 rows the 2 oldest names go, together with any row sharing one of them.
        database.execSQL("delete from lecturer_records where (select count(name) from lecturer_records)> 10 and name in (select name from lecturer_records order by id desc limit (select count(name) from lecturer_records) offset 10 )");
        database.close();
    }

    //删除单条数据
    public void remove(String name) {
        database = helper.getWritableDatabase();
        // Removes every row whose name equals the argument exactly.
        database.delete("lecturer_records", "name=?", new String[]{name});
        database.close();
    }

}
