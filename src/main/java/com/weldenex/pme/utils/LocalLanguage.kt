/*
 * Restricts annotated String values to the ARABIC and ENGLISH codes.
 */
package com.weldenex.pme.utils

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(ENGLISH, ARABIC)
annotation class LocalLanguage

const val ARABIC = "ar"
const val ENGLISH = "en"
