/*
 * Wraps the premium options list, read from the key product.
 */
package com.obrirel.telnorix.model;

import java.util.List;

public class PremiumItemResponse {
    public List<PremiumItem> product;
}
