// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner, not served by any registry here).
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a holder for each banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
