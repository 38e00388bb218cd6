/*
 * Extends AdapterConfiguration with one extra value. Every constructor argument but the last goes
 * to the superclass unchanged, and the last is kept for the life of the instance.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.ov;

public class AdapterWithOptions extends AdapterConfiguration {

    /**
     * Set once in the constructor and final, so it cannot be replaced later. Nothing here checks
     * it, so it holds null if the caller passes null.
     */
    private final ov options;

    public AdapterWithOptions(Context context,
                              String adUnitId,
                              Bundle networkExtras,
                              Bundle networkConfig,
                              boolean childDirected,
                              Location location,
                              int gender,
                              int errorCode,
                              String adUnit,
                              String requestAgent,
                              ov options) {
        super(context, adUnitId, networkExtras, networkConfig, childDirected, location, gender, errorCode, adUnit, requestAgent);
        this.options = options;
    }
}
