/*
 * Builds and submits the form for booking a medical appointment, or editing one when a nonzero
 * appointment number arrives through the fragment arguments or the activity intent. onCreateView
 * binds the views and starts background requests for clinics, service types, appointment types and
 * policies. It then wires the date, time, location, upload and send controls, and in edit mode
 * fetches the stored appointment; fillForm copies an Appointment into the fields. Attachments from
 * the camera or a file chooser are kept as Base64 text in three slots, each with a hasImage flag
 * that decides whether it counts on send. The send button validates the fields and posts them
 * once, guarded by the submitting flag. City and clinic suggestions come from the locally stored
 * clinic table, and the locate button turns a cached position into a geocoding request.
 */
package app.screens;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.database.MapsInfoDbHelper;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.documents.ClinicAdapter;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;
import app.menu.ClinicTextWatcher;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.Appointment;
import ro.velrera.signalcareassistant.model.ClinicAutocompleteView;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.MapInfo;
import ro.velrera.signalcareassistant.model.User;

/**
 * Package-private fields hold state shared between the listeners set up in onCreateView,
 * onActivityResult and the callback classes of this package that receive this instance, such as
 * CardListCallback and AppointmentCreateCallback.
 */
public class NewAppointmentFragment extends Fragment {
    /**
     * Spinner whose selected position indexes appointmentTypeCodes when the form is sent.
     */
    Spinner appointmentTypeSpinner;
    /**
     * Spinner whose selected position indexes policyNumbers when the form is sent.
     */
    Spinner policySpinner;
    private DatePicker datePicker;
    private EditText timeInput, symptomsInput, doctorInput, phoneInput, additionalNotesInput;
    ImageView uploadImage1;
    ImageView uploadImage2;
    ImageView uploadImage3;
    /**
     * Base64 text of the file in each upload slot. The count sent as fileCount comes from the
     * hasImage flags, not from whether these strings are set.
     */
    String encodedImage1;
    String encodedImage2;
    String encodedImage3;
    /**
     * MediaStore entry created by openCamera for the camera app to write into. The camera branches
     * of onActivityResult read the picture back from this URI, so it must still be set when the
     * result arrives.
     */
    Uri photoUri;

    private UserDatabaseHelper session = null;

    TextView labelTop, labelMiddle, labelBottom;

    private boolean ready = true;

    boolean showUploadOptions = true;

    /**
     * Icons of the three service layouts. Their up and down images show which service type is
     * chosen.
     */
    private ImageView medicalExaminationImage, medicalControlImage, otherServicesImage;
    private ImageView autoFindCityButton;
    /**
     * Codes parallel to the appointment type spinner entries. The send handler indexes this array
     * by the spinner's selected position, and fillForm searches it to restore a saved type.
     */
    String[] appointmentTypeCodes;
    String[] policyCodes;
    /**
     * Policy numbers parallel to the policy spinner entries. The send handler indexes this array
     * by the selected position, and fillForm matches a saved policy number against it.
     */
    String[] policyNumbers;
    private LocationManager locationManager;
    /**
     * Position used by requestLocation. While it is null, a tap on the locate button starts
     * location updates instead of a lookup.
     */
    Location lastLocation;

    private Button cancelButton;
    Button cancelEditButton;
    Button sendButton;
    Date appointmentDate;

    /**
     * Service type values, in the order of the three service layouts. Entry 0 is the one that
     * makes symptoms required in validateForm. loadMedicalServiceTypes resets it to an empty list.
     */
    List<String> medicalServiceTypes;

    List<String> suggestionsList = new ArrayList();
    List<String> historyList = new ArrayList();

    /**
     * Clinic field whose adapter holds MapInfo items. The send handler reads the first of those
     * items to turn a typed name into a clinic id.
     */
    private ClinicAutocompleteView clinicInput;

    AutoCompleteTextView cityInput;

    LinearLayout doctorLayout;

    /**
     * Null until a service layout with a matching list entry is tapped. The value is sent as it
     * is, possibly null, under "serviceType".
     */
    String selectedServiceType = null;

    boolean hasImage1 = false;
    boolean hasImage2 = false;
    boolean hasImage3 = false;
    boolean formEnabled = true;
    /**
     * A value of 0 means a new appointment. Any other value puts the form in edit mode, shows the
     * cancel-appointment button and fetches that appointment.
     */
    private int appointmentNumber;
    /**
     * Starts at -1. In edit mode the send handler puts this field, not appointmentNumber, under
     * "issueNumber". The cancel handler uses appointmentNumber instead.
     */
    int issueNumber = -1;
    /**
     * Set before the create or edit request is sent, so further taps on send do not post again
     * while this is true. AppointmentCreateCallback clears it when the request fails.
     */
    boolean submitting = false;

    /**
     * Tappable containers for the three service types, wired by setServiceTypeClickListeners.
     */
    private LinearLayout serviceLayout1, serviceLayout2, serviceLayout3;

    // Picks the file extension from the content type sniffed out of the decoded data.
    static String buildAttachmentName(NewAppointmentFragment owner, String encoded, int i, int i2) {
        // Example: data sniffed as "image/jpeg", with i 5 and i2 2, gives "5_appointment_2.jpeg".
        // "application/pdf" gives ".pdf". "image/png", and any other detected type, fall through
        // to ".png".
        String contentType;
        // Flag 0 is Base64.DEFAULT. Malformed Base64 makes decode throw IllegalArgumentException,
        // and this method does not catch it.
        byte[] decoded = Base64.decode(encoded, 0);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(decoded));
        try {
            // Only the leading bytes are inspected, through mark and reset on the buffered stream.
            // A null result means no known signature matched.
            contentType = URLConnection.guessContentTypeFromStream(bufferedInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            contentType = "application/pdf";
        }
        // An unrecognised stream and a read error both end up as "application/pdf", so such data
        // is named with ".pdf".
        if (contentType == null) {
            contentType = "application/pdf";
        }
        String infix = "_appointment_";
        int kind = -1;
        // The case labels only pre-filter the type. kind is set only after equals confirms the
        // exact string, and it stays -1 for any other type.
        switch (contentType.hashCode()) {
            case -1487394660:
                if (contentType.equals("image/jpeg")) kind = 1;
                break;
            case -1248334925:
                if (contentType.equals("application/pdf")) kind = 2;
                break;
            case -879258763:
                if (contentType.equals("image/png")) kind = 0;
                break;
        }
        // The kinds map as follows: 1 gives ".jpeg", 2 gives ".pdf", and both 0 and -1 give
        // ".png".
        if (kind != 0) {
            if (kind == 1) {
                return i + infix + i2 + ".jpeg";
            } else if (kind != 2) {
                return i + infix + i2 + ".png";
            } else {
                return i + infix + i2 + ".pdf";
            }
        }
        return i + infix + i2 + ".png";
    }

