/*
 * Holds one appointment record and lets it appear in a floating search view as a SearchSuggestion,
 * with getBody supplying the suggestion text. Only status, date, doctorName, clinicName and
 * medicalSpeciality survive a Parcel round trip. writeToParcel writes them and the Parcel
 * constructor reads them back in the same order, so every other field comes back at its default.
 * Equality rests on appointmentId, appointmentNumber and issueNumber alone.
 */
package ro.velrera.signalcareassistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class Appointment implements SearchSuggestion {
    /**
     * Fields are package-private, so code in this package can read and write them without going
     * through the accessors.
     */
    int appointmentId;
    String policyNumber;
    String status;
    String date;
    String issueNumber;
    String doctorName;
    String medicalSpeciality;
    String userCardNo;
    /**
     * A long, unlike the int appointmentId; equals compares both.
     */
    long appointmentNumber;
    String clinicId;
    /**
     * Coordinates are kept as Strings; nothing here parses or checks them.
     */
    String latitude;
    String longitude;
    /**
     * Read through hasFile() rather than a get-prefixed getter.
     */
    boolean hasFile;
    String clinicName;
    String symptoms;
    /**
     * appointmentType, symptoms, additionalDetails, city and serviceType take no part in the
     * parcel, getBody or equals.
     */
    String appointmentType;
    String additionalDetails;
    String city;
    String serviceType;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written to the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping two
        // writes would swap those fields on the receiving side.
        dest.writeString(this.status);
        dest.writeString(this.date);

        dest.writeString(this.doctorName);
        dest.writeString(this.clinicName);
        dest.writeString(this.medicalSpeciality);
    }

    public Appointment() {
    }

    /**
     * Called by AppointmentCreator. Fields not read here keep their defaults: 0 for the ids and
     * numbers, false for hasFile, null for the Strings.
     */
    public Appointment(Parcel in) {
        this.status = in.readString();
        this.date = in.readString();

        this.doctorName = in.readString();
        this.clinicName = in.readString();
        this.medicalSpeciality = in.readString();
    }

    /**
     * Parcelable needs a public static CREATOR field to rebuild instances; AppointmentCreator
     * supplies it.
     */
    public static final Parcelable.Creator<Appointment> CREATOR = new AppointmentCreator();

    public long getAppointmentNumber() {
        return appointmentNumber;
    }

    public void setAppointmentId(int mAppointmentId) {
        appointmentId = mAppointmentId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setPolicyNumber(String mPolicyNumber) {
        policyNumber = mPolicyNumber;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setStatus(String mStatus) {
        status = mStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setDate(String mDate) {
        date = mDate;
    }

    public String getDate() {
        return date;
    }

    public void setIssueNumber(String mIssueNumber) {
        issueNumber = mIssueNumber;
    }

    public String getIssueNumber() {
        return issueNumber;
    }

    public void setDoctorName(String mDoctorName) {
        doctorName = mDoctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setMedicalSpeciality(String mMedicalSpeciality) {
        medicalSpeciality = mMedicalSpeciality;
    }

    public String getMedicalSpeciality() {
        return medicalSpeciality;
    }

    public void setUserCardNo(String mUserCardNo) {
        userCardNo = mUserCardNo;
    }

    public String getUserCardNo() {
        return userCardNo;
    }

    public void setAppointmentNumber(long mAppointmentNumber) {
        appointmentNumber = mAppointmentNumber;
    }

    public void setClinicId(String mClinicId) {
        clinicId = mClinicId;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setLatitude(String mLatitude) {
        latitude = mLatitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String mLongitude) {
        longitude = mLongitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setHasFile(boolean mHasFile) {
        hasFile = mHasFile;
    }

    public boolean hasFile() {
        return hasFile;
    }

    public void setClinicName(String mClinicName) {
        clinicName = mClinicName;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setSymptoms(String mSymptoms) {
        symptoms = mSymptoms;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public void setAdditionalDetails(String mAdditionalDetails) {
        additionalDetails = mAdditionalDetails;
    }

    public void setCity(String mCity) {
        city = mCity;
    }

    public String getCity() {
        return city;
    }

    public void setServiceType(String mServiceType) {
        serviceType = mServiceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Omits symptoms, appointmentType, additionalDetails, city and serviceType.
     */
    @Override
    public String toString() {
        // Prints under the name Appointments and labels appointmentId as id.
        return "Appointments{" +
                "id=" + appointmentId +
                ", policyNumber='" + policyNumber + '\'' +
                ", status='" + status + '\'' +
                ", date='" + date + '\'' +
                ", issueNumber='" + issueNumber + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", medicalSpeciality='" + medicalSpeciality + '\'' +
                ", userCardNo='" + userCardNo + '\'' +
                ", appointmentNumber=" + appointmentNumber +
                ", clinicId='" + clinicId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", hasFile=" + hasFile +
                ", clinicName='" + clinicName + '\'' +
                '}';
    }

    /**
     * Two appointments are equal when their id, appointment number and issue number match; two
     * null issue numbers match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // instanceof is false for null, so equals(null) returns false without touching the
        // argument.
        if (obj instanceof Appointment) {
            Appointment that = (Appointment) obj;
            // The int and long compare with ==; Objects.equals avoids a NullPointerException when
            // this issue number is null.
            result = (this.getAppointmentId() == that.getAppointmentId() &&
                    this.getAppointmentNumber() == that.getAppointmentNumber() &&
                    Objects.equals(this.getIssueNumber(), that.getIssueNumber()));
        }
        return result;
    }

    @Override
    public String getBody() {
        // Concatenates with no separators and writes "null" for any unset field. For example,
        // status "A", date null, doctorName "B", clinicName "C" and medicalSpeciality "D" give
        // "AnullBCD".
        return status + date + doctorName + clinicName + medicalSpeciality;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public String getAppointmentType() {
        return appointmentType;
    }
}
