package com.norvarel.qukan.pop;

/** Page settings a dialog is checked against before it shows (BaseDialog.canShow(Params)). */
public class QKPageConfig {
    /** The page a dialog would show on. */
    public static class Params {
        private final String pageKey;

        public Params(String pageKey) {
            this.pageKey = pageKey;
        }

        public String getPageKey() {
            return pageKey;
        }
    }
}
