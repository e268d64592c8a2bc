/*
 * Stand-in for the Baidu location SDK's address of a fix (see LocationClient).
 */
package com.baidu.location;

public class Address {

    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String city, String district, String street, String streetNumber) {
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
