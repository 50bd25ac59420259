package app.screens;

import android.widget.Button;

import java.util.HashSet;

/**
 * Filled when it is built, from fields of the listener's owner; as a HashSet it keeps an equal
 * entry only once and keeps no order.
 */
class ButtonSet extends HashSet<Button> {

    final ButtonResizeListener owner;

    ButtonSet(ButtonResizeListener owner) {

        this.owner = owner;
        add(owner.owner.reimbursementTypeName);
        add(owner.owner.reimbursementTypeId);
        add(owner.owner.medicalTypeName);
        add(owner.owner.medicalTypeId);
        add(owner.owner.dateView);
        add(owner.owner.typeById);
        add(owner.owner.medicalFilesByType);
        add(owner.owner.medicalFiles);
    }
}
