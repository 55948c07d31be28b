package com.norvarel.open.common.spi.x5;

import java.util.List;

/**
 * 此类是X5白名单相关接口
 */
public interface X5WhiteListProvider {

    /**
     * Replaces the whole list; see shouldUseSystemWeb for how the entries are read.
     */
    void setWhiteList(List<String> urls);

    boolean shouldUseSystemWeb(String url);
}
