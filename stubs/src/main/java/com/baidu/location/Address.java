// Stand-in for Baidu Location SDK (not served / native): only the members this app calls.
package com.baidu.location;

public final class Address {
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String address;

    public Address(String province, String city, String cityCode, String district, String address) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.address = address;
    }
}
