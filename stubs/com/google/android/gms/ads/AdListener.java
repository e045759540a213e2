// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): hears an ad's load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
