package com.norvarel.framework.router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What Router.initialize is given: the module names and the route interceptors. */
public class Configuration {
    private final List<String> modules;
    private final List<RouteInterceptor> interceptors;

    private Configuration(Builder builder) {
        this.modules = Collections.unmodifiableList(new ArrayList<>(builder.modules));
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    public List<String> getModules() {
        return modules;
    }

    public List<RouteInterceptor> getInterceptors() {
        return interceptors;
    }

    public static class Builder {
        private final List<String> modules = new ArrayList<>();
        private final List<RouteInterceptor> interceptors = new ArrayList<>();

        public Builder registerModules(String... names) {
            if (names != null) {
                for (String name : names) {
                    if (name != null && !modules.contains(name)) modules.add(name);
                }
            }
            return this;
        }

        public Builder addInterceptor(RouteInterceptor interceptor) {
            if (interceptor != null) interceptors.add(interceptor);
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