    /**
     * Builds the whole form each time the view is created, in this order: pick new or edit mode,
     * bind views, start the lookup requests, install every listener, then return the inflated
     * view. The progress dialog is dismissed at the end only in new mode. In edit mode it is left
     * showing while the appointment is fetched.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_new_appointment, viewGroup, false);
        AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.loading));
        this.session = new UserDatabaseHelper(getContext());
        // A second helper over the same user store. The lambdas below and the loaders read the
        // active user through this one.
        UserDatabaseHelper userDatabaseHelper = new UserDatabaseHelper(getContext());
        SettingsTableHelper settingsTableHelper = new SettingsTableHelper(getContext());
        // Captured once here. The cancel handler takes its bearer token from this object, not from
        // a fresh lookup at tap time.
        final User activeUser = userDatabaseHelper.getActiveUser();
        // Records whether an active user exists. Each loader uses it to choose between the user's
        // bearer token and a fixed Basic authorization value.
        boolean z = userDatabaseHelper.getActiveUser() != null;
        final MapsInfoDbHelper mapsInfoDbHelper = new MapsInfoDbHelper(getContext());
        Bundle arguments = getArguments();
        // "detailid" is read as a string. A missing or non-numeric value makes parseInt throw,
        // which leaves appointmentNumber at 0, so the form opens in new mode.
        if (arguments != null) {
            try {
                this.appointmentNumber = Integer.parseInt(arguments.getString("detailid"));
            } catch (Exception unused) {
                this.appointmentNumber = 0;
            }
        }
        // Falls back to the activity intent's "appointmentNo" extra. It then removes that extra
        // and "appointmentStatusId", so a later fragment built from the same intent opens in new
        // mode.
        if (this.appointmentNumber == 0) {
            this.appointmentNumber = getActivity().getIntent().getIntExtra("appointmentNo", 0);
            getActivity().getIntent().removeExtra("appointmentNo");
            getActivity().getIntent().removeExtra("appointmentStatusId");
        }
        this.cancelEditButton = inflate.findViewById(R.id.cancel_button_edit);
        this.cancelButton = inflate.findViewById(R.id.cancel_button);
        this.sendButton = inflate.findViewById(R.id.sendRequestAction);
        // "location" is the name of the location system service.
        this.locationManager = (LocationManager) getActivity().getSystemService("location");
        if (this.appointmentNumber == 0) {
            getActivity().setTitle(getString(R.string.new_appointment));
            this.cancelEditButton.setVisibility(View.GONE);
            this.cancelButton.setText(R.string.cancel);
            this.sendButton.setText(R.string.send);
        } else {
            getActivity().setTitle(getString(R.string.existing_appointment) + " " + this.appointmentNumber);
            this.cancelEditButton.setVisibility(View.VISIBLE);
            this.cancelButton.setText(R.string.cancel_editing);
            this.sendButton.setText(R.string.edit_appointment);
            // Cancel-appointment posts the member card, appointmentNumber as the issue number, "-"
            // as the reason text and "1" as the reason id. CancelCallback receives the reply, and
            // the progress dialog is shown only after the task has started.
            this.cancelEditButton.setOnClickListener(view -> {
                CancelCallback cancelCallback = new CancelCallback(NewAppointmentFragment.this);
                HashMap hashMap = new HashMap();
                hashMap.put("cardNumber", userDatabaseHelper.getActiveUser().getMbrCard());
                hashMap.put("issueNumber", Integer.valueOf(NewAppointmentFragment.this.appointmentNumber));
                hashMap.put("cancelReason", "-");
                hashMap.put("cancelReasonId", "1");
                HashMap headers = new HashMap();
                String authorizationKey = "Authorization";
                headers.put(authorizationKey, "Bearer " + activeUser.getToken());
                new ApiRequestTask(NewAppointmentFragment.this.getActivity(), cancelCallback, hashMap, headers, HttpMethod.POST).execute("https://mobileapi.appointments.example/api/appointment/cancel");
                AppUtils.INSTANCE.showProgressDialog(NewAppointmentFragment.this.getContext(), NewAppointmentFragment.this.getString(R.string.loading), NewAppointmentFragment.this.getString(R.string.loading));
            });
        }
        // loadClinics touches no view field, so it can run before bindViews. bindViews must come
        // before every later line that uses view fields, such as appointmentTypeSpinner, cityInput
        // and phoneInput.
        loadClinics(userDatabaseHelper, z, mapsInfoDbHelper);
        bindViews(inflate);
        // Each of the three loaders starts its own request and shows the progress dialog again.
        // With no network, none of them sends anything, and medicalServiceTypes stays an empty
        // list.
        loadMedicalServiceTypes(userDatabaseHelper, z, settingsTableHelper.getLanguageCode());
        loadAppointmentTypes(userDatabaseHelper, z, settingsTableHelper.getLanguageCode());
        loadPolicies(userDatabaseHelper, z, settingsTableHelper.getLanguageCode());
        ((TextView) inflate.findViewById(R.id.username)).setText(userDatabaseHelper.getActiveUser().getName());
        this.appointmentTypeSpinner.setOnItemSelectedListener(new AppointmentTypeSelectedListener(this));
        // Deleting text in the city field also clears the chosen clinic.
        this.cityInput.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL, so each press of delete
            // clears the clinic once. Returning false lets the city field still handle the key and
            // delete its own text.
            if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 67) {
                NewAppointmentFragment.this.clinicInput.getText().clear();
            }
            return false;
        });
        // Asks for storage permission up front with request code 1. A grant only produces a toast
        // in onRequestPermissionsResult.
        ensureStoragePermission(1);
        // Prefills the phone field with the active user's number when one is stored.
        if (!(userDatabaseHelper.getActiveUser() == null || userDatabaseHelper.getActiveUser().getPhone() == null || this.phoneInput == null)) {
            this.phoneInput.setText(userDatabaseHelper.getActiveUser().getPhone());
        }
        this.appointmentDate = new Date();
        final Calendar instance = Calendar.getInstance();
        instance.setTime(this.appointmentDate);
        // Field 5 is DAY_OF_MONTH, so the starting date is one day after now, in line with the
        // picker's minimum set below.
        instance.add(5, 1);
        // appointmentDate starts at the picker's default day and changes when the user picks a
        // day. It keeps the clock time of the moment the form was opened.
        this.appointmentDate = instance.getTime();
        // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. The listener writes into
        // the same Calendar that init read from, so only the date fields of appointmentDate
        // change.
        this.datePicker.init(instance.get(1), instance.get(2), instance.get(5), (picker, year, month, day) -> {
            instance.set(5, picker.getDayOfMonth());
            instance.set(2, picker.getMonth());
            instance.set(1, picker.getYear());
            NewAppointmentFragment.this.appointmentDate = instance.getTime();
        });
        Date date = new Date();
        // The minimum is exactly 86,400,000 ms, that is 24 hours, from now, so today cannot be
        // picked. validateForm still checks the date on its own with isTomorrowOrLater.
        this.datePicker.setMinDate(new Date(date.getTime() + 86400000L).getTime());
        // Input type 0 is TYPE_NULL. It keeps the soft keyboard from opening, so the time is
        // entered only through the dialog.
        this.timeInput.setInputType(0);
        // Opens a 24-hour picker preset to 12:00 when the field gains focus. The chosen value is
        // zero-padded, so 9 hours and 5 minutes become "09:05".
        this.timeInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(NewAppointmentFragment.this.getContext(), (timePicker, hourOfDay, minute) -> {
                    String hourText = String.valueOf(hourOfDay);
                    if (hourOfDay < 10) {
                        hourText = "0" + hourText;
                    }
                    String minuteText = String.valueOf(minute);
                    if (minute < 10) {
                        minuteText = "0" + minuteText;
                    }
                    NewAppointmentFragment.this.timeInput.setText(hourText + ":" + minuteText);
                }, 12, 0, true);
                timePickerDialog.setTitle(NewAppointmentFragment.this.getString(R.string.select_time));
                timePickerDialog.show();
            }
        });
        // A tap on a field that already has focus causes no focus change, so this click listener
        // reopens the same dialog in that case.
        this.timeInput.setOnClickListener(view -> {
            if (NewAppointmentFragment.this.timeInput.hasFocus()) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(NewAppointmentFragment.this.getContext(), (timePicker, hourOfDay, minute) -> {
                    String hourText = String.valueOf(hourOfDay);
                    if (hourOfDay < 10) {
                        hourText = "0" + hourText;
                    }
                    String minuteText = String.valueOf(minute);
                    if (minute < 10) {
                        minuteText = "0" + minuteText;
                    }
                    NewAppointmentFragment.this.timeInput.setText(hourText + ":" + minuteText);
                }, 12, 0, true);
                timePickerDialog.setTitle(NewAppointmentFragment.this.getString(R.string.select_time));
                timePickerDialog.show();
            }
        });
        this.autoFindCityButton.setOnClickListener(view -> NewAppointmentFragment.this.requestLocation());
        // Builds the city and clinic suggestion adapters from whatever the local clinic table
        // holds at this moment.
        populateAdapters();
        if (this.showUploadOptions) {
            // Each upload slot opens its own dialog. Slot n uses request code 30+n for the file
            // chooser and 10+n for the camera.
            this.uploadImage1.setOnClickListener(view -> NewAppointmentFragment.this.showPrimaryUploadDialog());
            this.uploadImage2.setOnClickListener(view -> NewAppointmentFragment.this.showSecondaryUploadDialog());
            this.uploadImage3.setOnClickListener(view -> NewAppointmentFragment.this.showTertiaryUploadDialog());
        }
        // On send the handler reads every field, resolves the clinic id and validates, then posts
        // once. Validation runs before the submitting check, so a tap during a pending request can
        // still show the error alert but sends nothing.
        this.sendButton.setOnClickListener(view -> {
            // The "ddMMyyyy" pattern has no separators: day 7 of month 3 gives "0703" followed by
            // the four-digit year. It formats in the default locale.
            String formattedDate = new SimpleDateFormat("ddMMyyyy").format(NewAppointmentFragment.this.appointmentDate);
            String time = NewAppointmentFragment.this.timeInput.getText().toString();
            String symptoms = NewAppointmentFragment.this.symptomsInput.getText().toString();
            String city = NewAppointmentFragment.this.cityInput.getText().toString();
            String phone = NewAppointmentFragment.this.phoneInput.getText().toString();
            String doctorName = NewAppointmentFragment.this.doctorInput.getText().toString();
            String clinicName = NewAppointmentFragment.this.clinicInput.getText().toString();
            String clinicId = null;
            // Sends the clinic id when the typed name matches the first suggestion.
            try {
                ListAdapter adapter = NewAppointmentFragment.this.clinicInput.getAdapter();
                // The adapter lookup runs only when a name was typed and suggestions exist. Any
                // exception, for example an item that is not a MapInfo, is printed and leaves
                // clinicId null.
                if (!AppUtils.INSTANCE.isNullOrEmpty(clinicName) && !adapter.isEmpty()) {
                    MapInfo mapInfo = (MapInfo) adapter.getItem(0);
                    if (clinicName.equalsIgnoreCase(mapInfo.getName())) {
                        clinicId = mapInfo.getClinicId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no match, the typed clinic name itself goes under "clinicId". An empty name
            // therefore sends an empty string.
            if (clinicId == null) {
                clinicId = clinicName;
            }
            String notes = NewAppointmentFragment.this.additionalNotesInput.getText().toString();
            // All five checks run first. Only if validation passes and no request is pending is
            // submitting set, so repeated taps cannot post twice.
            if (NewAppointmentFragment.this.validateForm(NewAppointmentFragment.this.appointmentDate, time, symptoms, city, phone) && !NewAppointmentFragment.this.submitting) {
                NewAppointmentFragment.this.submitting = true;
                // Counts the filled slots: with slots 1 and 3 set, fileCount is 2.
                // AppointmentCreateCallback receives this count and the user helper.
                int fileCount = NewAppointmentFragment.this.hasImage1 ? 1 : 0;
                if (NewAppointmentFragment.this.hasImage2) {
                    fileCount++;
                }
                if (NewAppointmentFragment.this.hasImage3) {
                    fileCount++;
                }
                AppointmentCreateCallback appointmentCreateCallback = new AppointmentCreateCallback(NewAppointmentFragment.this, fileCount, userDatabaseHelper);
                HashMap hashMap = new HashMap();
                hashMap.put("cardNr", userDatabaseHelper.getActiveUser().getMbrCard());
                hashMap.put("date", formattedDate);
                hashMap.put("timeStartingWith", time);
                hashMap.put("city", city);
                hashMap.put("serviceType", NewAppointmentFragment.this.selectedServiceType);
                hashMap.put("sympthoms", symptoms);
                hashMap.put("doctorName", doctorName);
                hashMap.put("phoneNumber", phone);
                hashMap.put("additionalDetails", notes);
                hashMap.put("clinicId", clinicId);
                // "hasFile" is true when at least one slot is filled. No encoded file data goes
                // into this map.
                hashMap.put("hasFile", Boolean.valueOf(fileCount > 0));
                // In edit mode the body also carries "issueNumber", taken from the issueNumber
                // field.
                if (NewAppointmentFragment.this.appointmentNumber != 0) {
                    hashMap.put("issueNumber", Integer.valueOf(NewAppointmentFragment.this.issueNumber));
                }
                // A failure on the first lookup skips both keys. A failure on the second leaves
                // only "appointmentType". The request is sent either way.
                try {
                    hashMap.put("appointmentType", NewAppointmentFragment.this.appointmentTypeCodes[NewAppointmentFragment.this.appointmentTypeSpinner.getSelectedItemPosition()]);
                    hashMap.put("policyNr", NewAppointmentFragment.this.policyNumbers[NewAppointmentFragment.this.policySpinner.getSelectedItemPosition()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + userDatabaseHelper.getActiveUser().getToken());
                // New and edit mode post to the same URL. The body differs only by the presence of
                // "issueNumber".
                new ApiRequestTask(NewAppointmentFragment.this.getActivity(), appointmentCreateCallback, hashMap, headers, HttpMethod.POST).execute("https://mobileapi.appointments.example/api/appointment");
                AppUtils.INSTANCE.showProgressDialog(NewAppointmentFragment.this.getContext(), NewAppointmentFragment.this.getString(R.string.loading), NewAppointmentFragment.this.getString(R.string.loading));
            }
        });
        // AppointmentCallback is built in both modes but is used only for the edit-mode fetch
        // below.
        AppointmentCallback appointmentCallback = new AppointmentCallback(this, userDatabaseHelper);
        // Leaving the form swaps in AppointmentsFragment. The cast requires the host activity to
        // be Home.
        this.cancelButton.setOnClickListener(view -> {
            AppUtils.INSTANCE.replaceFragment((Home) NewAppointmentFragment.this.getActivity(), new AppointmentsFragment());
        });
        AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.loading));
        // A "clinic" extra on the activity intent preselects that clinic and its city when the
        // name is found in the local table. Any error is printed and ignored.
        try {
            String stringExtra = getActivity().getIntent().getStringExtra("clinic");
            if (stringExtra != null) {
                MapInfo findMapInfoByName = mapsInfoDbHelper.findMapInfoByName(stringExtra);
                if (findMapInfoByName != null) {
                    if (this.clinicInput != null) {
                        this.clinicInput.setText(findMapInfoByName.getName());
                    }
                    if (this.cityInput != null) {
                        this.cityInput.setText(findMapInfoByName.getCity());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap hashMap = new HashMap();
        // Edit mode sends the active user's bearer token.
        hashMap.put("Authorization", "Bearer " + userDatabaseHelper.getActiveUser().getToken());
        // Edit mode fetches the single appointment by issue number, with cardNo -1 and page 1. New
        // mode has nothing to fetch, so it closes the dialog here.
        if (this.appointmentNumber != 0) {
            new ApiRequestTask(getActivity(), appointmentCallback, null, hashMap, HttpMethod.GET).execute(new String[]{("https://mobileapi.appointments.example/api/appointment?cardNo=-1&issueNumber=" + this.appointmentNumber) + "&pageNo=1"});
        } else {
            AppUtils.INSTANCE.dismissProgressDialog();
        }
        return inflate;
    }

    /**
     * The city list holds distinct city names. If reading them fails, the list is empty. Both
     * adapters are built on the calling thread and attached on the UI thread. Nothing is attached
     * when getActivity() returns null.
     */
    final void populateAdapters() {
        String[] cityNames = new String[0];
        try {
            cityNames = getClinicNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getClinics has no guard of its own, so an error while reading the table propagates to
        // the caller.
        final MapInfo[] clinics = getClinics();
        // With no attached activity, neither adapter is built or attached.
        if (getActivity() != null) {
            // The city array comes from a HashSet, so suggestions appear in no particular order.
            final ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, cityNames);
            // ClinicAdapter receives the city, clinic and phone fields directly, alongside the
            // clinic array.
            final ClinicAdapter clinicAdapter = new ClinicAdapter(getActivity(), R.layout.layout_clinics_adapter, clinics, this.cityInput, this.clinicInput, this.phoneInput);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewAppointmentFragment.this.cityInput.setAdapter(arrayAdapter);
                    NewAppointmentFragment.this.clinicInput.setAdapter(clinicAdapter);
                    // The text watcher gets the same clinic array and adapter as the field.
                    NewAppointmentFragment.this.clinicInput.addTextChangedListener(new ClinicTextWatcher(NewAppointmentFragment.this.getContext(), clinics, clinicAdapter, NewAppointmentFragment.this.clinicInput, NewAppointmentFragment.this.cityInput, NewAppointmentFragment.this.clinicInput, NewAppointmentFragment.this.phoneInput));
                }
            });
        }
    }

    /**
     * Looks up every form view by id. It must run before any code that uses these fields. Binding
     * sendButton, cancelButton and cancelEditButton again returns the same views onCreateView
     * found earlier.
     */
    private void bindViews(View view) {
        datePicker = view.findViewById(R.id.datePicker);
        timeInput = view.findViewById(R.id.hourPicker);
        medicalExaminationImage = view.findViewById(R.id.medical_examination_image);
        medicalControlImage = view.findViewById(R.id.medical_control_image);
        otherServicesImage = view.findViewById(R.id.other_services_image);
        symptomsInput = view.findViewById(R.id.symptomsInput);
        cityInput = view.findViewById(R.id.cityInput);
        autoFindCityButton = view.findViewById(R.id.autoFindCity);
        clinicInput = view.findViewById(R.id.clinicInput);
        phoneInput = view.findViewById(R.id.phoneInput);
        doctorInput = view.findViewById(R.id.doctorInput);
        doctorLayout = view.findViewById(R.id.doctor_layout);
        additionalNotesInput = view.findViewById(R.id.additionalNotesInput);
        uploadImage1 = view.findViewById(R.id.uploadPicture);
        uploadImage2 = view.findViewById(R.id.uploadPicture2);
        uploadImage3 = view.findViewById(R.id.uploadPicture3);
        sendButton = view.findViewById(R.id.sendRequestAction);
        cancelButton = view.findViewById(R.id.cancel_button);
        cancelEditButton = view.findViewById(R.id.cancel_button_edit);
        appointmentTypeSpinner = view.findViewById(R.id.appointment_type_spinner);
        policySpinner = view.findViewById(R.id.policy_spinner);


        labelTop = view.findViewById(R.id.textView13);
        labelMiddle = view.findViewById(R.id.textView19);
        labelBottom = view.findViewById(R.id.textView20);

        serviceLayout1 = view.findViewById(R.id.medical_service_type_1);
        serviceLayout2 = view.findViewById(R.id.medical_service_type_2);
        serviceLayout3 = view.findViewById(R.id.medical_service_type_3);
    }

    /**
     * Collects the city of every stored clinic into a HashSet, so a city shared by five clinics
     * yields one entry. The array has no fixed order.
     */
    private String[] getClinicNames() {
        List<MapInfo> allMapsInfo = new MapsInfoDbHelper(getContext()).getAllMapsInfo();
        HashSet hashSet = new HashSet();
        Iterator<MapInfo> it = allMapsInfo.iterator();
        while (it.hasNext()) {
            hashSet.add(it.next().getCity());
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * Copies all stored clinics through a HashSet, so entries equal under MapInfo's equals and
     * hashCode appear once. The resulting array has no fixed order.
     */
    private MapInfo[] getClinics() {
        List<MapInfo> allMapsInfo = new MapsInfoDbHelper(getContext()).getAllMapsInfo();
        HashSet hashSet = new HashSet();
        Iterator<MapInfo> it = allMapsInfo.iterator();
        while (it.hasNext()) {
            hashSet.add(it.next());
        }
        return (MapInfo[]) hashSet.toArray(new MapInfo[hashSet.size()]);
    }

    /**
     * True when the device reports any camera. The upload dialogs offer the take-photo button only
     * then.
     */
    private boolean hasCamera() {
        return getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }

    /**
     * Each layout selects the service type at its index, 0 to 2, when the list is long enough.
     * Otherwise the previous selection stays while the icons still change. These icon sets are the
     * same three that fillForm applies for saved service names.
     */
    final void setServiceTypeClickListeners() {
        this.serviceLayout1.setOnClickListener(v -> {
            if (NewAppointmentFragment.this.medicalServiceTypes != null && NewAppointmentFragment.this.medicalServiceTypes.size() > 0) {
                NewAppointmentFragment newAppointmentFragment = NewAppointmentFragment.this;
                newAppointmentFragment.selectedServiceType = newAppointmentFragment.medicalServiceTypes.get(0);
            }
            NewAppointmentFragment.this.medicalExaminationImage.setImageResource(R.drawable.medic_up);
            NewAppointmentFragment.this.medicalControlImage.setImageResource(R.drawable.medic_recursiv_up);
            NewAppointmentFragment.this.otherServicesImage.setImageResource(R.drawable.other_medical_up);
        });
        this.serviceLayout2.setOnClickListener(v -> {
            if (NewAppointmentFragment.this.medicalServiceTypes != null && NewAppointmentFragment.this.medicalServiceTypes.size() > 1) {
                NewAppointmentFragment newAppointmentFragment = NewAppointmentFragment.this;
                newAppointmentFragment.selectedServiceType = newAppointmentFragment.medicalServiceTypes.get(1);
            }
            NewAppointmentFragment.this.medicalExaminationImage.setImageResource(R.drawable.medic_down);
            NewAppointmentFragment.this.medicalControlImage.setImageResource(R.drawable.medic_recursiv_down);
            NewAppointmentFragment.this.otherServicesImage.setImageResource(R.drawable.other_medical_up);
        });
        this.serviceLayout3.setOnClickListener(v -> {
            if (NewAppointmentFragment.this.medicalServiceTypes != null && NewAppointmentFragment.this.medicalServiceTypes.size() > 2) {
                NewAppointmentFragment newAppointmentFragment = NewAppointmentFragment.this;
                newAppointmentFragment.selectedServiceType = newAppointmentFragment.medicalServiceTypes.get(2);
            }
            NewAppointmentFragment.this.medicalExaminationImage.setImageResource(R.drawable.medic_down);
            NewAppointmentFragment.this.medicalControlImage.setImageResource(R.drawable.medic_recursiv_up);
            NewAppointmentFragment.this.otherServicesImage.setImageResource(R.drawable.other_medical_down);
        });
    }

    /**
     * Requests the policy list for the active user's member card when the network is available,
     * and CardListCallback handles the reply. The card is read even when z is false. The language
     * code is not part of this URL.
     */
    private void loadPolicies(UserDatabaseHelper userDatabaseHelper, boolean z, String languageCode) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            String url = "https://mobileapi.appointments.example/api/user/policies/" + userDatabaseHelper.getActiveUser().getMbrCard();
            CardListCallback cardListCallback = new CardListCallback(this);
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", z ? "Bearer " + userDatabaseHelper.getActiveUser().getToken() : "Basic dGVzdDp0ZXN0");
            new ApiRequestTask(getActivity(), cardListCallback, null, hashMap, HttpMethod.GET).execute(new String[]{url});
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_appointment_types));
        }
    }

    /**
     * Replaces medicalServiceTypes with an empty list before any request, so validateForm and the
     * layout listeners see an empty list rather than null. Offline it stays empty.
     */
    private void loadMedicalServiceTypes(UserDatabaseHelper userDatabaseHelper, boolean z, String languageCode) {
        this.medicalServiceTypes = new ArrayList();
        if (AppUtils.isNetworkAvailable(getContext())) {
            String url = "https://mobileapi.appointments.example/api/appointment/servicetype/" + languageCode;
            ServiceTypesCallback serviceTypesCallback = new ServiceTypesCallback(this);
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", z ? "Bearer " + userDatabaseHelper.getActiveUser().getToken() : "Basic dGVzdDp0ZXN0");
            new ApiRequestTask(getActivity(), serviceTypesCallback, null, hashMap, HttpMethod.GET).execute(new String[]{url});
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_medical_types));
        }
    }

    /**
     * Requests the appointment types for the given language code when the network is available.
     * ResponseTypesCallback handles the reply.
     */
    private void loadAppointmentTypes(UserDatabaseHelper userDatabaseHelper, boolean z, String languageCode) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            String url = "https://mobileapi.appointments.example/api/appointment/types/" + languageCode;
            ResponseTypesCallback responseTypesCallback = new ResponseTypesCallback(this);
            HashMap hashMap = new HashMap();
            hashMap.put("Authorization", z ? "Bearer " + userDatabaseHelper.getActiveUser().getToken() : "Basic dGVzdDp0ZXN0");
            new ApiRequestTask(getActivity(), responseTypesCallback, null, hashMap, HttpMethod.GET).execute(new String[]{url});
            AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_appointment_types));
        }
    }

    /**
     * Asks the server for clinics only when the local table is empty and the network is available.
     * With an active user the URL carries the member card; without one it uses the bare map path.
     * ListResponseCallback receives the table helper too, and any error is printed and ignored.
     */
    private void loadClinics(UserDatabaseHelper userDatabaseHelper, boolean z, MapsInfoDbHelper mapsInfoDbHelper) {
        if (mapsInfoDbHelper.getAllMapsInfo().size() == 0) {
            try {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    String url = z ? "https://mobileapi.appointments.example/api/map/" + userDatabaseHelper.getActiveUser().getMbrCard()
                            : "https://mobileapi.appointments.example/api/map/";
                    ListResponseCallback listResponseCallback = new ListResponseCallback(this, mapsInfoDbHelper);
                    HashMap hashMap = new HashMap();
                    hashMap.put("Authorization", z ? "Bearer " + userDatabaseHelper.getActiveUser().getToken() : "Basic dGVzdDp0ZXN0");
                    new ApiRequestTask(getActivity(), listResponseCallback, null, hashMap, HttpMethod.GET).execute(new String[]{url});
                    AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.retrieving_clinics));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects every failing rule into one newline-separated message and shows it in a single
     * alert, returning false. It returns true only when no rule fails. Example: an empty city plus
     * a 9-character phone gives two lines, the city line first, then the phone line.
     */
    private boolean validateForm(Date date, String time, String symptoms, String city, String phone) {
        String errors;
        Calendar.getInstance().setTime(date);
        // The date is checked here as well as by the picker's minimum, because appointmentDate can
        // also come from fillForm.
        if (!AppUtils.INSTANCE.isTomorrowOrLater(date)) {
            errors = getString(R.string.date_must_be_in_the_future) + "\n";
        } else {
            errors = "";
        }
        // A null or empty city fails.
        if (city == null || city.isEmpty()) {
            errors = errors + getString(R.string.city_is_empty) + "\n";
        }
        // Symptoms are required for the first service type.
        if (this.selectedServiceType != null && !this.medicalServiceTypes.isEmpty()
                && this.selectedServiceType.compareTo(this.medicalServiceTypes.get(0)) == 0 && (symptoms == null || symptoms.trim().isEmpty())) {
            errors = errors + getString(R.string.symptoms_not_specified) + "\n";
        }
        // Only the length is checked, so any value of 10 or more characters passes, spaces
        // included.
        if (phone == null || phone.isEmpty() || phone.length() < 10) {
            errors = errors + getString(R.string.invalid_phone_number) + "\n";
        }
        // An empty error text means every rule passed.
        if (errors.equals("")) {
            return true;
        }
        AppUtils.INSTANCE.showAlertDialog(getActivity(), getString(R.string.error), errors);
        return false;
    }

    /**
     * Parses a string as UTF-8 XML into a DOM Document. Any parse failure returns null.
     */
    private Document parseXmlDocument(String xml) {
        Document document;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // The disallow-doctype-decl feature makes input with a DOCTYPE declaration fail to
            // parse, which also yields null. If the parser does not support the feature, the
            // exception is printed and parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // SAXException covers malformed XML and IOException covers read errors. Both return
            // null, and parseLocality turns that into a null locality.
            document = documentBuilder.parse(byteArrayInputStream);
        } catch (SAXException e) {
            e.printStackTrace();
            document = null;
        } catch (IOException e) {
            e.printStackTrace();
            document = null;
        }
        return document;
    }

    // Returns the first "locality" name found in a geocoding XML response.
    String parseLocality(String xml) {
        // Null input or a body that is not XML gives null. The search goes through results and
        // address components in document order and stops at the first non-null "locality"
        // long_name.
        if (xml == null) {
            return null;
        }
        Document document = parseXmlDocument(xml);
        if (document == null) {
            return null;
        }
        // getElementsByTagName searches all descendants, so nested "result" elements are visited
        // in document order.
        NodeList results = document.getElementsByTagName("result");
        String locality = null;
        for (int i = 0; i < results.getLength(); i++) {
            NodeList components = ((Element) results.item(i)).getElementsByTagName("address_component");
            for (int j = 0; j < components.getLength(); j++) {
                Element element = (Element) components.item(j);
                NodeList types = element.getElementsByTagName("type");
                for (int t = 0; t < types.getLength(); t++) {
                    if (((Element) types.item(t)).getFirstChild().getNodeValue().equals("locality")) {
                        // The value comes from the first long_name element inside the component
                        // whose type matched.
                        locality = element.getElementsByTagName("long_name").item(0).getFirstChild().getNodeValue();
                        if (locality != null) {
                            return locality;
                        }
                    }
                }
            }
        }
        return locality;
    }

    /**
     * Asks the user to turn on location. Accept goes to OpenLocationSettingsListener and decline
     * goes to CancelDialogListener. setCancelable(false) stops the back key from closing the
     * dialog without a choice.
     */
    private void showLocationDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.activate_location)).setCancelable(false)
                .setPositiveButton(R.string.accept, new OpenLocationSettingsListener(this))
                .setNegativeButton(R.string.decline, new CancelDialogListener(this))
                .setTitle(getString(R.string.location));
        builder.create().show();
    }

    /**
     * Checks only the "gps" provider. With it off, the enable dialog appears. With no cached
     * position, location updates start and a hint toast shows, so the lookup happens on a later
     * tap. Otherwise the coordinates go to a geocoding service as an XML request with no headers,
     * and CityResponseCallback handles the reply.
     */
    final void requestLocation() {
        if (!this.locationManager.isProviderEnabled("gps")) {
            showLocationDisabledDialog();
            return;
        }
        Location lastKnownLocation = this.lastLocation;
        if (lastKnownLocation == null) {
            startLocationUpdates(this.locationManager);
            Toast.makeText(getContext(), R.string.autocomplete_city, Toast.LENGTH_SHORT).show();
            return;
        }
        // The coordinates are appended as plain doubles: latitude 1.5 and longitude -2.25 give
        // "latlng=1.5,-2.25".
        String url = "https://maps.googleapis.com/maps/api/geocode/xml?latlng=" + lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude() + "&sensor=true";
        System.out.println("Aquire location url: " + url);
        CityResponseCallback cityResponseCallback = new CityResponseCallback(this);
        new ApiRequestTask(getActivity(), cityResponseCallback, null, null, HttpMethod.GET).execute(new String[]{url});
    }

    /**
     * Builds MapInfo entries from a JSON array of clinic objects and stamps each with the current
     * time as "dd-MM-yyyy HH:mm:ss". Every key read is required: a missing key or invalid JSON
     * ends the loop, and the entries built so far are returned. The result can be partial or
     * empty, but is never null.
     */
    public static List<MapInfo> parseClinics(String json) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                MapInfo mapInfo = new MapInfo();
                mapInfo.setName(jSONObject.getString("name"));
                mapInfo.setLatitude(jSONObject.getString("lat"));
                mapInfo.setLongitude(jSONObject.getString("lng"));
                mapInfo.setAddress(jSONObject.getString("adress"));
                mapInfo.setCategory(jSONObject.getString("category"));
                mapInfo.setCity(jSONObject.getString("city"));
                mapInfo.setClinicId(jSONObject.getString("clinicId"));
                mapInfo.setLastSaveDate(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                arrayList.add(mapInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // Request codes 11-13 come from the camera, 31-33 from the file chooser.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result -1 is RESULT_OK, so a cancelled camera or chooser leaves the slot as it was. The
        // camera branches load the picture from photoUri, show a scaled copy and encode the
        // unscaled bitmap.
        if (requestCode == 11 && resultCode == -1) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.photoUri);
                this.uploadImage1.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(bitmap, 1024));
                this.encodedImage1 = AppUtils.INSTANCE.encodeBitmapToBase64(bitmap);
                this.hasImage1 = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The chooser branches go by MIME type. Any type containing "image" is scaled once, then
        // previewed and encoded from that scaled bitmap. Anything else is read raw, Base64-encoded
        // with flag 2 (NO_WRAP, no line breaks) and previewed with the pdf icon.
        if (requestCode == 31 && resultCode == -1) {
            try {
                Uri data = intent.getData();
                ContentResolver contentResolver = getActivity().getContentResolver();
                if (Boolean.valueOf(contentResolver.getType(data).contains("image")).booleanValue()) {
                    Bitmap scaleBitmap = AppUtils.INSTANCE.scaleBitmap(MediaStore.Images.Media.getBitmap(contentResolver, data), 1024);
                    this.uploadImage1.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(scaleBitmap, 1024));
                    this.encodedImage1 = AppUtils.INSTANCE.encodeBitmapToBase64(scaleBitmap);
                } else {
                    this.encodedImage1 = Base64.encodeToString(IOUtils.toByteArray(contentResolver.openInputStream(data)), 2);
                    this.uploadImage1.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pdf), 1024));
                }
                // The flag is set only after the data is stored. On an IOException the slot keeps
                // its previous state.
                this.hasImage1 = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 2 repeats the slot 1 steps with request codes 12 and 32.
        if (requestCode == 12 && resultCode == -1) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.photoUri);
                this.uploadImage2.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(bitmap, 1024));
                this.encodedImage2 = AppUtils.INSTANCE.encodeBitmapToBase64(bitmap);
                this.hasImage2 = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 32 && resultCode == -1) {
            try {
                Uri data = intent.getData();
                ContentResolver contentResolver = getActivity().getContentResolver();
                if (Boolean.valueOf(contentResolver.getType(data).contains("image")).booleanValue()) {
                    Bitmap scaleBitmap = AppUtils.INSTANCE.scaleBitmap(MediaStore.Images.Media.getBitmap(contentResolver, data), 1024);
                    this.uploadImage2.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(scaleBitmap, 1024));
                    this.encodedImage2 = AppUtils.INSTANCE.encodeBitmapToBase64(scaleBitmap);
                } else {
                    this.encodedImage2 = Base64.encodeToString(IOUtils.toByteArray(contentResolver.openInputStream(data)), 2);
                    this.uploadImage2.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pdf), 1024));
                }
                this.hasImage2 = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 3 repeats them with request codes 13 and 33.
        if (requestCode == 13 && resultCode == -1) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.photoUri);
                this.uploadImage3.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(bitmap, 1024));
                this.encodedImage3 = AppUtils.INSTANCE.encodeBitmapToBase64(bitmap);
                this.hasImage3 = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 33 && resultCode == -1) {
            try {
                Uri data = intent.getData();
                ContentResolver contentResolver = getActivity().getContentResolver();
                if (Boolean.valueOf(contentResolver.getType(data).contains("image")).booleanValue()) {
                    Bitmap scaleBitmap = AppUtils.INSTANCE.scaleBitmap(MediaStore.Images.Media.getBitmap(contentResolver, data), 1024);
                    this.uploadImage3.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(scaleBitmap, 1024));
                    this.encodedImage3 = AppUtils.INSTANCE.encodeBitmapToBase64(scaleBitmap);
                } else {
                    this.encodedImage3 = Base64.encodeToString(IOUtils.toByteArray(contentResolver.openInputStream(data)), 2);
                    this.uploadImage3.setImageBitmap(AppUtils.INSTANCE.scaleBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pdf), 1024));
                }
                this.hasImage3 = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Storage permission comes first: without it, ensureStoragePermission starts a request, a
     * toast shows, and the user must tap again after granting. An empty MediaStore image entry
     * supplies the capture output URI, so the camera writes the full picture there for
     * onActivityResult to read.
     */
    private void openCamera(int requestCode) {
        if (!ensureStoragePermission(1)) {
            Toast.makeText(getContext(), getString(R.string.no_permission_to_access_camera), Toast.LENGTH_SHORT).show();
            return;
        }
        System.out.println("Check camera next....");
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", "New Picture");
        contentValues.put("description", "From your Camera");
        this.photoUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the MediaStore EXTRA_OUTPUT key.
        intent.putExtra("output", this.photoUri);
        // Nothing starts if no installed app handles image capture. photoUri still holds the newly
        // inserted entry in that case.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Code 1 only confirms storage access with a toast. When granted, codes 11 to 13 show a toast
     * and launch the capture intent directly with the same code. grantResults[0] equal to 0 is
     * PERMISSION_GRANTED, and an empty array counts as not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Toast.makeText(getContext(), getString(R.string.storage_permission_granted), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Toast.makeText(getContext(), getString(R.string.camera_permission_granted), Toast.LENGTH_SHORT).show();
                // This capture intent carries no output URI.
                startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 11);
            }
        } else if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Toast.makeText(getContext(), getString(R.string.camera_permission_granted), Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 12);
            }
        } else if (requestCode == 13 && grantResults.length > 0 && grantResults[0] == 0) {
            Toast.makeText(getContext(), getString(R.string.camera_permission_granted), Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 13);
        }
    }

    /**
     * One listener receives both network and GPS updates, with no minimum time or distance.
     * Nothing is registered unless fine or coarse location permission is already held, and no
     * permission is requested here.
     */
    protected void startLocationUpdates(LocationManager locationManager) {
        LocationUpdateListener locationListener = new LocationUpdateListener(this);
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            locationManager.requestLocationUpdates("network", 0L, 0.0f, locationListener);
            locationManager.requestLocationUpdates("gps", 0L, 0.0f, locationListener);
        }
    }

    /**
     * Returns the permission state at the moment of the call. When the permission is missing, a
     * request starts, but its answer arrives later in onRequestPermissionsResult, so this call
     * still returns false.
     */
    private boolean ensureStoragePermission(int requestCode) {
        boolean granted = false;
        int permission = ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
        if (permission == 0) {
            granted = true;
        }
        return granted;
    }

    /**
     * Copies a fetched appointment into the form. The time field gets the text after the first
     * space of the date string, and the date part is parsed with "dd.MM.yyyy". A missing or
     * unparseable date leaves appointmentDate, and so the picker, on today.
     */
    public void fillForm(Appointment appointment) {
        AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.loading));
        EditText editText = this.timeInput;
        String date = appointment.getDate();
        String str = "";
        // A date of the form "dd.MM.yyyy HH:mm" puts the HH:mm part in the time field. A null,
        // empty or literal "null" date leaves the field empty.
        editText.setText((date == null || appointment.getDate().isEmpty() || appointment.getDate().equalsIgnoreCase("null")) ? str : appointment.getDate().split(" ")[1]);
        String date2 = appointment.getDate();
        Calendar instance = Calendar.getInstance();
        this.appointmentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
        try {
            // SimpleDateFormat.parse reads from the start of the text and ignores the trailing
            // time.
            this.appointmentDate = simpleDateFormat.parse(date2);
        } catch (Exception unused) {
        }
        instance.setTime(this.appointmentDate);
        this.datePicker.updateDate(instance.get(1), instance.get(2), instance.get(5));
        EditText editText2 = this.doctorInput;
        // The doctor name follows the same null, empty or "null" rule and falls back to the empty
        // string held in str.
        if (!(appointment.getDoctorName() == null || appointment.getDoctorName().isEmpty() || appointment.getDoctorName().equalsIgnoreCase("null"))) {
            str = appointment.getDoctorName();
        }
        editText2.setText(str);
        this.symptomsInput.setText(appointment.getSymptoms());
        this.cityInput.setText(appointment.getCity());
        this.clinicInput.setText(appointment.getClinicName());
        this.additionalNotesInput.setText(appointment.getAdditionalDetails());
        // Both loops continue after a match, so with duplicate codes the last matching position is
        // selected. With no match the spinner keeps its current position.
        int policyIndex = 0;
        int typeIndex = 0;
        while (true) {
            String[] typeCodes = this.appointmentTypeCodes;
            if (typeIndex >= typeCodes.length) {
                break;
            }
            if (typeCodes[typeIndex].equals(appointment.getAppointmentType())) {
                this.appointmentTypeSpinner.setSelection(typeIndex);
            }
            typeIndex++;
        }
        while (true) {
            String[] codes = this.policyCodes;
            if (policyIndex >= codes.length) {
                break;
            }
            if (this.policyNumbers[policyIndex].equals(appointment.getPolicyNumber())) {
                this.policySpinner.setSelection(policyIndex);
            }
            policyIndex++;
        }
        String serviceType = appointment.getServiceType();
        // Maps the service name (English or Romanian) to the icon state to show.
        int serviceIndex;
        switch (serviceType) {
            case "Blood tests":
                serviceIndex = 0;
                break;
            case "Medical Examination":
                serviceIndex = 2;
                break;
            case "Alte servicii medicale":
                serviceIndex = 4;
                break;
            case "Analize":
                serviceIndex = 1;
                break;
            case "Consult medic":
                serviceIndex = 3;
                break;
            case "Other Services":
                serviceIndex = 5;
                break;
            default:
                serviceIndex = -1;
                break;
        }
        // English and Romanian names share an icon state. The blood-test pair shows the second
        // layout's icons, the examination pair the first layout's, and the other-services pair the
        // third's. An unknown name leaves the icons unchanged.
        if (serviceIndex == 0 || serviceIndex == 1) {
            this.medicalControlImage.setImageResource(R.drawable.medic_recursiv_down);
            this.medicalExaminationImage.setImageResource(R.drawable.medic_down);
            this.otherServicesImage.setImageResource(R.drawable.other_medical_up);
        } else if (serviceIndex == 2 || serviceIndex == 3) {
            this.medicalControlImage.setImageResource(R.drawable.medic_recursiv_up);
            this.medicalExaminationImage.setImageResource(R.drawable.medic_up);
            this.otherServicesImage.setImageResource(R.drawable.other_medical_up);
        } else if (serviceIndex == 4 || serviceIndex == 5) {
            this.medicalExaminationImage.setImageResource(R.drawable.medic_down);
            this.medicalControlImage.setImageResource(R.drawable.medic_recursiv_up);
            this.otherServicesImage.setImageResource(R.drawable.other_medical_down);
        }
        AppUtils.INSTANCE.dismissProgressDialog();
    }

    public Intent createFilePickIntent() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        String[] mimeTypes = {"application/pdf", "image/*"};
        intent.setType("*/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        return intent;
    }

    /**
     * Dialog for slot 1. The gallery button opens the file chooser with code 31. The camera
     * button, shown only when hasCamera is true, calls openCamera(11). The remove button, shown
     * only while a file is set, restores the placeholder and clears hasImage1 so the slot is not
     * counted on send.
     */
    public void showPrimaryUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.add_file));
        builder.setMessage(getResources().getString(R.string.upload_body_file));
        builder.setPositiveButton(getResources().getString(R.string.upload_from_gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                NewAppointmentFragment.this.startActivityForResult(Intent.createChooser(NewAppointmentFragment.this.createFilePickIntent(), "ChooseFile"), 31);
            }
        });
        if (hasCamera()) {
            builder.setNegativeButton(getResources().getString(R.string.take_photo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    NewAppointmentFragment.this.openCamera(11);
                }
            });
        }
        if (this.hasImage1) {
            builder.setNeutralButton(getResources().getString(R.string.remove_photo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    NewAppointmentFragment.this.uploadImage1.setImageResource(R.drawable.add_photo_big);
                    NewAppointmentFragment.this.hasImage1 = false;
                }
            });
        }
        builder.create().show();
    }

    /**
     * Same dialog for slot 2, with codes 32 and 12 and the hasImage2 flag.
     */
    public void showSecondaryUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.add_file));
        builder.setMessage(getResources().getString(R.string.upload_body_file));
        builder.setPositiveButton(getResources().getString(R.string.upload_from_gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                NewAppointmentFragment.this.startActivityForResult(Intent.createChooser(NewAppointmentFragment.this.createFilePickIntent(), "ChooseFile"), 32);
            }
        });
        if (hasCamera()) {
            builder.setNegativeButton(getResources().getString(R.string.take_photo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    NewAppointmentFragment.this.openCamera(12);
                }
            });
        }
        if (this.hasImage2) {
            builder.setNeutralButton(getResources().getString(R.string.remove_photo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    NewAppointmentFragment.this.uploadImage2.setImageResource(R.drawable.add_photo_big);
                    NewAppointmentFragment.this.hasImage2 = false;
                }
            });
        }
        builder.create().show();
    }

    /**
     * Same dialog for slot 3, with codes 33 and 13 and the hasImage3 flag.
     */
    public void showTertiaryUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.add_file));
        builder.setMessage(getResources().getString(R.string.upload_body_file));
        builder.setPositiveButton(getResources().getString(R.string.upload_from_gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                NewAppointmentFragment.this.startActivityForResult(Intent.createChooser(NewAppointmentFragment.this.createFilePickIntent(), "ChooseFile"), 33);
            }
        });
        if (hasCamera()) {
            builder.setNegativeButton(getResources().getString(R.string.take_photo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    NewAppointmentFragment.this.openCamera(13);
                }
            });
        }
        if (this.hasImage3) {
            builder.setNeutralButton(getResources().getString(R.string.remove_photo), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    NewAppointmentFragment.this.uploadImage3.setImageResource(R.drawable.add_photo_big);
                    NewAppointmentFragment.this.hasImage3 = false;
                }
            });
        }
        builder.create().show();
    }

}
