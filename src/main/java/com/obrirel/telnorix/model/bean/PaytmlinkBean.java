/*
 * Serializable holder with a single pid string.
 */
package com.obrirel.telnorix.model.bean;

import java.io.Serializable;

public class PaytmlinkBean implements Serializable {
    public String pid;
}
