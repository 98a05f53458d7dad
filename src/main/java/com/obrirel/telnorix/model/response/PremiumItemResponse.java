/*
 * Wraps the list of PremiumItem subscription products read from the product key.
 */
package com.obrirel.telnorix.model.response;

import java.util.List;

public class PremiumItemResponse {
    public List<PremiumItem> product;
}
