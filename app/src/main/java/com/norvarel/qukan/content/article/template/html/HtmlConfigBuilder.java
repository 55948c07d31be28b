/*
 * Assembles an HtmlConfig step by step. The builder holds mutable copies of the six settings, and
 * each setter stores one value and returns the builder so calls can be chained. build() then
 * copies the current values into a private read-only implementation. Every setter, build() and
 * every getter of the built object first consults a static hook; when the hook is set and reports
 * the call handled without pass-through, its result is returned and the normal body is skipped. A
 * builder can start empty or from an existing config, so a changed copy can be made.
 */
package com.norvarel.qukan.content.article.template.html;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HtmlConfigBuilder {
    /**
     * Interception hook shared by all builders; while it is null, every method runs its own body.
     * Each method reads it once into a local, so the null check and the call always see the same
     * value even if the field is reset in between.
     */
    public static MethodTrampoline sMethodTrampoline;
    private String url;
    private String title;
    private boolean enabled;
    private boolean cacheEnabled;
    private String template;
    private String script;

    /**
     * Starts with all strings null and both flags false, the same as copying from a null config.
     */
    public HtmlConfigBuilder() {
        this(null);
    }

    /**
     * Copies each value out of config through its getters, so an existing config can be edited
     * without changing it; a null config keeps the defaults.
     */
    public HtmlConfigBuilder(HtmlConfig config) {
        if (config != null) {
            this.url = config.getUrl();
            this.title = config.getTitle();
            this.enabled = config.isEnabled();
            this.cacheEnabled = config.isCacheEnabled();
            this.template = config.getTemplate();
            this.script = config.getScript();
        }
    }

    public HtmlConfigBuilder setUrl(String url) {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The hook receives the builder, the argument wrapped in an array and the expected
            // return type; a handled result must itself be a HtmlConfigBuilder or the cast throws
            // ClassCastException.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16667, this, new Object[]{url}, HtmlConfigBuilder.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfigBuilder) result.result;
            }
        }
        // Without interception the value is stored as given, with null and empty strings accepted.
        this.url = url;
        return this;
    }

    public HtmlConfigBuilder setTitle(String title) {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16668, this, new Object[]{title}, HtmlConfigBuilder.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfigBuilder) result.result;
            }
        }
        this.title = title;
        return this;
    }

    public HtmlConfigBuilder setEnabled(boolean enabled) {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The flag is boxed into a Boolean because the hook takes its arguments as an Object
            // array.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16669, this, new Object[]{new Boolean(enabled)}, HtmlConfigBuilder.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfigBuilder) result.result;
            }
        }
        this.enabled = enabled;
        return this;
    }

    public HtmlConfigBuilder setCacheEnabled(boolean enabled) {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16670, this, new Object[]{new Boolean(enabled)}, HtmlConfigBuilder.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfigBuilder) result.result;
            }
        }
        this.cacheEnabled = enabled;
        return this;
    }

    public HtmlConfigBuilder setTemplate(String template) {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16671, this, new Object[]{template}, HtmlConfigBuilder.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfigBuilder) result.result;
            }
        }
        this.template = template;
        return this;
    }

    public HtmlConfigBuilder setScript(String script) {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16672, this, new Object[]{script}, HtmlConfigBuilder.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfigBuilder) result.result;
            }
        }
        this.script = script;
        return this;
    }

    public HtmlConfig build() {
        MethodTrampoline sMethodTrampoline = HtmlConfigBuilder.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16673, this, new Object[0], HtmlConfig.class);
            if (result.handled && !result.passThrough) {
                return (HtmlConfig) result.result;
            }
        }
        // Each call makes a new object from the builder's current values; strings are immutable
        // and flags are primitives, so later setter calls change neither earlier results nor this
        // one.
        return new HtmlConfigImpl(this);
    }

    /**
     * Holds a snapshot of the builder's fields. HtmlConfig declares no setters and this class is
     * private, so callers obtain one only through build() and can only read it.
     */
    private static class HtmlConfigImpl implements HtmlConfig {
        /**
         * Separate hook for the built objects' getters, independent of the builder's hook, so
         * either one can be set alone.
         */
        public static MethodTrampoline sMethodTrampoline;
        private String url;
        private String title;
        private boolean enabled;
        private boolean cacheEnabled;
        private String template;
        private String script;

        HtmlConfigImpl(HtmlConfigBuilder builder) {
            this.url = builder.url;
            this.title = builder.title;
            this.enabled = builder.enabled;
            this.cacheEnabled = builder.cacheEnabled;
            this.template = builder.template;
            this.script = builder.script;
        }

        @Override
        public String getUrl() {
            MethodTrampoline sMethodTrampoline = HtmlConfigImpl.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                // Each getter passes its own id and an empty argument array, since getters take no
                // parameters.
                TrampolineResult result = sMethodTrampoline.invoke(1, 16674, this, new Object[0], String.class);
                if (result.handled && !result.passThrough) {
                    return (String) result.result;
                }
            }
            return url;
        }

        @Override
        public String getTemplate() {
            MethodTrampoline sMethodTrampoline = HtmlConfigImpl.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 16677, this, new Object[0], String.class);
                if (result.handled && !result.passThrough) {
                    return (String) result.result;
                }
            }
            return template;
        }

        @Override
        public String getScript() {
            MethodTrampoline sMethodTrampoline = HtmlConfigImpl.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 16678, this, new Object[0], String.class);
                if (result.handled && !result.passThrough) {
                    return (String) result.result;
                }
            }
            return script;
        }

        @Override
        public String getTitle() {
            MethodTrampoline sMethodTrampoline = HtmlConfigImpl.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 16679, this, new Object[0], String.class);
                if (result.handled && !result.passThrough) {
                    return (String) result.result;
                }
            }
            return title;
        }

        @Override
        public boolean isEnabled() {
            MethodTrampoline sMethodTrampoline = HtmlConfigImpl.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                // For the boolean getters the hook is asked for boolean, and a handled result is
                // unboxed from Boolean before it is returned.
                TrampolineResult result = sMethodTrampoline.invoke(1, 16680, this, new Object[0], boolean.class);
                if (result.handled && !result.passThrough) {
                    return (Boolean) result.result;
                }
            }
            return enabled;
        }

        @Override
        public boolean isCacheEnabled() {
            MethodTrampoline sMethodTrampoline = HtmlConfigImpl.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 16681, this, new Object[0], boolean.class);
                if (result.handled && !result.passThrough) {
                    return (Boolean) result.result;
                }
            }
            return cacheEnabled;
        }
    }

}
