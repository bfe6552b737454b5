package app.job.preview

import java.text.DecimalFormat

/** A whole-number wage with thousands separators and the currency sign, e.g. "15000" gives "15,000฿". */
fun String.formatPrice(format: DecimalFormat, currency: String): String = format.format(this.toInt()) + currency
