// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// Start-up settings for ICliFactory.obtainInstance.
package com.elvenor.advlib.core;

public class CpcConfig {
    private final String versionName;
    private final String dtu;

    private CpcConfig(Builder builder) {
        versionName = builder.versionName;
        dtu = builder.dtu;
    }

    public static class Builder {
        private String versionName;
        private String dtu;

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /** The distribution channel. */
        public Builder dtu(String dtu) {
            this.dtu = dtu;
            return this;
        }

        public CpcConfig build() {
            return new CpcConfig(this);
        }
    }
}
