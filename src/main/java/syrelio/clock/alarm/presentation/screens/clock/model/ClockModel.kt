/*
 * Keeps the user's world clocks in the database through TimeZonesDao and shows them as a StateFlow
 * that is sorted again each time the sort order changes. The sort order starts from the
 * "clockSortOrder" preference, and updateSortOrder replaces it in memory. Reading timeZones
 * returns a catalog of every canonical platform zone, built once on first read. Writing timeZones
 * replaces the whole stored selection, and deleteTimeZone removes one entry. getDateWithOffset
 * formats a zone's current time through TimeHelper.
 */
package syrelio.clock.alarm.presentation.screens.clock.model

import syrelio.clock.alarm.data.database.DatabaseHolder
import syrelio.clock.alarm.data.database.dao.TimeZonesDao
import syrelio.clock.alarm.domain.model.SortOrder
import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.util.Preferences
import syrelio.clock.alarm.util.TimeHelper

import android.icu.util.TimeZone.SystemTimeZoneType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

/** The world clocks: the stored selection, the catalog of zones to choose from, and their times. */
class ClockModel(private val timeZonesDao: TimeZonesDao) : ViewModel() {

    /**
     * Null when no name is stored or the stored name matches no SortOrder entry. The list then
     * keeps the order in which the DAO emits it.
     */
    private val sortOrder = MutableStateFlow(
        Preferences.getString("clockSortOrder", null).let { name -> SortOrder.entries.find { it.name == name } }
    )

    /** The stored zones, in the chosen sort order (as stored while none is chosen). */
    val selectedTimeZones: StateFlow<List<TimeZone>> =
        combine(timeZonesDao.getAllStream(), sortOrder) { zones, order ->
            when (order) {
                // Plain String comparison, so it is case-sensitive. sortedBy is stable, so zones
                // with the same name keep the DAO's order.
                SortOrder.ALPHABETIC -> zones.sortedBy { it.zoneName }
                // offset is in ms and is fixed when the zone enters the catalog, e.g. -18000000
                // (UTC-5) sorts before 3600000 (UTC+1).
                SortOrder.OFFSET -> zones.sortedBy { it.offset }
                null -> zones
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Built on the first read of timeZones and then reused for the life of the model. Every offset
     * is taken at the same instant, now.
     */
    private val catalog by lazy {
        val now = System.currentTimeMillis()
        // CANONICAL_LOCATION with no region and no offset filter returns all canonical location
        // zone ids.
        android.icu.util.TimeZone.getAvailableIDs(SystemTimeZoneType.CANONICAL_LOCATION, null, null)
            .map { id ->
                val zoneName = id.substringAfterLast('/').replace('_', ' ')
                // getRegion gives the id's region code, and Locale("", code).displayCountry names
                // that country in the default locale, e.g. "America/New_York" gives region "US"
                // and zone name "New York".
                val countryName = Locale("", android.icu.util.TimeZone.getRegion(id)).displayCountry
                // The first field joins id, zone name and country with commas. getOffset(now)
                // includes daylight saving in force at that moment.
                TimeZone("$id,$zoneName,$countryName", id, java.util.TimeZone.getTimeZone(id).getOffset(now), zoneName, countryName)
            }
            .sortedWith(compareBy({ it.countryName }, { it.zoneName }))
    }

    /** Read: every zone the platform knows, to search in. Written: the user's selection, which is stored. */
    var timeZones: List<TimeZone>
        get() = catalog
        set(value) {
            // The list is copied into an array now, before the coroutine runs later.
            val selection = value.toTypedArray()
            viewModelScope.launch {
                // clear runs before insertAll, so the stored selection ends up exactly equal to
                // the value written.
                timeZonesDao.clear()
                timeZonesDao.insertAll(*selection)
            }
        }

    /**
     * Runs on viewModelScope, so the call returns before the row is gone. The change reaches
     * selectedTimeZones through the DAO stream.
     */
    fun deleteTimeZone(timeZone: TimeZone) {
        viewModelScope.launch { timeZonesDao.delete(timeZone) }
    }

    /**
     * combine recomputes selectedTimeZones from the latest zones with the new order.
     */
    fun updateSortOrder(sortOrder: SortOrder) {
        this.sortOrder.value = sortOrder
    }

    /** The date and the time (small part after " |") in the zone [zoneId] at [millis]. */
    fun getDateWithOffset(zoneId: String, millis: Long = System.currentTimeMillis()): Pair<String, String> =
        TimeHelper.formatDateTime(
            TimeHelper.getTimeByZone(java.util.TimeZone.getTimeZone(zoneId)).apply { timeInMillis = millis }
        )

    companion object {
        // Builds the model with the shared DatabaseHolder.timeZonesDao, so the model itself needs
        // no constructor arguments from callers.
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { ClockModel(DatabaseHolder.timeZonesDao) }
        }
    }
}
