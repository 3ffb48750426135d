// Stand-in for the native ad templates (not served here): a template's style, none set.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle
{
    public static class Builder
    {
        public NativeTemplateStyle build()
        {
            return new NativeTemplateStyle();
        }
    }
}
