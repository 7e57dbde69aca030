package com.dalvevan.clean.speed.highcleaner.helper;

/**
 * The IP-info answer as Gson reads it: the public address asked from ("query"), the provider
 * ("isp") and the country. A field missing from the answer stays null.
 */
public class IspPOJO {
    private String query;
    private String isp;
    private String country;

    public String getQuery() {
        return query;
    }

    public String getIsp() {
        return isp;
    }

    public String getCountry() {
        return country;
    }
}
