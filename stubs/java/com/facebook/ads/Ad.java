// Stand-in for the Facebook Audience Network SDK (not served): an ad unit.
package com.facebook.ads;

/**
 * Only destroy is declared here; the SDK's Ad interface also has getPlacementId.
 */
public interface Ad {
    void destroy();
}
