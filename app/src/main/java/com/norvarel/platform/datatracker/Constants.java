package com.norvarel.platform.datatracker;

/** Data tracker constants. */
public final class Constants {
    /**
     * Client id and Base64 AES key for encrypting report bodies (InnoSecureCoreUtils). No key is
     * configured in this build, so bodies are sent unencrypted.
     */
    public static final String INNO_SECURE_CID = "";
    public static final String INNO_SECURE_B64KEY = "";

    private Constants() {
    }
}
