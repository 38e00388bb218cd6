/*
 * Exposes a single VideoController to whoever holds the implementing object.
 */
package ads.mediation;

import ads.client.VideoController;

public interface VideoControllerProvider {

    public abstract VideoController getVideoController();
}
