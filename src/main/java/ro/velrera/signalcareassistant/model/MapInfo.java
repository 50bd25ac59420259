/*
 * Holds one map entry: a name, last save date, coordinates, category, address, city and clinicId,
 * each a String, plus an int id.
 */
package ro.velrera.signalcareassistant.model;

public class MapInfo {
    /**
     * mapInfoId can be set but has no getter; toString prints it as id.
     */
    int mapInfoId;
    String name;
    /**
     * lastSaveDate is a String and is not parsed or compared here.
     */
    String lastSaveDate;
    /**
     * Coordinates are Strings; nothing here converts them to numbers or checks their range.
     */
    String latitude;
    String longitude;
    String category;
    String address;
    String city;
    /**
     * clinicId is a String here, as it is in Appointment.
     */
    String clinicId;


    public String getAddress() {
        return address;
    }

    public void setMapInfoId(int mMapInfoId) {
        mapInfoId = mMapInfoId;
    }

    public void setAddress(String mAddress) {
        address = mAddress;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String mCategory) {
        category = mCategory;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String mCity) {
        city = mCity;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String mClinicId) {
        clinicId = mClinicId;
    }

    public String getLastSaveDate() {
        return lastSaveDate;
    }

    public void setLastSaveDate(String mLastSaveDate) {
        lastSaveDate = mLastSaveDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String mLatitude) {
        latitude = mLatitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String mLongitude) {
        longitude = mLongitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        name = mName;
    }

    @Override
    public String toString() {
        // Labels latitude and longitude as lat and lng, and prints any unset field as null.
        return "MapInfo{" +
                "id=" + mapInfoId +
                ", name='" + name + '\'' +
                ", lastSaveDate='" + lastSaveDate + '\'' +
                ", lat='" + latitude + '\'' +
                ", lng='" + longitude + '\'' +
                ", category='" + category + '\'' +
                ", adress='" + address + '\'' +
                ", city='" + city + '\'' +
                ", clinicId='" + clinicId + '\'' +
                '}';
    }
}
