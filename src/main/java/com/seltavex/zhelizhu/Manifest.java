/*
 * Defines the app's single custom permission name as a compile-time string constant.
 */
package com.seltavex.zhelizhu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.seltavex.zhelizhu.permission.JPUSH_MESSAGE";
  }
}
