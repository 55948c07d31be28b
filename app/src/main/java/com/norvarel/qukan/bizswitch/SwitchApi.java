/*
 * Contract for looking up a switch model by its key, which may yield null.
 */
package com.norvarel.qukan.bizswitch;

import android.support.annotation.Nullable;

import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;

public interface SwitchApi
{
    /**
     * 获取开关配置模型
     * @param name  name为配置模型对应的key
     * @return  FeatureItemModel
     */
    @Nullable FeaturesItemModel getFeature(String name);
}
