/*
 * Lookup table from benefit type ids to drawable resources, filled once in the constructor. The
 * empty-string key holds the fallback icon that BenefitsAdapter uses for any id not listed here.
 */
package app.documents;

import java.util.HashMap;

import ro.velrera.signalcareassistant.R;

class BenefitIconMap extends HashMap<String, Integer> {
    BenefitIconMap(){
        put("001", R.drawable.ic_location_city_black_48dp);
        put("002", R.drawable.ic_healing_black_48dp);
        put("003", R.drawable.inpatient_maternity);
        put("004", R.drawable.outpatient_maternity);
        // Ids "011" and "021" share the same drawable.
        put("011", R.drawable.impatient_reimbursement);
        put("012", R.drawable.ic_attach_money_black_48dp);
        put("021", R.drawable.impatient_reimbursement);
        put("022", R.drawable.lens);
        put("023", R.drawable.medicamente);
        put("901", R.drawable.dental);
        put("902", R.drawable.ambulance);
        put("903", R.drawable.ic_check_black_48dp);
        put("904", R.drawable.discount);
        put("905", R.drawable.flu);
        put("908", R.drawable.ic_airplanemode_active_black_48dp);
        put("911", R.drawable.service_free);
        put("B1", R.drawable.ic_error_outline_black_48dp);
        put("B2", R.drawable.umbrela);
        put("", R.drawable.ic_local_hospital_black_48dp);
    }
}
