/*
 * Holds a country's name, code and phone string. The fields are public, so the getters and setters
 * are one of two ways to reach them, and toString is for logging.
 */
package com.obrirel.telnorix.model.bean;

public class CountryBean {   //	国家code
    public String countryName;
    public String countryCode;
    public String countryPhone;


    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }


    public String getCountryPhone() {
        return countryPhone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public void setCountryPhone(String countryPhone) {
        this.countryPhone = countryPhone;
    }

    @Override
    public String toString() {
        // Each string is wrapped in quotes, and a null field prints as 'null' inside them.
        return "CountryBean{" +
                "countryName='" + countryName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryPhone='" + countryPhone + '\'' +
                '}';
    }
}
