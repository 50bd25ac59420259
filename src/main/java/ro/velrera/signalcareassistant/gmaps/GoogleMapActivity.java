/*
 * Lists the clinic network from the local store and lets the user pick a clinic for a new
 * appointment. If clinics are stored, the list appears at once. Otherwise the active user's token
 * and member card fetch the clinics, the store is refilled and the list is drawn on the UI thread.
 * A tap opens Home on NewAppointmentFragment with the clinic name and closes this screen.
 */
package ro.velrera.signalcareassistant.gmaps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;


import app.database.MapsInfoDbHelper;
import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.screens.NewAppointmentFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.MapInfo;
import ro.velrera.signalcareassistant.model.User;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The clinic network as a plain list of the stored clinics; no map is drawn. While the store is
 * empty the clinics are fetched from /api/map and stored, as NewAppointmentFragment does. Choosing
 * one opens Home on a new appointment at that clinic.
 */
public class GoogleMapActivity extends AppCompatActivity {

    ListView clinicList;
    /**
     * Clinic store used by onCreate, the fetch callback and showClinics.
     */
    MapsInfoDbHelper mapsInfoDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_network);
        setTitle(R.string.signal_mediqa_net_map);
        clinicList = findViewById(R.id.clinic_network_list);
        mapsInfoDbHelper = new MapsInfoDbHelper(this);
        // Any stored row counts as current, so no fetch is made while the store holds data.
        if (!mapsInfoDbHelper.getAllMapsInfo().isEmpty()) {
            showClinics();
            return;
        }
        // Needs an active user: its token authorises the request, and its member card selects the
        // clinics.
        User user = new UserDatabaseHelper(this).getActiveUser();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + user.getToken());
        new ApiRequestTask(this, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // Only a 200 answer refills the store. Other codes and network failures leave the
                // list unset.
                if (response.code() == 200) {
                    // Cleared before saving so that a repeated fetch does not add the same clinics
                    // twice.
                    mapsInfoDbHelper.clearMapsInfo();
                    for (MapInfo mapInfo : NewAppointmentFragment.parseClinics(body)) {
                        mapsInfoDbHelper.saveMapInfo(mapInfo);
                    }
                    // The callback runs off the UI thread, so the adapter is set on the UI thread.
                    runOnUiThread(() -> showClinics());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
        }, null, headers, HttpMethod.GET).execute("https://mobileapi.appointments.example/api/map/" + user.getMbrCard());
    }

    /**
     * Lists the stored clinics as "name, city"; a tap opens Home with that clinic's name.
     */
    void showClinics() {
        // The tap listener keeps this same list, so a position maps to the row shown.
        final List<MapInfo> clinics = mapsInfoDbHelper.getAllMapsInfo();
        List<String> rows = new ArrayList<>();
        for (MapInfo clinic : clinics) {
            rows.add(clinic.getName() + ", " + clinic.getCity());
        }
        clinicList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        clinicList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, Home.class);
            intent.putExtra("fragment", "NewAppointmentFragment");
            intent.putExtra("clinic", clinics.get(position).getName());
            startActivity(intent);
            // Finishing keeps this screen off the back stack behind Home.
            finish();
        });
    }
}
