/*
 * Checks two validation helpers of the shared AppUtils instance with fixed inputs and plain JUnit,
 * so no Android runtime is started.
 */
package app.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The claim form's IBAN rule and the "tomorrow or later" date rule of both forms. */
public class AppUtilsRulesTest {
    private final AppUtils utils = AppUtils.INSTANCE;

    @Test
    public void onlyARomanianIbanWithAValidChecksumIsAccepted() {
        // Lowercase input is accepted as well. Each rejected case differs from the accepted one in
        // a single way: a changed check digit, one dropped character, or a country prefix other
        // than RO.
        assertTrue(utils.isValidIban("RO49AAAA1B31007593840000"));
        assertTrue(utils.isValidIban("ro49aaaa1b31007593840000"));
        assertFalse(utils.isValidIban("RO48AAAA1B31007593840000"));
        assertFalse(utils.isValidIban("RO49AAAA1B3100759384000"));
        assertFalse(utils.isValidIban("DE89370400440532013000"));
    }

    @Test
    public void todayIsNotInTheFutureButTomorrowIs() {
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
        // Formatting today as dd.MM.yyyy and parsing it back gives today with no time of day,
        // which must not count. Adding 86400000 ms (24 h) gives tomorrow's date, which must count.
        assertFalse(utils.isTomorrowOrLater(utils.parseDate(day.format(new Date()))));
        assertFalse(utils.isTomorrowOrLater(new Date()));
        assertTrue(utils.isTomorrowOrLater(utils.parseDate(day.format(new Date(System.currentTimeMillis() + 86400000L)))));
    }
}
