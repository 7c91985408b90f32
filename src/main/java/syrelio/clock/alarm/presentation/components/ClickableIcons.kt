package syrelio.clock.alarm.presentation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/** An icon button in the current content colour. */
@Composable
fun ClickableIcon(icon: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(imageVector = icon, contentDescription = null)
    }
}

/** An icon button tinted with the primary colour. */
@Composable
fun ClickableIconTint(image: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(imageVector = image, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
}

/** An icon button showing a drawable in its own colours. */
@Composable
fun ClickableImage(@DrawableRes image: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painter = painterResource(image), contentDescription = null, tint = Color.Unspecified)
    }
}

/** A text button for the button slots of an AlertDialog. */
@Composable
fun DialogButton(@StringRes resource: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = stringResource(resource))
    }
}
