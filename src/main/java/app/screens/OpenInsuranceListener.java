/*
 * Click handler on the home screen that starts the NewInsurance activity, passing the insurance
 * selection page under the url extra. The intent is built from the application context.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import com.facebook.FacebookSdk;

import ro.velrera.signalcareassistant.activities.NewInsurance;

class OpenInsuranceListener implements View.OnClickListener {

    final HomeFragment owner;

    OpenInsuranceListener(HomeFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), NewInsurance.class);
        intent.putExtra("url", "https://www.insurer.example/alege-asigurarea");
        this.owner.startActivity(intent);
    }
}
