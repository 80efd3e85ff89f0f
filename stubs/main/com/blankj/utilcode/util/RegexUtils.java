// Stand-in for RegexUtils of the old utilcode library, which no registry serves.
// Written from this app's call sites: isMobileExact accepts a mainland China mobile number,
// 11 digits starting with 1 and then 3-9. No other patterns.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}
