// Stands for com.google.android.ads.nativetemplates.TemplateView, the view of Google's "native templates" module for
// Mobile Ads (not served): a plain FrameLayout that keeps the ad and style it is given.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only kept here; the real view shows the ad.
        this.nativeAd = nativeAd;
    }
}
