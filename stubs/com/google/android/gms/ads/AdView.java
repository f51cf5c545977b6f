// Stand-in for Google Mobile Ads' AdView, which no registry here serves: a plain view that holds
// the banner's place and serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This AdView is a plain View, whereas the library's AdView is a ViewGroup that holds the ad.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Does nothing here; in the library, loadAd fetches an ad over the network and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
