/*
 * Compose wrappers that show Google Mobile Ads native and banner ads through view-binding layouts.
 * Each *AdCustom composable keeps a nullable NativeAd in remembered state and starts a
 * PreloadNewNative request in a LaunchedEffect keyed on key and ids. It shows the matching loading
 * layout until that state is filled, then switches to the matching *AdView. Those views attach
 * their asset views to the unified NativeAdView, copy whichever ad fields exist and register the
 * ad last. The Activity overload of BannerAdView instead places an AdView in a banner layout and
 * replaces its loading view once the ad loads.
 */
package syrelio.clock.alarm.admodule

import syrelio.clock.alarm.R
import syrelio.clock.alarm.databinding.AdUnified200Binding
import syrelio.clock.alarm.databinding.AdUnified200LoadingBinding
import syrelio.clock.alarm.databinding.AdUnified65Binding
import syrelio.clock.alarm.databinding.AdUnified65LoadingBinding
import syrelio.clock.alarm.databinding.AdUnifiedBannerBinding
import syrelio.clock.alarm.databinding.AdUnifiedSmallBinding
import syrelio.clock.alarm.databinding.AdUnifiedSmallLoadingBinding
import coder.apps.space.library.extension.hasPermissions

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.view.children

import coder.apps.space.library.databinding.AdUnifiedBannerLoadingBinding

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

@Composable
fun BannerAdView(
    nativeAd: NativeAd
) {
    // The update block runs after inflation and again on recomposition, so the fields below are
    // rewritten each time a different nativeAd arrives.
    AndroidViewBinding(factory = AdUnified65Binding::inflate)
    {
        // Asset views are assigned before setNativeAd so the SDK registers them with the ad;
        // assigning them afterwards would leave them outside its click and impression tracking.
        unified.headlineView = adHeadline
        unified.bodyView = adBody
        unified.callToActionView = adCallToAction
        unified.iconView = adAppIcon
        unified.starRatingView = adStars
        // Every field is optional on a NativeAd, so each is copied only when present; an absent
        // one leaves that view's current content as it is.
        if (nativeAd.body != null) {
            adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction != null) {
            adCallToAction.text = nativeAd.callToAction
        }

        if (nativeAd.headline != null) {
            adHeadline.text = nativeAd.headline
        }

        if (nativeAd.icon != null) {
            adAppIcon.setImageDrawable(nativeAd.icon!!.drawable)
        }

        if (nativeAd.starRating != null) {
            // starRating is a Double, while the rating bar takes a Float.
            adStars.rating = nativeAd.starRating!!.toFloat()
        }

        unified.setNativeAd(nativeAd) // must call
    }
}

@Composable
fun NativeAdViewBannerLoading() {
    AndroidViewBinding(factory = AdUnified65LoadingBinding::inflate)
}

@Composable
fun BannerAdCustom(key: String, ids: List<String>) {
    val context = LocalContext.current
    // Keying remember on key and ids resets the state to null when either changes, so the loading
    // layout returns until the new request answers.
    val nativeAd = remember(key, ids) { mutableStateOf<NativeAd?>(null) }
    // The effect relaunches only when key or ids change, not on every recomposition, so one
    // request is made per key and id list.
    LaunchedEffect(key, ids) {
        with(PreloadNewNative) {
            context.fetchPreloadNativeObject(
                key,
                null,
                ids,
                object : LoadNativeAdListener {
                    override fun onAdLoaded(loadedNativeAd: NativeAd?) {
                        // Writing the MutableState from the callback triggers recomposition, which
                        // swaps the loading layout for the ad.
                        nativeAd.value = loadedNativeAd
                    }
                },
                1
            )
        }
    }
    // A listener that delivers null keeps the loading layout on screen.
    if (nativeAd.value != null) {
        BannerAdView(nativeAd.value!!)
    } else {
        NativeAdViewBannerLoading()
    }
}

@Composable
fun MediumAdView(
    nativeAd: NativeAd
) {
    AndroidViewBinding(factory = AdUnified200Binding::inflate)
    {
        // Unlike the banner and small layouts, this one also registers a media view, so
        // mediaContent can render in it.
        unified.mediaView = adMedia
        unified.headlineView = adHeadline
        unified.bodyView = adBody
        unified.callToActionView = adCallToAction
        unified.iconView = adAppIcon
        unified.starRatingView = adStars
        if (nativeAd.body != null) {
            adBody.text = nativeAd.body
        }
        if (nativeAd.callToAction != null) {
            adCallToAction.text = nativeAd.callToAction
        }
        if (nativeAd.headline != null) {
            adHeadline.text = nativeAd.headline
        }
        if (nativeAd.icon != null) {
            adAppIcon.setImageDrawable(nativeAd.icon!!.drawable)
        }
        if (nativeAd.mediaContent != null) {
            adMedia.mediaContent = nativeAd.mediaContent
        }
        if (nativeAd.starRating != null) {
            adStars.rating = nativeAd.starRating!!.toFloat()
        }
        unified.setNativeAd(nativeAd) // must call
    }
}

@Composable
fun NativeAdViewMediumLoading() {
    AndroidViewBinding(factory = AdUnified200LoadingBinding::inflate)
}

