package com.norvarel.open.common.treasurebox.counttime;

public class CountdownItem {
    /**
     * 标识 ID
     */
    public int id;
    /**
     * 倒计时值 单位秒
     */
    public long remaining;

}
