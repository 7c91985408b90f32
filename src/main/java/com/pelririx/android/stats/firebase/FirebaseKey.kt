package com.pelririx.android.stats.firebase

/**
 * Events forwarded to the Firebase listener. A number in a name is the count (or, for the
 * retention keys, the day after the first start) at which it fires.
 */
enum class FirebaseKey(val key: String) {
    CustomRevenueOccurred("av_custom_revenue"),
    CustomRevenueOccurred5("av_custom_revenue_5"),
    CustomRevenueOccurred10("av_custom_revenue_10"),
    CustomRevenueOccurred20("av_custom_revenue_20"),
    CustomRevenueOccurred50("av_custom_revenue_50"),
    AdViewed("av_ad_viewed"),
    AdViewed21("av_ad_viewed_21"),
    AdViewed50("av_ad_viewed_50"),
    AdViewed200("av_ad_viewed_200"),
    AdClicked("av_ad_clicked"),
    AdClicked5("av_ad_clicked_5"),
    AdClicked10("av_ad_clicked_10"),
    AdClicked25("av_ad_clicked_25"),
    AdClicked50("av_ad_clicked_50"),
    RetentionDay1("av_retention_day_1"),
    RetentionDay3("av_retention_day_3"),
    RetentionDay7("av_retention_day_7")
}
