/*
 * Value object pairing a cid with a name; equals and hashCode both use the two fields, so
 * duplicates collapse in sets and map keys.
 */
package com.obrirel.telnorix.model;

import java.util.Objects;

public class ReportEvent {

    public String name;
    public String cid;

    /**
     * The first argument is stored as cid and the second as name, opposite to the field order.
     */
    public ReportEvent(String otherCid, String name) {
        this.name = name;
        this.cid = otherCid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals a ReportEvent.
        if (o == null || ReportEvent.class != o.getClass()) return false;
        ReportEvent that = (ReportEvent) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(cid, that.cid);
    }

    @Override
    public int hashCode() {

        return Objects.hash(name, cid);
    }
}
