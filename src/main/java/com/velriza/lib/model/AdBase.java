package com.velriza.lib.model;

/**
 * 广告基础信息
 */
public class AdBase {
    /**
     * 广告名（适配器类名）
     */
    public String name;
    /**
     * 广告类型
     */
    public String type;
}
