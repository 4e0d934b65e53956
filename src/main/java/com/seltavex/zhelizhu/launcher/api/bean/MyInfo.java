/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

public class MyInfo {
}
