/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.banner.api;

public class MCBannerSize {
    public static final MCBannerSize BANNER = new MCBannerSize("BANNER", 320, 50);
    public static final MCBannerSize MREC = new MCBannerSize("MREC", 300, 250);
    public static final MCBannerSize LEADER = new MCBannerSize("LEADER", 728, 90);

    private final String name;
    private int width;
    private int height;

    public MCBannerSize(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    @Override
    public String toString() { return name + " " + width + "x" + height; }
}
