package com.norvarel.qukan.lib.location;

import android.os.Parcel;
import android.os.Parcelable;

/** One location found by IMPLLocationService: position, and the address around it. */
public class MapLocationModel implements Parcelable {
    private double longitude;
    private double latitude;
    private float accuracy;
    private double altitude;
    private float speed;
    private float bearing;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String cityCode;
    private String adCode;
    private String address;
    private String poiName;
    private String aoiName;
    private String road;
    private String buildingId;
    private String locationType;
    private String description;

    public MapLocationModel() {
    }

    protected MapLocationModel(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        accuracy = in.readFloat();
        altitude = in.readDouble();
        speed = in.readFloat();
        bearing = in.readFloat();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNum = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        address = in.readString();
        poiName = in.readString();
        aoiName = in.readString();
        road = in.readString();
        buildingId = in.readString();
        locationType = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeFloat(accuracy);
        dest.writeDouble(altitude);
        dest.writeFloat(speed);
        dest.writeFloat(bearing);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNum);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeString(address);
        dest.writeString(poiName);
        dest.writeString(aoiName);
        dest.writeString(road);
        dest.writeString(buildingId);
        dest.writeString(locationType);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapLocationModel> CREATOR = new Creator<MapLocationModel>() {
        @Override
        public MapLocationModel createFromParcel(Parcel in) {
            return new MapLocationModel(in);
        }

        @Override
        public MapLocationModel[] newArray(int size) {
            return new MapLocationModel[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getRoad() {
        return road;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private final MapLocationModel model = new MapLocationModel();

        public Builder longitude(double longitude) {
            model.longitude = longitude;
            return this;
        }

        public Builder latitude(double latitude) {
            model.latitude = latitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            model.accuracy = accuracy;
            return this;
        }

        public Builder altitude(double altitude) {
            model.altitude = altitude;
            return this;
        }

        public Builder speed(float speed) {
            model.speed = speed;
            return this;
        }

        public Builder bearing(float bearing) {
            model.bearing = bearing;
            return this;
        }

        public Builder country(String country) {
            model.country = country;
            return this;
        }

        public Builder province(String province) {
            model.province = province;
            return this;
        }

        public Builder city(String city) {
            model.city = city;
            return this;
        }

        public Builder district(String district) {
            model.district = district;
            return this;
        }

        public Builder street(String street) {
            model.street = street;
            return this;
        }

        public Builder streetNum(String streetNum) {
            model.streetNum = streetNum;
            return this;
        }

        public Builder cityCode(String cityCode) {
            model.cityCode = cityCode;
            return this;
        }

        public Builder adCode(String adCode) {
            model.adCode = adCode;
            return this;
        }

        public Builder address(String address) {
            model.address = address;
            return this;
        }

        public Builder poiName(String poiName) {
            model.poiName = poiName;
            return this;
        }

        public Builder aoiName(String aoiName) {
            model.aoiName = aoiName;
            return this;
        }

        public Builder road(String road) {
            model.road = road;
            return this;
        }

        public Builder buildingId(String buildingId) {
            model.buildingId = buildingId;
            return this;
        }

        public Builder locationType(String locationType) {
            model.locationType = locationType;
            return this;
        }

        public Builder description(String description) {
            model.description = description;
            return this;
        }

        public MapLocationModel build() {
            return model;
        }
    }
}
