// Stands for com.google.android.ads.nativetemplates.NativeTemplateStyle of Google's "native templates" module for
// Mobile Ads (not served): the default style, with no settings.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public NativeTemplateStyle() {
    }
}
