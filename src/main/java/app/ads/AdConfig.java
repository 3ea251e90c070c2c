/*
 * Holds the settings of one named page entry; AdConfigManager fills only its title.
 */
package app.ads;

/**
 * 一个页面的配置
 */
public class AdConfig {
    public String title;
}
