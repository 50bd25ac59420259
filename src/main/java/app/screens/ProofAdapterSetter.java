/*
 * Runnable that ProofEncodeTask posts to the UI thread. It sets a rebuilt proof of payment adapter
 * on the fragment's list, and does nothing when the list or the adapter is null.
 */
package app.screens;

import android.widget.ListView;

import app.documents.ProofOfPaymentAdapter;

class ProofAdapterSetter implements Runnable {

    final ProofEncodeTask owner;
    final ProofOfPaymentAdapter adapter;

    ProofAdapterSetter(ProofEncodeTask owner, ProofOfPaymentAdapter adapter) {

        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void run() {

        ListView factureList = this.owner.owner.parent.fragment.proofOfPaymentList;
        if (factureList != null && adapter != null) factureList.setAdapter(this.adapter);
    }
}
