// Stand-in for the web container's plugin registration: which class takes which events.
package com.alipay.mobile.nebula.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5PluginConfig {

    public String bundleName;
    public String className;
    /** "page", "service" or "session". */
    public String scope;
    /** Created when its first event comes rather than at registration. */
    public boolean lazyInit;
    public List<String> eventList = new ArrayList<>();

    /** Events separated by "|". */
    public void setEvents(String events) {
        eventList = new ArrayList<>(Arrays.asList(events.split("\\|")));
    }
}
