/*
 * Implements AlarmsDao with hand-written SQL. insert, update and delete each run one adapter call
 * in a write transaction through CoroutinesRoom.execute, and both reads share query, which maps
 * cursor rows to Alarm by column name. bindColumns serves insert and update alike, so its indexes
 * 2 to 13 must follow COLUMNS and the SET list of the update statement. getAllStream keeps its
 * statement for the flow's life and re-runs query whenever the alarms table is invalidated.
 */
package syrelio.clock.alarm.data.database.dao;

import syrelio.clock.alarm.data.database.Converters;
import syrelio.clock.alarm.domain.model.Alarm;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

/** Written by hand in the form of TimeZonesDao_Impl, since no Room processor runs here. */
@SuppressWarnings("unchecked")
public final class AlarmsDao_Impl implements AlarmsDao {
  /**
   * Used in the INSERT column list, whose placeholders bindColumns fills in this order; the UPDATE
   * spells the same names out.
   */
  private static final String COLUMNS = "`time`,`enabled`,`label`,`days`,`vibrate`,`soundName`,`soundUri`,`repeat`,`snoozeMinutes`,`snoozeEnabled`,`soundEnabled`,`isDefault`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

  private final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

  private final EntityDeletionOrUpdateAdapter<Alarm> __updateAdapterOfAlarm;

  public AlarmsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 binds NULL, so SQLite gives the row a new id.
        return "INSERT OR ABORT INTO `alarms` (`id`," + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Alarm entity) {
        // A nonzero id is inserted as given; if that row already exists, INSERT OR ABORT fails the
        // insert with an exception.
        statement.bindLong(1, entity.getId());
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is matched; an alarm with no stored row deletes nothing and raises no error.
        return "DELETE FROM `alarms` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Alarm entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is both set and matched, bound from the same value at 1 and 14, so the row keeps its
        // id; when no row matches, nothing changes and no error follows.
        return "UPDATE OR ABORT `alarms` SET `id` = ?,`time` = ?,`enabled` = ?,`label` = ?,`days` = ?,`vibrate` = ?,`soundName` = ?,`soundUri` = ?,`repeat` = ?,`snoozeMinutes` = ?,`snoozeEnabled` = ?,`soundEnabled` = ?,`isDefault` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Alarm entity) {
        statement.bindLong(1, entity.getId());
        bindColumns(statement, entity);
        statement.bindLong(14, entity.getId());
      }
    };
  }

  /** Binds every column but `id` to the indexes 2 to 13, in the order of COLUMNS. */
  private static void bindColumns(final SupportSQLiteStatement statement, final Alarm entity) {
    statement.bindLong(2, entity.getTime());
    // Booleans are stored as 1 or 0, and query reads any nonzero value back as true.
    statement.bindLong(3, entity.getEnabled() ? 1 : 0);
    bindNullable(statement, 4, entity.getLabel());
    // Days are stored as text, e.g. [1, 3] as "1,3".
    statement.bindString(5, Converters.fromDays(entity.getDays()));
    statement.bindLong(6, entity.getVibrate() ? 1 : 0);
    bindNullable(statement, 7, entity.getSoundName());
    bindNullable(statement, 8, entity.getSoundUri());
    statement.bindLong(9, entity.getRepeat() ? 1 : 0);
    statement.bindLong(10, entity.getSnoozeMinutes());
    statement.bindLong(11, entity.getSnoozeEnabled() ? 1 : 0);
    statement.bindLong(12, entity.getSoundEnabled() ? 1 : 0);
    statement.bindLong(13, entity.isDefault() ? 1 : 0);
  }

  /**
   * A null binds SQL NULL; only the nullable text columns go through here.
   */
  private static void bindNullable(final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object insert(final Alarm alarm, final Continuation<? super Long> $completion) {
    // true runs the callable on Room's transaction dispatcher, or directly if the caller is
    // already inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() {
        __db.beginTransaction();
        try {
          // Returns the new row's id; for an id of 0 that is the id SQLite generated.
          final Long _result = __insertionAdapterOfAlarm.insertAndReturnId(alarm);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Alarm alarm, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // Updates the row matched by id; the changed-row count that handle returns is not passed
          // on.
          __updateAdapterOfAlarm.handle(alarm);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Alarm alarm, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAlarm.handle(alarm);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<Alarm>> $completion) {
    // No arguments to bind; the statement goes back to Room's pool in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM alarms", 0);
    // Lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Alarm>>() {
      @Override
      @NonNull
      public List<Alarm> call() throws Exception {
        try {
          return query(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Alarm>> getAllStream() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM alarms", 0);
    // Watches the alarms table: the flow emits the current list, then queries again after each
    // invalidation of that table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"alarms"}, new Callable<List<Alarm>>() {
      @Override
      @NonNull
      public List<Alarm> call() throws Exception {
        return query(_statement);
      }

      @Override
      protected void finalize() {
        // Every re-query needs the statement, so it is released only when the callable itself is
        // finalized.
        _statement.release();
      }
    });
  }

  private List<Alarm> query(final RoomSQLiteQuery statement) {
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      // Columns are found by name, so the table's column order doesn't matter; a missing column
      // throws.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _time = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _enabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _label = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _days = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _vibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
      final int _soundName = CursorUtil.getColumnIndexOrThrow(_cursor, "soundName");
      final int _soundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUri");
      final int _repeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _snoozeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeMinutes");
      final int _snoozeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozeEnabled");
      final int _soundEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "soundEnabled");
      final int _isDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow Alarm's constructor order: id, time, enabled, label, days, vibrate,
        // soundName, soundUri, repeat, snoozeMinutes, snoozeEnabled, soundEnabled, isDefault.
        // Converters.toDays parses the days text back, so "1,3" gives [1, 3].
        _result.add(new Alarm(_cursor.getInt(_id), _cursor.getLong(_time), _cursor.getInt(_enabled) != 0,
            _cursor.isNull(_label) ? null : _cursor.getString(_label),
            Converters.toDays(_cursor.getString(_days)), _cursor.getInt(_vibrate) != 0,
            _cursor.isNull(_soundName) ? null : _cursor.getString(_soundName),
            _cursor.isNull(_soundUri) ? null : _cursor.getString(_soundUri),
            _cursor.getInt(_repeat) != 0, _cursor.getInt(_snoozeMinutes), _cursor.getInt(_snoozeEnabled) != 0,
            _cursor.getInt(_soundEnabled) != 0, _cursor.getInt(_isDefault) != 0));
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping throws, e.g. when toDays meets days text that isn't
      // comma-separated integers.
      _cursor.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Days are converted by calling Converters directly, so Room needs no converters for this DAO.
    return Collections.emptyList();
  }
}
