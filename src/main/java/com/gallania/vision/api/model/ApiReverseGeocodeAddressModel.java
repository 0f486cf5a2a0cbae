/*
 * Carries a reverse-geocoded address as six String fields set by chained with* methods that each
 * return this. equals compares all six with Objects.equals, so null matches only null and an empty
 * string does not equal null.
 */
package com.gallania.vision.api.model;

import java.util.Objects;

public class ApiReverseGeocodeAddressModel {
    public String street;
    public String city;
    public String postalCode;
    public String province;
    public String country;
    /**
     * street2 is independent of street; equals compares it as well, so two addresses that differ
     * only here are unequal.
     */
    public String street2;

    public ApiReverseGeocodeAddressModel withStreet(String street) {
        this.street = street;
        return this;
    }

    public ApiReverseGeocodeAddressModel withCity(String city) {
        this.city = city;
        return this;
    }

    public ApiReverseGeocodeAddressModel withPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public ApiReverseGeocodeAddressModel withProvince(String province) {
        this.province = province;
        return this;
    }

    public ApiReverseGeocodeAddressModel withCountry(String country) {
        this.country = country;
        return this;
    }

    public ApiReverseGeocodeAddressModel withStreet2(String street2) {
        this.street2 = street2;
        return this;
    }

    /**
     * A null newItem throws NullPointerException at the first field access.
     */
    public boolean equals(ApiReverseGeocodeAddressModel newItem) {
        return  Objects.equals(street, newItem.street) &&
         Objects.equals(city, newItem.city) &&
         Objects.equals(postalCode, newItem.postalCode) &&
         Objects.equals(province, newItem.province) &&
         Objects.equals(country, newItem.country) &&
         Objects.equals(street2, newItem.street2);
    }
}
