/*
 * Holds six ad unit IDs, three for Facebook and three for AdMob, which can be filled only through
 * the inner Builder. newBuilder makes an empty holder and returns a non-static Builder bound to
 * it. Each setter writes straight into that holder's fields, and build hands back that same holder
 * rather than a copy.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

public class PlacementHolder {
    private String fbHigh;
    private String fbMiddle;
    private String fbAll;
    private String admobBanner;
    private String admobNative;
    private String admobInter;

    private PlacementHolder() {
    }

    public String getFbHigh() { return fbHigh; }

    public String getFbMiddle() { return fbMiddle; }

    public String getFbAll() { return fbAll; }

    public String getAdmobBanner() { return admobBanner; }

    public String getAdmobNative() { return admobNative; }

    public String getAdmobInter() { return admobInter; }

    public static Builder newBuilder() {
        return (new PlacementHolder()).new Builder();
    }

    public class Builder {

        private Builder() {
        }

        public Builder fbHigh(String p) {
            fbHigh = p;
            return this;
        }

        public Builder fbMiddle(String p) {
            fbMiddle = p;
            return this;
        }

        public Builder fbAll(String p) {
            fbAll = p;
            return this;
        }

        public Builder admobNative(String p) {
            admobNative = p;
            return this;
        }

        public Builder admobInter(String p) {
            admobInter = p;
            return this;
        }

        public Builder admobBanner(String p) {
            admobBanner = p;
            return this;
        }

        /**
         * Setters called after build, or a second build, change and return the same instance, so
         * one Builder yields exactly one holder.
         */
        public PlacementHolder build() {
            return PlacementHolder.this;
        }
    }
}
