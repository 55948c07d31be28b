package com.norvarel.qukan.bizswitch;

/**
 * desc   : 配置化相关的开关，默认 false
 */
public class SwitchConfigFlags
{
    /**
     * 开关配置化性能优化，默认关闭
     */
    public static boolean configOptEnabled = SwitchChecker.getInstance().isEnabled("switch_config_opt");

}
