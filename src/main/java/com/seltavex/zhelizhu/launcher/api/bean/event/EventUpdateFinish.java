/*
 * Empty serializable class; an instance holds no data beyond its class.
 */
package com.seltavex.zhelizhu.launcher.api.bean.event;

import java.io.Serializable;

public class EventUpdateFinish implements Serializable{
}
