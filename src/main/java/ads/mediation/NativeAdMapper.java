/*
 * Holds the assets of one native ad as plain fields with getters and setters, for a subclass to
 * fill and a listener to read. Subclasses must supply trackViews. Here trackView, untrackView and
 * destroy do nothing, and getCurrentTime and getDuration report 0 until overridden. Every setter
 * assigns its argument directly without checking it, so a List, View or Bundle passed in or
 * returned is shared with the caller.
 */
package ads.mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import ads.common.MediaContent;
import ads.formats.NativeImage;

public abstract class NativeAdMapper {

    /**
     * No setter assigns this field, so getMediaView returns null unless a subclass overrides it.
     */
    private View mediaView;
    private MediaContent mediaContent;
    private Object nativeObject;
    private boolean overrideClickHandling;
    private String body;
    private Double starRating;
    private String advertiser;
    private NativeImage icon;
    private String price;
    private String callToAction;
    private String adChoicesContent;
    private View adChoicesView;
    private boolean trackedView;
    /**
     * aspectRatio and overrideImpressionRecording are likewise never assigned here, so their
     * getters return 0.0F and false unless overridden.
     */
    private float aspectRatio;
    private boolean overrideImpressionRecording;
    private List images;
    private String store;
    /**
     * Created once per mapper. getExtras returns this same Bundle, so callers add values to it in
     * place rather than replacing it.
     */
    private Bundle extras= new Bundle();

    public NativeAdMapper() {
    }

    /**
     * Called with the ad's root view and the maps of clickable and non-clickable asset views. The
     * maps are raw, so their key and value types are not checked here.
     */
    public abstract void trackViews(View view,
                                    Map clickableAssetViews,
                                    Map nonClickableAssetViews);

    public View getMediaView() {
        return mediaView;
    }

    public final MediaContent getMediaContent() {
        return mediaContent;
    }

    public final Object getNativeObject() {
        return nativeObject;
    }

    public final void setNativeObject(Object obj) {
        nativeObject = obj;
    }

    public void untrackView(View view) {
    }

    public final void setMediaContent(MediaContent content) {
        mediaContent = content;
    }

    public final View getAdChoicesContent() {
        return adChoicesView;
    }

    public final void setAdChoicesContent(View view) {
        adChoicesView = view;
    }

    /**
     * The headline is stored in the field adChoicesContent, which setHeadline writes. The
     * AdChoices view is held separately in adChoicesView.
     */
    public final String getHeadline() {
        return adChoicesContent;
    }

    public final String getCallToAction() {
        return callToAction;
    }

    public final String getPrice() {
        return price;
    }

    public float getCurrentTime() {
        return 0.0F;
    }

    public float getDuration() {
        return 0.0F;
    }

    public final Bundle getExtras() {
        return extras;
    }

    public final void setStore(String value) {
        store = value;
    }

    public final String getStore() {
        return store;
    }

    public final void setCallToAction(String value) {
        callToAction = value;
    }

    public final void setPrice(String value) {
        price = value;
    }

    public final void setHeadline(String value) {
        adChoicesContent = value;
    }

    public final void setIcon(NativeImage image) {
        icon = image;
    }

    public final NativeImage getIcon() {
        return icon;
    }

    public final void setImages(List list) {
        images = list;
    }

    public final List getImages() {
        return images;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Reads the trackedView field, which setHasVideoContent writes.
     */
    public final boolean hasVideoContent() {
        return trackedView;
    }

    public boolean isOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public final void setHasVideoContent(boolean value) {
        trackedView = value;
    }

    public final void setOverrideClickHandling(boolean value) {
        overrideClickHandling = value;
    }

    public final boolean hasOverrideClickHandling() {
        return overrideClickHandling;
    }

    public void trackView(View view) {
    }

    public void destroy() {
    }

    public final String getBody() {
        return body;
    }

    public final Double getStarRating() {
        return starRating;
    }

    public final String getAdvertiser() {
        return advertiser;
    }

    public final void setBody(String value) {
        body = value;
    }

    public final void setStarRating(Double value) {
        starRating = value;
    }

    public final void setAdvertiser(String value) {
        advertiser = value;
    }
}
