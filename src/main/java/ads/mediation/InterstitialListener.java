/*
 * Callbacks an interstitial adapter uses to report its loading and display state. A failed load
 * can arrive either as a bare integer code or as an AdError.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import ads.common.AdError;

public interface InterstitialListener {

    public abstract void onAdFailedToLoadWithCode(MediationInterstitialAdapter adapter, int errorCode);

    public abstract void onAdFailedToLoad(MediationInterstitialAdapter adapter, AdError error);

    public abstract void onAdLoaded(MediationInterstitialAdapter adapter);

    public abstract void onAdOpened(MediationInterstitialAdapter adapter);

    public abstract void onAdClosed(MediationInterstitialAdapter adapter);
}
