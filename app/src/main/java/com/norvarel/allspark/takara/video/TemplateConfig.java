package com.norvarel.allspark.takara.video;

import android.support.annotation.Keep;

/**
 * Video template handed to TemplatePreviewActivity as JSON in the "template_mode" extra.
 */
@Keep
public class TemplateConfig {
}
