/*
 * Implements AppDatabase. createOpenHelper builds a RoomOpenHelper whose delegate creates the
 * timeZones and alarms tables, checks on each open that the live tables match the expected
 * columns, and passes create, open and destructive-migration events on to the registered
 * callbacks. The invalidation tracker watches both tables, so the DAOs' streams re-query after
 * writes. Each DAO is built lazily once per database and then shared. The CREATE statements, the
 * column maps in onValidateSchema and the DAOs' column lists describe the same schema and must be
 * changed together.
 */
package syrelio.clock.alarm.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import syrelio.clock.alarm.data.database.dao.AlarmsDao;
import syrelio.clock.alarm.data.database.dao.AlarmsDao_Impl;
import syrelio.clock.alarm.data.database.dao.TimeZonesDao;
import syrelio.clock.alarm.data.database.dao.TimeZonesDao_Impl;

/**
 * Written by hand in the form Room's processor gives (Room.databaseBuilder loads it by name): the
 * processor can't run here, as it would write the given TimeZonesDao_Impl again.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unlocked read in timeZonesDao sees a fully built DAO made by another thread.
   */
  private volatile TimeZonesDao _timeZonesDao;

  /**
   * Volatile for the same unlocked read in alarmsDao.
   */
  private volatile AlarmsDao _alarmsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1 is the schema version the database file is opened at, matching the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // key is the primary key; every column is NOT NULL, matching the true flags in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timeZones` (`key` TEXT NOT NULL, `zoneId` TEXT NOT NULL, `offset` INTEGER NOT NULL, `zoneName` TEXT NOT NULL, `countryName` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // With AUTOINCREMENT, ids of deleted alarms are not reused. label, soundName and soundUri
        // are the only nullable columns, and days holds the comma-separated text from Converters.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `label` TEXT, `days` TEXT NOT NULL, `vibrate` INTEGER NOT NULL, `soundName` TEXT, `soundUri` TEXT, `repeat` INTEGER NOT NULL, `snoozeMinutes` INTEGER NOT NULL, `snoozeEnabled` INTEGER NOT NULL, `soundEnabled` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored value must equal the identity hash given to RoomOpenHelper below; Room
        // compares the two on open and refuses a mismatch, so a schema change means changing both.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9317285a6fe6c7ab3c52fbf980d9e841')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration: both tables are dropped, then each callback is told.
        db.execSQL("DROP TABLE IF EXISTS `timeZones`");
        db.execSQL("DROP TABLE IF EXISTS `alarms`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised, and user callbacks run only after
        // both.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS sync triggers before migrating; onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected columns, compared with the live table by TableInfo equality: name, type,
        // not-null flag and primary-key position (1 for key, 0 otherwise).
        final HashMap<String, TableInfo.Column> _columnsTimeZones = new HashMap<String, TableInfo.Column>(5);
        _columnsTimeZones.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeZones.put("zoneId", new TableInfo.Column("zoneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeZones.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeZones.put("zoneName", new TableInfo.Column("zoneName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeZones.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTimeZones = new TableInfo("timeZones", _columnsTimeZones, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTimeZones = TableInfo.read(db, "timeZones");
        // A mismatch makes Room fail the open with this message, naming the entity and showing
        // both layouts.
        if (!_infoTimeZones.equals(_existingTimeZones)) {
          return new RoomOpenHelper.ValidationResult(false, "timeZones(syrelio.clock.alarm.domain.model.TimeZone).\n"
                  + " Expected:\n" + _infoTimeZones + "\n"
                  + " Found:\n" + _existingTimeZones);
        }
        // Thirteen columns, the same as the CREATE statement; id is the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsAlarms = new HashMap<String, TableInfo.Column>(13);
        _columnsAlarms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // label is nullable (false), like soundName and soundUri below, matching their lack of NOT
        // NULL.
        _columnsAlarms.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("days", new TableInfo.Column("days", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("soundName", new TableInfo.Column("soundName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("soundUri", new TableInfo.Column("soundUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("snoozeMinutes", new TableInfo.Column("snoozeMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("snoozeEnabled", new TableInfo.Column("snoozeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("soundEnabled", new TableInfo.Column("soundEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarms.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAlarms = new TableInfo("alarms", _columnsAlarms, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAlarms = TableInfo.read(db, "alarms");
        if (!_infoAlarms.equals(_existingAlarms)) {
          return new RoomOpenHelper.ValidationResult(false, "alarms(syrelio.clock.alarm.domain.model.Alarm).\n"
                  + " Expected:\n" + _infoAlarms + "\n"
                  + " Found:\n" + _existingAlarms);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9317285a6fe6c7ab3c52fbf980d9e841", "9317285a6fe6c7ab3c52fbf980d9e841");
    // The file name comes from the builder's configuration, and the configured helper factory
    // opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; these two table names are what streams such as getAllStream
    // observe.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "timeZones", "alarms");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; both deletes run in one transaction, so either both tables are
    // emptied or neither is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `timeZones`");
      _db.execSQL("DELETE FROM `alarms`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint and VACUUM shrink the file; VACUUM is skipped
      // while an outer transaction is still open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO declares the type converters it needs; AlarmsDao_Impl names none.
    _typeConvertersMap.put(TimeZonesDao.class, TimeZonesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmsDao.class, AlarmsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist for this schema, and getAutoMigrations likewise returns an
    // empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TimeZonesDao timeZonesDao() {
    // Fast path without the lock once the DAO exists; the synchronized re-check ensures that two
    // first callers get the same instance.
    if (_timeZonesDao != null) {
      return _timeZonesDao;
    } else {
      synchronized(this) {
        if(_timeZonesDao == null) {
          _timeZonesDao = new TimeZonesDao_Impl(this);
        }
        return _timeZonesDao;
      }
    }
  }

  @Override
  public AlarmsDao alarmsDao() {
    // Same double-checked creation as timeZonesDao, for the alarms DAO.
    if (_alarmsDao != null) {
      return _alarmsDao;
    } else {
      synchronized(this) {
        if(_alarmsDao == null) {
          _alarmsDao = new AlarmsDao_Impl(this);
        }
        return _alarmsDao;
      }
    }
  }
}
