/*
 * Result of one gift download: gift rid, row position and status, where 2 is read as success.
 */
package app.gift.present;

public class GiftRecord {
    public int rid;
    public int pos;
    public int status;
}
