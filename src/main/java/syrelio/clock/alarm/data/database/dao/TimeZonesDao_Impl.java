/*
 * Implements the TimeZonesDao contract over a Room database for one timeZones table, whose five
 * columns map onto TimeZone's constructor arguments. The constructor builds three reusable SQL
 * helpers: an insert adapter, a delete-by-key adapter and a table-wide delete statement. The
 * suspend-style write methods each run one of these helpers inside their own transaction through
 * CoroutinesRoom.execute. There are two readers: getAll runs the query once and returns a list,
 * and getAllStream puts the same row mapping in a Flow that Room re-runs after writes to
 * timeZones. Both readers need the columns key, zoneId, offset, zoneName and countryName to be
 * present in the result.
 */
package syrelio.clock.alarm.data.database.dao;

import syrelio.clock.alarm.domain.model.TimeZone;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class TimeZonesDao_Impl implements TimeZonesDao {
  /**
   * The caller owns this database; every helper created in the constructor is tied to this
   * instance, and every method opens its transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused on each insertAll call; it binds five columns per
   * entity in the order the INSERT lists them.
   */
  private final EntityInsertionAdapter<TimeZone> __insertionAdapterOfTimeZone;

  /**
   * Despite its update-capable type, this adapter only deletes, and it matches rows on key alone,
   * so the other four fields of the passed TimeZone are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<TimeZone> __deletionAdapterOfTimeZone;

  /**
   * Used only by clear; acquire hands out the shared compiled statement, or a fresh one if it is
   * already in use, and release must return it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public TimeZonesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeZone = new EntityInsertionAdapter<TimeZone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation on any row throw instead of skipping or replacing
        // that row; placeholders 1 to 5 follow the column list, and bind below must keep that
        // order.
        return "INSERT OR ABORT INTO `timeZones` (`key`,`zoneId`,`offset`,`zoneName`,`countryName`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TimeZone entity) {
        // Indexes are 1-based and must line up with the VALUES list: key is 1, zoneId 2, offset 3,
        // zoneName 4, countryName 5.
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getZoneId());
        // Offset is stored as a SQLite integer, and the readers read it back with getInt.
        statement.bindLong(3, entity.getOffset());
        statement.bindString(4, entity.getZoneName());
        statement.bindString(5, entity.getCountryName());
      }
    };
    this.__deletionAdapterOfTimeZone = new EntityDeletionOrUpdateAdapter<TimeZone>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key identifies the row, so two TimeZone objects with the same key delete the
        // same row.
        return "DELETE FROM `timeZones` WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TimeZone entity) {
        statement.bindString(1, entity.getKey());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in timeZones is removed.
        final String _query = "DELETE FROM timeZones";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final TimeZone[] timeZone,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction dispatcher and suspends the caller
    // until it returns Unit or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The explicit transaction makes the array insert all-or-nothing: if any row aborts,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // written. An empty array commits an empty transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimeZone.insert(timeZone);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs on failure too, so the transaction never stays open on this connection after
          // the callable exits.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TimeZone timeZone, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, but that count is dropped here, so deleting
          // a key that isn't stored finishes without error.
          __deletionAdapterOfTimeZone.handle(timeZone);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The statement is acquired before the transaction opens and released in the outer
        // finally, so it goes back to the shared holder even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is not used, and clearing an empty table is a no-op that
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<TimeZone>> $completion) {
    final String _sql = "SELECT * FROM timeZones";
    // The query takes zero bind arguments; Room pools the acquired query object, and the finally
    // below releases it once after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs a plain read on Room's query dispatcher, with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimeZone>>() {
      @Override
      @NonNull
      public List<TimeZone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once before the loop, so the column order of SELECT *
          // does not matter; a missing column throws IllegalArgumentException before any row is
          // read.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          // getCount sizes the list in advance; an empty table gives an empty list, never null.
          final List<TimeZone> _result = new ArrayList<TimeZone>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimeZone _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpZoneId;
            _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
            final int _tmpOffset;
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            final String _tmpZoneName;
            _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            // Argument order must match TimeZone's constructor: key, zoneId, offset, zoneName,
            // countryName.
            _item = new TimeZone(_tmpKey,_tmpZoneId,_tmpOffset,_tmpZoneName,_tmpCountryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both steps run on success or failure, and the query object is used only once here, so
          // it is released as soon as its one run ends.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TimeZone>> getAllStream() {
    final String _sql = "SELECT * FROM timeZones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow is cold: nothing runs until it is collected. After that, Room runs the callable
    // again whenever a write invalidates the listed timeZones table, and it emits a fresh full
    // list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"timeZones"}, new Callable<List<TimeZone>>() {
      @Override
      @NonNull
      public List<TimeZone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
          final List<TimeZone> _result = new ArrayList<TimeZone>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimeZone _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpZoneId;
            _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
            final int _tmpOffset;
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            final String _tmpZoneName;
            _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item = new TimeZone(_tmpKey,_tmpZoneId,_tmpOffset,_tmpZoneName,_tmpCountryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query object stays alive because the
          // callable may run again on the next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable itself is garbage-collected, the last point
        // at which no further emission can use it.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No TypeConverter classes are needed, because every column binds as a plain string or
    // integer.
    return Collections.emptyList();
  }
}
