// Stand-in for the share/sign-in SDK's config (com.umeng.socialize), which no registry serves.
// Only records the one option this app sets.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
