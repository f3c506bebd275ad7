/*
 * Pairs a numeric code with a name; each is-check compares the code to one fixed value, so
 * isUSorCA is true for code 1 without telling its two cases apart.
 */
package com.teltelin.swagiq.android.models;

public class Country {
    private int code;
    private String name;

    public Country() {}

    public int getCode() { return code; }
    public String getName() { return name; }

    public boolean isUSorCA() { return code == 1; }
    public boolean isUK() { return code == 44; }
    public boolean isAUS() { return code == 61; }
    public boolean isNZ() { return code == 64; }

    public static Country create(int code, String name) {
        Country instance = new Country();
        instance.code = code;
        instance.name = name;
        return instance;
    }
}
