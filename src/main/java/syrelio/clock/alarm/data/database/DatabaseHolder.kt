package syrelio.clock.alarm.data.database

import android.content.Context
import androidx.room.Room

/** Holds the app's one database; the models take their DAOs from [database]. */
object DatabaseHolder {
    lateinit var database: AppDatabase
        private set

    fun init(context: Context) {
        database = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "clock_database").build()
    }
}