@Composable
fun MediumAdCustom(key: String, ids: List<String>) {
    val context = LocalContext.current
    // Same state and request flow as BannerAdCustom, feeding the medium layout.
    val nativeAd = remember(key, ids) { mutableStateOf<NativeAd?>(null) }
    LaunchedEffect(key, ids) {
        with(PreloadNewNative) {
            context.fetchPreloadNativeObject(
                key,
                null,
                ids,
                object : LoadNativeAdListener {
                    override fun onAdLoaded(loadedNativeAd: NativeAd?) {
                        nativeAd.value = loadedNativeAd
                    }
                },
                1
            )
        }
    }
    if (nativeAd.value != null) {
        MediumAdView(nativeAd.value!!)
    } else {
        NativeAdViewMediumLoading()
    }
}

@Composable
fun SmallAdView(
    nativeAd: NativeAd
) {
    // The small layout registers no star rating or media views, so those fields are never read
    // here.
    AndroidViewBinding(factory = AdUnifiedSmallBinding::inflate)
    {
        unified.headlineView = adHeadline
        unified.bodyView = adBody
        unified.callToActionView = adCallToAction
        unified.iconView = adAppIcon
        if (nativeAd.body != null) {
            adBody.text = nativeAd.body
        }
        if (nativeAd.callToAction != null) {
            adCallToAction.text = nativeAd.callToAction
        }
        if (nativeAd.headline != null) {
            adHeadline.text = nativeAd.headline
        }
        if (nativeAd.icon != null) {
            adAppIcon.setImageDrawable(nativeAd.icon!!.drawable)
        }
        unified.setNativeAd(nativeAd) // must call
    }
}

@Composable
fun NativeAdViewSmallLoading() {
    AndroidViewBinding(factory = AdUnifiedSmallLoadingBinding::inflate)
}

@Composable
fun SmallAdCustom(key: String, ids: List<String>) {
    val context = LocalContext.current
    val nativeAd = remember(key, ids) { mutableStateOf<NativeAd?>(null) }
    LaunchedEffect(key, ids) {
        with(PreloadNewNative) {
            // When an ad for this key and id list is already available it is assigned at once,
            // without going through the listener; the state stays nullable, so a null result keeps
            // the loading layout.
            if (context.isNativePreloadAvailable(key, ids)) {
                nativeAd.value = context.fetchNativePreloadAd(
                    key,
                    ids
                )
            } else {
                context.fetchPreloadNativeObject(
                    key,
                    null,
                    ids,
                    object : LoadNativeAdListener {
                        override fun onAdLoaded(loadedNativeAd: NativeAd?) {
                            nativeAd.value = loadedNativeAd
                        }
                    },
                    1
                )
            }
        }
    }
    if (nativeAd.value != null) {
        SmallAdView(nativeAd.value!!)
    } else {
        NativeAdViewSmallLoading()
    }
}

@Composable
fun BannerAdView(context: Activity) {
    AndroidViewBinding(AdUnifiedBannerBinding::inflate) {
        // This block can run again on recomposition. Clearing first stops loading views and
        // AdViews from stacking up; the old AdViews are destroyed, not just dropped.
        root.children.filterIsInstance<AdView>().forEach { it.destroy() }
        if (root.childCount > 0) root.removeAllViews()

        // The root's height is the ad height plus 5 dp, converted to pixels; for example, a 50 dp
        // ad at density 2.0 gives 55 dp, or 110 px.
        val adSize = getAdSize(context)
        val adHeight = adSize.height + 5

        val adHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            adHeight.toFloat(),
            context.resources.displayMetrics
        ).toInt()

        // The host's existing layout params are reused and only their height is changed, so the
        // width set by the Compose host is kept.
        val layoutParams: ViewGroup.LayoutParams = root.layoutParams
        root.setBackgroundResource(R.color.colorNativeBg)

        val loadingView=
            AdUnifiedBannerLoadingBinding.inflate(LayoutInflater.from(context), null, false)

        loadingView.root.layoutParams = ViewGroup.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        layoutParams.height = adHeightPx
        root.layoutParams = layoutParams

        // The loading view fills the root until the ad loads; the AdView is not added yet.
        root.addView(loadingView.root)
        val adsView = AdView(context)

        // Set the ad size to the ad view.
        adsView.setAdSize(adSize)

        // BANNER_NON_CDO_ID is used only for non-premium users who lack READ_PHONE_STATE; premium
        // users and anyone holding that permission get BANNER_ID.
        adsView.adUnitId = if (!context.isPremium() && !context.hasPermissions(
                arrayOf(
                    android.Manifest.permission.READ_PHONE_STATE
                )
            )
        ) BANNER_NON_CDO_ID else BANNER_ID

        adsView.adListener = object : AdListener() {
            // A failed load only calls super, so the loading view stays in place.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // Clearing the root removes the loading view before the loaded AdView is added, so
                // only the ad is shown.
                if (root.childCount > 0) root.removeAllViews()
                root.addView(adsView)
            }
        }

        val adRequest = AdRequest.Builder().build()

        adsView.loadAd(adRequest)
    }

}
