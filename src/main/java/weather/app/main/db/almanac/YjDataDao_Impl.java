/*
 * Reads YJData rows into YjData objects for YjDataDao, either as LiveData that reruns a full-table
 * query when the table changes or as a one-shot filtered query run through Room's coroutine
 * helper. Both paths map the jx, gz, ji and yi columns the same way and differ in when the
 * statement is released.
 */
package weather.app.main.db.almanac;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class YjDataDao_Impl implements YjDataDao {
    private final RoomDatabase database;

    public YjDataDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public LiveData<List<YjData>> observeAll() {
        // This statement is reused for every rerun of the LiveData query, so it cannot be released
        // after one run.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM YJData ", 0);
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"YJData"}, false, new Callable<List<YjData>>() {
            @Override
            public List<YjData> call() throws Exception {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                List<YjData> list;
                try {
                    // Each lookup throws if its column is absent, so a missing column fails before
                    // any row is read.
                    int jxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jx");
                    int gzIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gz");
                    int jiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ji");
                    int yiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "yi");
                    // An empty table gives an empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        YjData item = new YjData();
                        item.setJx(cursor.getString(jxIndex));
                        item.setGz(cursor.getString(gzIndex));
                        item.setJi(cursor.getString(jiIndex));
                        item.setYi(cursor.getString(yiIndex));
                        list.add(item);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            public void finalize() {
                // The statement is returned to Room only when this Callable is garbage collected.
                statement.release();
            }
        });
    }

    @Override
    public Object searchByNames(String jx, String gz, Continuation<? super List<YjData>> continuation) {
        // The arguments are LIKE patterns, so callers supply any % or _ wildcards; for example, jx
        // "a%" matches every jx that starts with "a". Index 1 is always jx and index 2 is gz.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM YJData WHERE jx LIKE ? AND gz LIKE ?", 2);
        if (jx == null) {
            // A null argument binds SQL NULL, and x LIKE NULL is never true, so a null jx or gz
            // yields an empty list.
            statement.bindNull(1);
        } else {
            statement.bindString(1, jx);
        }
        if (gz == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, gz);
        }
        // The continuation resumes with the mapped list once the query completes.
        return CoroutinesRoom.execute(database, false, new Callable<List<YjData>>() {
            @Override
            public List<YjData> call() throws Exception {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                List<YjData> list;
                try {
                    int jxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jx");
                    int gzIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gz");
                    int jiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ji");
                    int yiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "yi");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        YjData item = new YjData();
                        item.setJx(cursor.getString(jxIndex));
                        item.setGz(cursor.getString(gzIndex));
                        item.setJi(cursor.getString(jiIndex));
                        item.setYi(cursor.getString(yiIndex));
                        list.add(item);
                    }
                } finally {
                    cursor.close();
                    // This is a one-shot query, so the statement goes back to Room right after its
                    // single run, even when mapping throws.
                    statement.release();
                }
                return list;
            }
        }, continuation);
    }
}
