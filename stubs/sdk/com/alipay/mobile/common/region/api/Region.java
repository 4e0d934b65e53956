// Stand-in for the mobile platform's region marker: the value is a region name such as "CN".
package com.alipay.mobile.common.region.api;

import java.lang.annotation.Documented;

@Documented
public @interface Region {
}
