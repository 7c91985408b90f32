/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the after-call GameZop
 * card's content, a row of the given images over a line of text in the given colours; a tap on
 * the card calls onClick.
 */
package com.calldorado.ui.views.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calldorado.android.R

@Composable
fun StateListCompose(images: List<Int>, textColor: Int, textBackgroundColor: Int, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(Color(textBackgroundColor)).clickable(onClick = onClick).padding(12.dp)
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            images.forEach { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(64.dp)) }
        }
        Text(stringResource(R.string.cdo_gamezop_text), color = Color(textColor), modifier = Modifier.padding(top = 8.dp))
    }
}
