package app.screens;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import app.database.SettingsTableHelper;
import ro.velrera.signalcareassistant.AppTest;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Settings;

public class DebugTmpTest extends AppTest {
    @Test
    public void debug() throws Exception {
        Settings settings = new Settings();
        settings.setLanguageCode("en");
        settings.setNotifications("true");
        new SettingsTableHelper(RuntimeEnvironment.getApplication()).saveSettings(settings);
        startHome();
        home.findViewById(R.id.home_my_reimbursements).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.err.println("DBG after idleFor " + server.count("GET /api/user"));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ListView list = home.findViewById(R.id.myReimbursement_listView);
        System.err.println("DBG list=" + list + " adapter=" + (list == null ? null : list.getAdapter()) + " no=" + ((TextView) home.findViewById(R.id.reimbursements_no)).getText()
            + " counts=" + server.count("GET /api/reimbursement/list/en/C1001") + server.count("GET /api/reimbursement/list/ro/C1001") + " user=" + server.count("GET /api/user") + " last=" + server.lastRequest("GET /api/reimbursement/list/en/C1001") + " frag=" + home.getFragmentManager().getFragments());
    }
}
