package com.norvarel.open.qbase.abswitch;

/**
 * The feature switches as the config test screen asks for them; the same service as
 * AbSwitchConfig.
 */
public interface FeaturesService extends AbSwitchConfig {
}
