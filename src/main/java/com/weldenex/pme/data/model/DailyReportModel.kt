/*
 * Holds a report text and its update date, plus a second pair for the tomorow fields.
 */
package com.weldenex.pme.data.model

data class DailyReportModel(
    val description: String,
    val updateDate: String,
    val tomorowDescription: String,
    val tomorowUpdateDate: String,
)
