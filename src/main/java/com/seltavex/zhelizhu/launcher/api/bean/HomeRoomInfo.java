package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 上次选择的房间（lastChosenRoom）。
 * No caller reads its fields yet, so it has none; Gson skips the keys the server sends.
 */
public class HomeRoomInfo implements Serializable {
}
