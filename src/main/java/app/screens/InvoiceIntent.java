/*
 * Intent that opens the given activity class with an invoice's id, description, amount and
 * currency as string extras. It also keeps references to the payment task and the invoice data it
 * was built from.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;

class InvoiceIntent extends Intent {
    final PolicyAdminFragment.InvoicePaymentTask invoicePayment;
    final PolicyAdminFragment.InvoicePaymentTask.InvoiceData invoice;

    InvoiceIntent(PolicyAdminFragment.InvoicePaymentTask pay, Context c, Class<?> cls, PolicyAdminFragment.InvoicePaymentTask.InvoiceData data) {
        super(c, cls);

        invoicePayment = pay;
        invoice = data;

        putExtra("invoiceId", data.invoiceId);
        putExtra("description", data.description);
        putExtra("amount", data.amount);
        putExtra("currency", data.currency);
    }
}
