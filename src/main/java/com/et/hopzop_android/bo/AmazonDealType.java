/*
 * Plain holder pairing a deal type with a deal category, both set once by the constructor.
 */
package com.et.hopzop_android.bo;

public class AmazonDealType {

    public String dealType;
    public String dealCat;

    public AmazonDealType(String dealType, String dealcat) {
        this.dealType = dealType;
        this.dealCat = dealcat;
    }

}
