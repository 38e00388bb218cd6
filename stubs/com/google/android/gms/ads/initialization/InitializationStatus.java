// Stand-in for Google Mobile Ads' initialization status (callers read nothing from it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
