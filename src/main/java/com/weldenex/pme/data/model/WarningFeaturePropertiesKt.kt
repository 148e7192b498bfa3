@file:JvmName("WarningFeaturePropertiesKt")

package com.weldenex.pme.data.model

import java.util.Locale

// Localized admin name, falling back to the other language when empty
fun area(warningFeatureProperties: WarningFeatureProperties): String {
    val locale = Locale.getDefault()
    // Only the language is compared, so any Arabic locale such as ar-EG picks Arabic first. Every
    // other language tries English first.
    return if (locale.language == Locale("ar").language) {
        warningFeatureProperties.adminAr.ifEmpty { warningFeatureProperties.adminEn }
    } else if (locale.language == Locale("en").language) {
        warningFeatureProperties.adminEn.ifEmpty { warningFeatureProperties.adminAr }
    } else warningFeatureProperties.adminEn.ifEmpty { warningFeatureProperties.adminAr }
}

// Localized region name, falling back to the other language when empty
fun location(warningFeatureProperties: WarningFeatureProperties): String {
    // This uses the same rule as area, applied to region names. The result is empty only when both
    // names are empty.
    val locale = Locale.getDefault()
    return if (locale.language == Locale("ar").language) {
        warningFeatureProperties.regionAr.ifEmpty { warningFeatureProperties.regionEn }
    } else if (locale.language == Locale("en").language) {
        warningFeatureProperties.regionEn.ifEmpty { warningFeatureProperties.regionAr }
    } else warningFeatureProperties.regionEn.ifEmpty { warningFeatureProperties.regionAr }
}
