/*
 * Format symbols with a fixed dot as the decimal separator and a comma for grouping, so
 * PaymentJson's amount text does not change with the default locale.
 */
package app.screens;

import java.text.DecimalFormatSymbols;

class PaymentSymbols extends DecimalFormatSymbols {
        final PaymentJson outer;
        PaymentSymbols(PaymentJson outer) {
            super();
            this.outer = outer;
            setDecimalSeparator('.');
            setGroupingSeparator(',');
        }
    }
