/*
 * Stand-in for Google's native ad templates (stubs/): the style a template view is given.
 */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable background) {
            styles.mainBackgroundColor = background;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
