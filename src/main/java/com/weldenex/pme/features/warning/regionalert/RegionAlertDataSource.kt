package com.weldenex.pme.features.warning.regionalert

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.model.AlertData
import com.weldenex.pme.data.model.WarningFeatureProperties
import javax.inject.Inject

class RegionAlertDataSource @Inject constructor() : BaseDataSource() {
    val gson = Gson()

    fun parseAlertData(json: String): AlertData {
        return gson.fromJson<AlertData>(json, AlertData::class.java)
    }

    /**
     * Round-trips the map through a JSON tree in which each text value that holds a JSON object is
     * parsed. For example, "{\"a\":1}" becomes {"a":1}, which Gson can then read as an object.
     */
    fun parseWarningFeatureProperties(properties: HashMap<Any, Any>): WarningFeatureProperties {
        // Nested objects arrive as escaped JSON strings; parse them so they read as objects
        val tree = gson.toJsonTree(properties).asJsonObject
        tree.entrySet().filter { it.value.isJsonPrimitive && it.value.asString.startsWith("{") }
            .forEach { it.setValue(JsonParser().parse(it.value.asString)) }
        return gson.fromJson<WarningFeatureProperties>(tree, WarningFeatureProperties::class.java)
    }
}
