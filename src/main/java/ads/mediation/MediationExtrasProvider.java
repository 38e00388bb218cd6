/*
 * Adds to AdRequestInfo the request details a mediation adapter reads: an untyped extras map,
 * testing and child-directed flags, and two option objects.
 */
package ads.mediation;

import java.util.Map;

import ads.formats.AdRequestOptions;
import ads.nativead.MediationExtras;

public interface MediationExtrasProvider extends AdRequestInfo {

    public abstract Map getExtras();

    public abstract boolean isTesting();

    public abstract MediationExtras getMediationExtras();

    public abstract AdRequestOptions getRequestOptions();

    public abstract boolean isTaggedForChildren();
}
