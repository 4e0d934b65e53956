/*
 * Empty serializable class; instances carry no data beyond their type.
 */
package com.seltavex.zhelizhu.launcher.api.bean.event;

import java.io.Serializable;

public class EventMessage implements Serializable {
}
