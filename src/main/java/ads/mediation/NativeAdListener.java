/*
 * Callbacks a native adapter uses to report its lifecycle. A loaded ad reaches the listener either
 * as NativeAdData with a type string or as a NativeAdMapper, and failures arrive as an AdError.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import ads.common.AdError;
import ads.formats.NativeAdData;

public interface NativeAdListener {

    public abstract void onAdLoaded(MediationNativeAdapter adapter,
                                    NativeAdData adData,
                                    String type);

    public abstract void onAdClicked(MediationNativeAdapter adapter);

    public abstract void onAdOpened(MediationNativeAdapter adapter);

    public abstract void onAdClosed(MediationNativeAdapter adapter);

    public abstract void onAdFailedToLoad(MediationNativeAdapter adapter,
                                          AdError error);

    public abstract void onAdReady(MediationNativeAdapter adapter, NativeAdData adData);

    /**
     * Delivers the loaded ad as a mapper whose getters the listener reads, instead of as a
     * NativeAdData.
     */
    public abstract void onUnifiedAdLoaded(MediationNativeAdapter adapter,
                                           NativeAdMapper mapper);

    public abstract void onAdLeftApplication(MediationNativeAdapter adapter);
}
