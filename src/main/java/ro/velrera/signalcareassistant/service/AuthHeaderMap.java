/*
 * Header map with a single Authorization entry, "Bearer " plus the owning request's account token,
 * built fresh for each execute call.
 */
package ro.velrera.signalcareassistant.service;

import java.util.HashMap;

class AuthHeaderMap extends HashMap<String, String> {
    final ApiRequest owner;

    AuthHeaderMap(ApiRequest owner) {
        this.owner = owner;
        put("Authorization", "Bearer " + owner.account.getToken());
    }
}
