package com.norvarel.qukan.lib.account.model;

/**
 * The user of the qukan account store; the same fields as the open account's user, plus the sensitive
 * part that LocalAccountStore keeps encrypted.
 */
public class UserModel extends com.norvarel.open.biz.account.UserModel {
    /** No user: nobody is logged in. */
    public static final UserModel EMPTY = new UserModel();

    private String sensitiveData;
    /** Appended as "#fragment" to the article pages the user opens (set by the server). */
    private String hashFragment;

    public String getHashFragment() {
        return hashFragment;
    }

    public String getSensitiveData() {
        return sensitiveData;
    }

    public void setSensitiveData(String sensitiveData) {
        this.sensitiveData = sensitiveData;
    }
}
