// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
package com.sylelix.innosdk.pb;

/** The device token and the seed the host sends with its requests. */
public class InnoValue {
    private final String tk;
    private final String innoSeed;

    public InnoValue(String tk, String innoSeed) {
        this.tk = tk;
        this.innoSeed = innoSeed;
    }

    public String getTk() {
        return tk;
    }

    public String getInnoSeed() {
        return innoSeed;
    }
}
