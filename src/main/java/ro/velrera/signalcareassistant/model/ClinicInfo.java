/*
 * Holds a clinic's address, details, specialty and contact fields, all private Strings with plain
 * accessors and no checks.
 */
package ro.velrera.signalcareassistant.model;

public class ClinicInfo {

    //ADDRESS
    private String cityName;
    private String street;
    /**
     * zipCode is a String, so leading zeros are kept exactly as given.
     */
    private String zipCode;
    /**
     * region can be set but has no getter, so nothing in this class reads it back.
     */
    private String region;

    //CLINIC DETAILS
    private String clinicCode;
    private String website;
    private String email;

    //CLINIC SPECIALTY
    private String specialty;

    //CONTACT DETAILS
    private String clinicName;
    /**
     * phone is stored exactly as given, with no formatting or validation.
     */
    private String phone;

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getWebsite() {
        return website;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getClinicCode() {
        return clinicCode;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setClinicCode(String clinicCode) {
        this.clinicCode = clinicCode;
    }
}
