package com.norvarel.framework.core.service;

/**
 * The classes of this version that carry {@code @QkServiceDeclare(api = ...)} and that ServiceManager's
 * own startup list leaves out: service interface, implementation, singleton or not, as declared.
 * Written out by hand (no annotation processor); classes are named as strings, and a name that does
 * not load is skipped.
 */
final class ServiceTable {
    /** api, implementation, "true" for a singleton. */
    static final String[][] SERVICES = {
            {"com.norvarel.open.common.spi.ActivityFragmentFactory", "com.norvarel.person.service.PersonTabServiceImpl", "true"},
            {"com.norvarel.open.common.spi.TimerAdService", "com.norvarel.home.timer.TimerAdServiceImpl", "true"},
            {"com.norvarel.open.qbase.ad.AdConfigService", "com.norvarel.open.common.provider.ADProvider", "false"},
            {"com.norvarel.open.qbase.sparkreport.SparkConfigService", "com.norvarel.open.common.provider.SparkConfigProvider", "true"},
            {"com.norvarel.open.common.spi.HomeTabService", "com.norvarel.open.common.spi.impl.HomeTabServiceImpl", "true"},
            {"com.norvarel.qukan.web.ViewBinder", "com.norvarel.qukan.web.ViewBinderImpl", "true"},
    };

    private ServiceTable() {
    }

    @SuppressWarnings("unchecked")
    static void registerAll() {
        for (String[] entry : SERVICES) {
            Class api = find(entry[0]);
            Class impl = find(entry[1]);
            if (api != null && impl != null) {
                ServiceManager.addService(api, impl, Boolean.parseBoolean(entry[2]));
            }
        }
    }

    private static Class find(String name) {
        try {
            return Class.forName(name, false, ServiceTable.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
