/*
 * Holds five nullable attribution strings, all defaulting to empty, and derives from them a
 * hyphen-joined sub key and a numeric campaign id. Equality, hashing and the printed form all
 * cover the same five fields, so instances with matching fields compare equal and hash alike.
 */
package app.appsflyer

class AppsFlyerInitData(
    var appsFlyerId: String? = "",
    var appsFlyerCampaign: String? = "",
    var appsFlyerAfSub1: String? = "",
    var appsFlyerAdSet: String? = "",
    var appsFlyerAfAd: String? = "",
) {
    companion object

    /**
     * String templates print a null part as "null", so sub1 "a" with a null ad set gives "a-null".
     */
    val appsFlyerSubKey: String
        get() = "$appsFlyerAfSub1-$appsFlyerAdSet"

    // First run of digits in the campaign, or a fixed default when there is none
    val campaignId: String
        get() {
            // A null campaign counts as empty and gets the default; e.g. "camp42x7" gives "42".
            val value = Regex("\\d+").find(appsFlyerCampaign ?: "")?.value ?: ""
            return if (value.isEmpty()) "1348" else value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsFlyerInitData) return false

        if (appsFlyerId != other.appsFlyerId) return false
        if (appsFlyerCampaign != other.appsFlyerCampaign) return false
        if (appsFlyerAfSub1 != other.appsFlyerAfSub1) return false
        if (appsFlyerAdSet != other.appsFlyerAdSet) return false
        if (appsFlyerAfAd != other.appsFlyerAfAd) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null id, matching the null handling of the
        // other fields.
        var result = appsFlyerId.hashCode()
        result = 31 * result + (appsFlyerCampaign?.hashCode() ?: 0)
        result = 31 * result + (appsFlyerAfSub1?.hashCode() ?: 0)
        result = 31 * result + (appsFlyerAdSet?.hashCode() ?: 0)
        result = 31 * result + (appsFlyerAfAd?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppsFlyersInitData(" +
            "appsFlyerId=$appsFlyerId, " +
            "appsFlyerCampaign=$appsFlyerCampaign, " +
            "appsFlyerAfSub1=$appsFlyerAfSub1, " +
            "appsFlyerAdSet=$appsFlyerAdSet, " +
            "appsFlyerAfAd=$appsFlyerAfAd)"
    }
}
