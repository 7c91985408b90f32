package syrelio.clock.alarm.data.database

import android.content.Context
import androidx.room.Room

/** Holds the app's one database; the models take their DAOs from it. */
object DatabaseHolder {
    lateinit var database: AppDatabase
        private set

    val timeZonesDao get() = database.timeZonesDao()

    val alarmsDao get() = database.alarmsDao()

    fun init(context: Context) {
        database = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "clock_database").build()
    }
}
