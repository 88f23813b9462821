/*
 * Plain holder for a place that can be passed between components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle fields in the same order: name, address, city,
 * latitude, longitude, accuracy, world. A new field has to go at the same position in both, or
 * every later value reads back shifted. city has only a setter and accuracy only a getter.
 */
package com.syrelia.streetmap.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地点：名称、地址、城市、经纬度、精度，world 为国外地点
 */
public class PoiBean implements Parcelable {
    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    private double accuracy;
    private boolean world;

    public PoiBean() {
    }

    protected PoiBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readDouble();
        // The boolean travels as one byte written as 1 or 0. Any nonzero byte reads back as true.
        world = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR. It rebuilds single instances through the Parcel
     * constructor and makes typed arrays of a given size.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(accuracy);
        dest.writeByte((byte) (world ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }
}
