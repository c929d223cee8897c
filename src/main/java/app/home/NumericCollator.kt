/*
 * Shares one default-locale collator that compares digit runs by their numeric value.
 */
package app.home

import android.icu.text.Collator
import android.icu.text.RuleBasedCollator

object NumericCollator {

    val collator = (Collator.getInstance() as RuleBasedCollator).apply {
        numericCollation = true
    }
}
