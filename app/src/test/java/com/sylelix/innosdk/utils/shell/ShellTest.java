package com.sylelix.innosdk.utils.shell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShellTest {

    @Test(timeout = 30000)
    public void outputLongerThanAPipeHoldsComesBackWhole() {
        assertEquals(100000, Shell.execShell("head -c 100000 /dev/zero | tr '\\0' a").length());
        // the same on stderr, which is not part of the result
        assertEquals("ok\n", Shell.execShell("head -c 100000 /dev/zero >&2; echo ok"));
    }
}
