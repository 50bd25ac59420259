/*
 * Robolectric tests of how the stores spot duplicates and update rows. Users are matched on card
 * and name. Look-up entries are matched on id, list and language. Claim documents are matched on
 * type and name. A claim saved twice keeps its id even with a lower-case IBAN. Each update is
 * keyed by id and changes only its own row.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.velrera.signalcareassistant.model.Message;
import ro.velrera.signalcareassistant.model.Reimbursement;
import ro.velrera.signalcareassistant.model.ReimbursementDocument;
import ro.velrera.signalcareassistant.model.User;

/** The keys the stores match rows on: users, look-up lists and claim documents. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {
    /**
     * Robolectric's application context, so each helper opens a real SQLite database in the test
     * sandbox.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets only card, name and active flag; every other field stays unset, so the phone starts as
     * null.
     */
    private User user(String card, String name, boolean active) {
        User user = new User();
        user.setMbrCard(card);
        user.setName(name);
        user.setActiveFlag(active);
        return user;
    }

    @Test
    public void aUserIsStoredOncePerCardAndNameAndUpdatedByItsId() {
        UserDatabaseHelper users = new UserDatabaseHelper(context);
        users.insertUser(user("C1001", "Ana Popescu", true));
        users.insertUser(user("C1002", "Ion Popescu", false));
        // A second insert with the same card and name returns -1 and adds nothing, so the count
        // stays 2.
        assertEquals(-1, users.insertUser(user("C1001", "Ana Popescu", true)));
        assertEquals(2, users.getAllUsers().size());

        // The fetched user carries its stored id, which updateUser uses to find the row.
        User ion = users.findUserByName("Ion Popescu");
        ion.setPhone("0722000112");
        users.updateUser(ion);
        assertEquals("0722000112", users.findUser("C1002", "Ion Popescu").getPhone());
        // The active user, the first one inserted, keeps no phone, because the update changed only
        // the other user's row.
        assertNull(users.getActiveUser().getPhone());
        users.deactivateAllUsers();
        // With every active flag cleared, getActiveUser returns null.
        assertNull(users.getActiveUser());
    }

    @Test
    public void aLookUpEntryIsStoredOncePerIdListAndLanguage() {
        GenericKeyValueDbHelper store = new GenericKeyValueDbHelper(context);
        // saveKeyValue returns the row id. Saving the same id, list and language again returns
        // that same id.
        long draft = store.saveKeyValue(new Message(1, "Draft", "status", "en"));
        assertEquals(draft, store.saveKeyValue(new Message(1, "Draft", "status", "en")));
        store.saveKeyValue(new Message(1, "Ciorna", "status", "ro"));
        store.saveKeyValue(new Message(1, "Consultation", "medicalType", "en"));
        // The "ro" entry and the other list are separate rows, so exactly one English status entry
        // exists.
        assertEquals(1, store.findByTableAndLanguage("status", "en").size());
        assertEquals("Ciorna", store.findByTableAndLanguage("status", "ro").get(0).getSubject());
    }

    /**
     * Every document belongs to claim 301; only id, type and name differ.
     */
    private ReimbursementDocument document(int id, int type, String name) {
        ReimbursementDocument doc = new ReimbursementDocument();
        doc.setDocumentId(id);
        doc.setReimbursementId(301);
        doc.setDocumentTypeId(type);
        doc.setDocumentName(name);
        return doc;
    }

    @Test
    public void aClaimDocumentIsStoredOnceAndItsContentKeptByItsId() {
        ReimbursementDocumentsTableHelper store = new ReimbursementDocumentsTableHelper(context);
        store.saveDocument(document(401, 1, "identity_card.pdf"));
        store.saveDocument(document(403, 4, "medical_report.pdf"));
        // Id 9 with type 1 and the same name matches the first document, so its id 401 comes back.
        assertEquals(401, store.saveDocument(document(9, 1, "identity_card.pdf")));

        ReimbursementDocument report = store.findById(403);
        report.setData64("JVBERi0=");
        // updateDocument finds the row by document id 403 and stores the content string.
        store.updateDocument(report);
        assertEquals("JVBERi0=", store.findById(403).getData64());
        // The update touched only 403, so 401's content is still unset.
        assertNull(store.findById(401).getData64());
    }

    @Test
    public void aClaimWithALowerCaseIbanIsStoredOnce() {
        ReimbursementsTableHelper store = new ReimbursementsTableHelper(context);
        Reimbursement claim = new Reimbursement();
        claim.setReimbursementId(301);
        claim.setCardNumber("C1001");
        claim.setBankAccountName("Ana Popescu");
        // The IBAN is lower-case; the second save must still return 301.
        claim.setIban("ro49aaaa1b31007593840000");
        claim.setInsuranceHolderRelationship("self");
        claim.setMedicalServiceDate("01.03.2024");
        claim.setMedicalServiceDescription("Consultation");
        claim.setMailAddress("ana@example.com");
        claim.setCiSeries("RX");
        claim.setCiNumber("123456");
        claim.setPacientName("Ana Popescu");
        claim.setDateAdded("02.03.2024");
        assertEquals(301, store.saveReimbursement(claim));
        assertEquals(301, store.saveReimbursement(claim));
    }
}
