// Stand-in for the Adjust SDK (attribution service, not rebuilt): hears each new attribution.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
