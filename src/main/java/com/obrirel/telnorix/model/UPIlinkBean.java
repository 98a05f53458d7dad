package com.obrirel.telnorix.model;

import java.io.Serializable;

public class UPIlinkBean implements Serializable {
    /**
     * Carries only the product id.
     */
    public String pid;

    public UPIlinkBean(String pid) {
        this.pid = pid;
    }
}
