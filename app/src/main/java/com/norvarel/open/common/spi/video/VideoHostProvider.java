package com.norvarel.open.common.spi.video;

import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.http.IConfig;

/**
 * Supplies the video module with host abilities and the HTTP configuration.
 */
public interface VideoHostProvider {

    IAbilityFromHost getAbilityFromHost();

    IConfig getHttpConfig();
}
