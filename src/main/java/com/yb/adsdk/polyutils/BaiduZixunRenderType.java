/*
 * Two render modes, template and native; Keep preserves their names.
 */
package com.yb.adsdk.polyutils;

import androidx.annotation.Keep;

@Keep
public enum BaiduZixunRenderType {
    TemplateRender, NativeRender
}
