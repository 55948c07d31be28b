/*
 * Holds Style, a source-retention annotation used on the timer's int style fields.
 */
package com.norvarel.open.common.timer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 倒计时样式
 */
public interface TimerStyle {

    @Retention(RetentionPolicy.SOURCE)
    @interface Style {
    }
}
