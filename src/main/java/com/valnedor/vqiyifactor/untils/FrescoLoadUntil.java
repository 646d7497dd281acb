/*
 * Builds Fresco drawee hierarchies from a context's resources and binds a hierarchy and URL to a
 * SimpleDraweeView. Every getter call creates a new hierarchy. Fresco does not let one hierarchy
 * serve two views, so call a getter once per view rather than keeping its result.
 */
package com.valnedor.vqiyifactor.untils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee hierarchies for the app's images, and loading a URI into a drawee view.
 */
public class FrescoLoadUntil {
    /**
     * The hierarchy of a banner page.
     */
    public static GenericDraweeHierarchy getBannerOptions(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources()).build();
    }

    /**
     * A hierarchy that rounds the image as a circle.
     */
    public static GenericDraweeHierarchy getRoundOptions(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }

    public static void displayImage(SimpleDraweeView view, String url, GenericDraweeHierarchy hierarchy) {
        // Uri.parse does no validation, so a malformed string goes to Fresco as it is. A null url
        // throws here.
        view.setHierarchy(hierarchy);
        view.setImageURI(Uri.parse(url));
    }
}
