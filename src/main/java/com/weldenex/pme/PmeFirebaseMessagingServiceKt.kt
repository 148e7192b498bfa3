@file:JvmName("PmeFirebaseMessagingServiceKt")

package com.weldenex.pme

// [START Attribute Names]
const val CITY_ID = "cityId"
// [END Attribute Names]
