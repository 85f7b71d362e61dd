package com.evrivo.core;

/**
 * The publisher line a product belongs to, which changes some screens. A product's line is known
 * from its product id; products of no listed line are GENERAL.
 */
public enum DictionaryType {
    GENERAL,
    MERRIAM_WEBSTER,
    LANGENSCHEIDT,
    DUDEN(9105),
    HARRAP,
    SLOVARI_XXI_VEKA(5570),
    VAN_DALE,
    MONDADORI,
    BERLITZ;

    private final int[] productIds;

    DictionaryType(int... productIds) {
        this.productIds = productIds;
    }

    /**
     * @return the number the account server knows the product line by: its place in this list
     */
    public String getProductNumber() {
        return String.valueOf(ordinal());
    }

    /**
     * @param productId a product id, as the product_id string holds it
     * @return the line of that product
     */
    public static DictionaryType fromId(int productId) {
        for (DictionaryType type : values())
            for (int id : type.productIds)
                if (id == productId)
                    return type;
        return GENERAL;
    }

    /**
     * @param code a product id as text
     * @return the line of that product; GENERAL when the code is not a number
     */
    public static DictionaryType fromCode(String code) {
        try {
            return fromId(Integer.parseInt(code.trim()));
        } catch (NumberFormatException e) {
            return GENERAL;
        }
    }
}
