package com.norvarel.open.common.spi;

/**
 * The ads of the reading timer: told where the timer is shown.
 */
public interface TimerAdService {
    void setSource(String source);
}
