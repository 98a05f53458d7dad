// Stand-in for EnvironmentSwitcher (not served): one environment of a module and its URL.
package com.xiaomai.environmentswitcher.bean;

public class EnvironmentBean {
    private final String name;
    private final String url;

    public EnvironmentBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
