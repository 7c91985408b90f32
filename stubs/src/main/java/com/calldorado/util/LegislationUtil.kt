/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the US state privacy
 * ("legislation") data used by LegislationBottomSheet.
 */
package com.calldorado.util

object LegislationUtil {
    /**
     * USA: a user placed in the USA, told that no state privacy law applies to the SDK's use of
     * data; NON_USA: a user whose US state is not known, who picks one from the list.
     */
    enum class USALegislationUser { USA, NON_USA }

    /** US states with a consumer privacy law of their own; NON_LEGISLATION_STATE is any other. */
    enum class UsaStates(val value: String) {
        CALIFORNIA("California"),
        COLORADO("Colorado"),
        CONNECTICUT("Connecticut"),
        DELAWARE("Delaware"),
        INDIANA("Indiana"),
        IOWA("Iowa"),
        KENTUCKY("Kentucky"),
        MARYLAND("Maryland"),
        MINNESOTA("Minnesota"),
        MONTANA("Montana"),
        NEBRASKA("Nebraska"),
        NEW_HAMPSHIRE("New Hampshire"),
        NEW_JERSEY("New Jersey"),
        OREGON("Oregon"),
        RHODE_ISLAND("Rhode Island"),
        TENNESSEE("Tennessee"),
        TEXAS("Texas"),
        UTAH("Utah"),
        VIRGINIA("Virginia"),
        NON_LEGISLATION_STATE("Other state")
    }

    /** The states a user can pick: none for USA, every state with a law for anyone else. */
    @JvmStatic
    fun getStateListFromUSALegislationUser(user: USALegislationUser): List<UsaStates> =
        if (user == USALegislationUser.USA) emptyList()
        else UsaStates.entries.filter { it != UsaStates.NON_LEGISLATION_STATE }
}
