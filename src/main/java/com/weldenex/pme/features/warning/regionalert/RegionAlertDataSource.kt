package com.weldenex.pme.features.warning.regionalert

import com.google.gson.Gson
import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.model.AlertData
import com.weldenex.pme.data.model.WarningFeatureProperties
import javax.inject.Inject

class RegionAlertDataSource @Inject constructor() : BaseDataSource() {
    val gson = Gson()

    fun parseAlertData(it: String): AlertData {
        return gson.fromJson<AlertData>(it, AlertData::class.java)
    }

    /**
     * Round-trips the map through JSON and strips every backslash and the quotes around braces.
     * For example, "{\"a\":1}" becomes {"a":1}, which Gson can then read as an object.
     */
    fun parseWarningFeatureProperties(properties: HashMap<Any, Any>): WarningFeatureProperties {
        // Nested objects arrive as escaped JSON strings; unquote them so they parse as objects
        return gson.fromJson<WarningFeatureProperties>(
            gson.toJson(properties).replace("\\", "").replace(
                "\"{", "{"
            ).replace("}\"", "}"), WarningFeatureProperties::class.java
        )
    }
}
