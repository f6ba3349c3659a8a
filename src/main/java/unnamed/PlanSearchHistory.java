/*
 * Keeps a plan search history in the plan_records table opened through PlanSearchDbHelper. add
 * inserts a name only when exists finds no equal row, search returns names containing a substring
 * newest first, and trimExcess, remove and clearAll delete rows. Every method except search closes
 * its handle before returning. The shared database field holds whichever handle was opened most
 * recently.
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
public class PlanSearchHistory {

    PlanSearchDbHelper helper;
    SQLiteDatabase database;

    public PlanSearchHistory(Context context) {
        helper = new PlanSearchDbHelper(context);
    }

    //搜索单个字符串
    public List<String> search(String name) {

        // id is returned as _id, and descending id order puts the most recent insert first.
        String sql = "select id as _id,name from " + "plan_records" + " where name like ?" + " order by id " + "desc";
        List<String> list = new ArrayList<>();
        // The term is wrapped in % on both ends, so "plan" matches "plan a" and "my plan"; % or _
        // in the term act as wildcards.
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
        // Duplicates are skipped, so re-adding a name does not move it to the top.
        if (!exists(name)) {
            database = helper.getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            database.insert("plan_records", null, cv);
            database.close();
        }
    }

    //判断是否存在
    public boolean exists(String name) {
        boolean has = false;
        database = helper.getReadableDatabase();
        // Reads the full table and compares in Java; matching is exact and case-sensitive.
        Cursor cursor = database.query("plan_records", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String content = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // A null name throws NullPointerException whenever at least one row exists.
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
        database.execSQL("delete from plan_records");
        database.close();
    }

    //删除超出的数据 保持10条
    public void trimExcess() {
        database = helper.getWritableDatabase();
        // Runs only above 10 rows and deletes rows whose name lies past the newest 10 by id; with
        // 15 rows the 5 oldest names go, plus any row sharing those names.
        database.execSQL("delete from plan_records where (select count(name) from plan_records)> 10 and name in (select name from plan_records order by id desc limit (select count(name) from plan_records) offset 10 )");
        database.close();
    }

    //删除单条数据
    public void remove(String name) {
        database = helper.getWritableDatabase();
        // Deletes all rows whose name equals the argument exactly.
        database.delete("plan_records", "name=?", new String[]{name});
        database.close();
    }

}
