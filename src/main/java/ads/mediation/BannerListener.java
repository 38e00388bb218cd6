/*
 * Callbacks a banner adapter uses to report its load result and later user interaction. Each
 * passes the adapter itself, so one listener can serve several adapters.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import ads.common.AdError;

public interface BannerListener {

    public abstract void onAdLoaded(MediationBannerAdapter adapter);

    public abstract void onAdFailedToLoad(MediationBannerAdapter adapter, AdError error);

    public abstract void onAdClosed(MediationBannerAdapter adapter);

    public abstract void onAdOpened(MediationBannerAdapter adapter);

    public abstract void onAdClicked(MediationBannerAdapter adapter);

    /**
     * Carries an app event as a name and a data string.
     */
    public abstract void onAppEvent(MediationBannerAdapter adapter, String name, String data);
}
