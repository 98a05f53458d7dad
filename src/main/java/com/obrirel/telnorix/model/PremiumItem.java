/*
 * Premium product option with days, pid, gold and reward; isChecked starts false on construction.
 */
package com.obrirel.telnorix.model;

public class PremiumItem {
    public int days;
    public String pid;
    public int gold;
    public int reward;
    public boolean isChecked = false;
}
