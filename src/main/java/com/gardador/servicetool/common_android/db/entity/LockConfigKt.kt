/*
 * Supplies the shared default-locale collator that orders door names by numeric digit value.
 */
@file:JvmName("LockConfigKt")

package com.gardador.servicetool.common_android.db.entity

import android.icu.text.Collator
import android.icu.text.RuleBasedCollator

internal var collator = (Collator.getInstance() as RuleBasedCollator).apply {
    setNumericCollation(true)
}
