/*
 * Reports only a failed load, as an AdError.
 */
package ads.mediation;

import ads.common.AdError;

public interface NativeListener {

    public abstract void onAdFailedToLoad(AdError error);
}
