/*
 * Plain record of one self-run ad, whose public field names are its JSON keys. AdDataSerializer
 * maps them by reflection, so renaming a field changes its key.
 */
package com.velriza.lib.model;

/**
 * 自运营广告数据，字段名与 self.json 一致
 */
public class SelfAdData {
    public String title;
    public String sdesc;
    public String ldesc;
    public String iconurl;
    public String icon;
    public String pkgname;
    /**
     * "install" 或 "follow"
     */
    public String tasktype;
    /**
     * The only int field; the serializer reads it with optInt, so an absent value becomes 0.
     */
    public int coins;
    public String feature;
    public String socialid;
    public String offer_title;
    public String offer_sdesc;
    public String offer_ldesc;
    public String res;
}
