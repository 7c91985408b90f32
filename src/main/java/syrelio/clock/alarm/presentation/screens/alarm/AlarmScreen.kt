/*
 * Shows the alarm list screen and the bottom sheets for creating and editing alarms. AlarmScreen
 * collects the alarm list from AlarmModel as state and renders one AlarmItem per alarm. The add
 * action opens a creation sheet, and an edit sheet appears whenever the model's selectedAlarm is
 * set. Both sheets save through the model together with the context. Alarm times are stored as
 * milliseconds since midnight, built from the hour and minute only.
 */
package syrelio.clock.alarm.presentation.screens.alarm

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.navigation.TopBarScaffold
import syrelio.clock.alarm.presentation.components.BlobIconBox
import syrelio.clock.alarm.presentation.components.ClickableImage
import syrelio.clock.alarm.presentation.screens.alarm.components.AlarmItem
import syrelio.clock.alarm.presentation.screens.alarm.components.AlarmSettingsSheet
import syrelio.clock.alarm.presentation.screens.alarm.components.millisToHourAndMinute
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.util.AlarmHelper

import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.util.Calendar

@Composable
fun AlarmScreen(
    onClickSettings: () -> Unit,
    onClickLanguage: () -> Unit,
    alarmModel: AlarmModel,
) {
    val context = LocalContext.current
    // Holds local composition state, and both dismissing and saving the creation sheet reset it to
    // false.
    var showCreationDialog by remember { mutableStateOf(false) }
    val alarms by alarmModel.alarms.collectAsState()
    // Ask for the exact alarm permission when it is missing
    LaunchedEffect(Unit) {
        // The Unit key runs this once when the screen enters composition, and only on API levels
        // above TIRAMISU.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && !AlarmHelper.hasPermission(context)) {
            context.startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM").apply {
                // The package URI is a fixed literal, so the settings page opens for that package
                // name.
                data = Uri.parse("package:syrelio.clock.alarm")
            })
        }
    }
    TopBarScaffold(
        title = stringResource(R.string.alarm),
        onClickSettings = onClickSettings,
        onClickLanguage = onClickLanguage,
        actions = {
            if (!alarmModel.showFilter) {
                // The add action is hidden while the model's showFilter is true.
                ClickableImage(
                    image = R.drawable.ic_icon_add
                ) {
                    showCreationDialog = true
                }
            }
        },
        floatingActionButton = {}
    ) { pv ->
        if (alarms.isEmpty()) {
            // The placeholder shares the content area with the LazyColumn, which is empty at that
            // moment.
            BlobIconBox(R.drawable.ic_alarm)
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(pv)
        ) {
            // Keying rows by id lets Compose keep each row's state when alarms move or are
            // removed, which requires ids to be unique.
            items(alarms, key = { it.id }) {
                AlarmItem(it, alarmModel, context)
            }
            item {
                // The 80 dp trailing space leaves room below the last alarm.
                Spacer(Modifier.height(80.dp))
            }

        }
        if (showCreationDialog) {
            AlarmSettingsSheet(
                onDismissRequest = { showCreationDialog = false },
                currentAlarm = remember {
                    // Because the new alarm sits in remember, its default time stays fixed while
                    // the sheet is open.
                    Alarm(
                        time = getCurrentHourMinuteInMillis()
                    )
                },
                onSave = {
                    alarmModel.createAlarm(context, it)
                    showCreationDialog = false
                })
        }
    }
    alarmModel.selectedAlarm?.let {
        // For example, 7:30 becomes (7*60+30)*60*1000 = 27,000,000 ms, and the alarm is re-enabled
        // before the update.
        AlarmSettingsSheet(
            onDismissRequest = { alarmModel.selectedAlarm = null }, currentAlarm = it, onSave = { item ->
                // Keep only the hour and minute of the chosen time
                val (hours, minutes) = millisToHourAndMinute(item.time)
                item.time = ((hours * 60) + minutes) * 60 * 1_000L
                item.enabled = true
                alarmModel.updateAlarm(context, item)
            })
    }
}


/**
 * Uses the device's default time zone and drops seconds and milliseconds, so 14:05 gives
 * (14*60+5)*60*1000 = 50,700,000.
 */
fun getCurrentHourMinuteInMillis(): Long {
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    return (hour * 60 + minute) * 60 * 1000L
}
