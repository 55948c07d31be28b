package com.norvarel.framework.core.service;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvarel.open.common.spi.FragmentFactory;
import com.norvarel.home.service.HomeServiceImpl;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.qbase.abswitch.SwitchManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service table gives each declared api its implementation, once for a singleton, anew otherwise. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Test
    public void servicesAreFoundAsDeclared() {
        AbSwitchConfig switches = ServiceManager.getService(AbSwitchConfig.class);
        assertTrue(switches instanceof SwitchManagerImpl);
        assertSame(switches, ServiceManager.getService(AbSwitchConfig.class));

        FragmentFactory home = ServiceManager.getService(FragmentFactory.class);
        assertTrue(home instanceof HomeServiceImpl);
        assertNotSame(home, ServiceManager.getService(FragmentFactory.class));
    }
}
