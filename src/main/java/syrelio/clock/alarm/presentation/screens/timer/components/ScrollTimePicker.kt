package syrelio.clock.alarm.presentation.screens.timer.components

import syrelio.clock.alarm.navigation.fontName
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ScrollTimePicker(
    initialValue: Int,
    onValueChanged: (Int) -> Unit,
    maxValue: Int,
    offset: Int = 0,
) {
    val primary = MaterialTheme.colorScheme.primary
    val primaryVariant = primary.copy(alpha = 0.3f)
    // Starts in the middle of a 200-lap page range so the wheel can scroll either way as if
    // endless. With maxValue 60 and initialValue 0, this is page 5999.
    val initialPage = (maxValue * 100) + (initialValue) - 1 - offset
    val pagerState: PagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { maxValue * 200 },
    )
    // This is the page below the current one. A 224dp pager of 64dp pages with 16dp gaps fits
    // three rows (3×64 + 2×16), so it is the middle row.
    val value = pagerState.currentPage + 1

    // Keyed on value, so the callback fires only when the selected page changes. Page 6000 reports
    // 0.
    LaunchedEffect(value) {
        onValueChanged((value + offset) % maxValue)
    }

    VerticalPager(
        state = pagerState,
        modifier = Modifier.height(224.dp),
        pageSize = PageSize.Fixed(64.dp),
        pageSpacing = 16.dp,
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(60)
        )
    ) { page: Int ->
        Text(
            text = "%02d".format((page % maxValue) + offset),
            color = if (page == value) primary else primaryVariant,
            fontWeight = FontWeight.Bold,
            fontFamily = fontName,
            style = MaterialTheme.typography.displayMedium
        )
    }
}

@Composable
private fun DefaultPreview() {
    ScrollTimePicker(initialValue = 0, onValueChanged = {}, maxValue = 60)
}
