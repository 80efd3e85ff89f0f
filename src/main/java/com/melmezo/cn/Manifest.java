/*
 * Exposes the package's custom permission name as a compile-time string constant.
 */
package com.melmezo.cn;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.melmezo.cn.permission.JPUSH_MESSAGE";
  }
}
