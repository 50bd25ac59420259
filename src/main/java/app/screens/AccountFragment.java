/*
 * Builds the account screen: it shows the active user's profile from the local user database,
 * lists the other stored users as family members, and lets the user change the phone number
 * through a PUT request sent from a dialog. Notifications are then fetched by NotificationLoader,
 * which saves each one locally and then starts PolicyLoader, whether or not any notifications came
 * back. PolicyLoader turns each policy into a PolicyDetailList of five label/value rows held in
 * detailsByPolicy. The static height fields are a running pixel estimate shared by these steps:
 * onCreateView resets contentHeight, the family, notification and policy steps add to it in that
 * order, and the policy step finally sizes the scroll view from it.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.database.NotificationDbHelper;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.documents.FamilyAdapter;
import app.documents.NotificationAdapter;
import app.documents.PolicyGroupAdapter;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.Notifications;
import ro.velrera.signalcareassistant.model.Policies;
import ro.velrera.signalcareassistant.model.Settings;
import ro.velrera.signalcareassistant.model.User;
import ro.velrera.signalcareassistant.service.NotificationsRequest;
import ro.velrera.signalcareassistant.service.PoliciesRequest;

@SuppressWarnings("unchecked")
public class AccountFragment extends Fragment{
    private ScrollView scrollView;
    /**
     * Row-count based pixel heights; being static, they are shared by every instance and keep the
     * values from the most recent load.
     */
    private static int policyListHeight;
    private static int notificationListHeight;
    private static int familyListHeight;
    /**
     * screenHeight is the display height in pixels; contentHeight starts at screenHeight minus 300
     * in onCreateView, grows as each list loads, and finally sets the scroll view height.
     */
    private static int screenHeight;
    private static int contentHeight;

    /**
     * Filled by PolicyLoader.onItem and keyed by policy number, so a later policy with the same
     * number replaces the earlier entry.
     */
    private Map<String, Policies> policiesByNumber = new HashMap<>();
    /**
     * Each policy's detail rows; this map, not the list passed to onListLoaded, feeds the policy
     * adapter and the policy row count.
     */
    private Map<Policies, List<Pair<String, String>>> detailsByPolicy = new HashMap<>();

    /**
     * PolicyDetailList passes the ids looked up here straight to getString, so every policy type
     * and status it meets must be a key of these maps.
     */
    static Map<String, Integer> acquisitionTypes = new TypeLabelMap();
    static Map<String, Integer> statusTypes = new StatusLabelMap();

    private TextView noNotificationsText;
    private TextView noPoliciesText;

    private NotificationDbHelper notificationHandler;

    private ExpandableListAdapter policyAdapter;
    private ExpandableListView policyList;
    private ListView notificationList;

    AlertDialog phoneDialog;


    /**
     * Set to this fragment in onCreateView so the loaders can pass the fragment on when they
     * chain, since inside a loader `this` is the loader itself.
     */
    private Fragment host;


    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        getActivity().setTitle(getString(R.string.my_account));
        setHasOptionsMenu(true);

        TextView name = rootView.findViewById(R.id.name);
        TextView birthDate = rootView.findViewById(R.id.birth_date);
        TextView email = rootView.findViewById(R.id.email);
        TextView phone = rootView.findViewById(R.id.phone);
        TextView noMembers = rootView.findViewById(R.id.no_members);
        ImageView editPhone = rootView.findViewById(R.id.edit_phone);

        ListView familyListView = rootView.findViewById(R.id.listViewFamily);


        UserDatabaseHelper dbHelper = new UserDatabaseHelper(getContext());
        // The bearer token is read once here, and the phone dialog reuses this value for its
        // request.
        String token = dbHelper.getActiveUser().getToken();
        User activeUser = dbHelper.getActiveUser();

        Map<String, String> requestHeaders = new HashMap<>();

        scrollView = rootView.findViewById(R.id.scrollView);

        requestHeaders.put("Authorization", "Bearer " + activeUser.getToken());

        LinearLayout emailLayout = rootView.findViewById(R.id.email_layout);
        LinearLayout phoneLayout = rootView.findViewById(R.id.phone_layout);

        List<String> members = new ArrayList<>();
        List<User> allUsers = dbHelper.getAllUsers();

        noPoliciesText = rootView.findViewById(R.id.no_policies);
        noNotificationsText = rootView.findViewById(R.id.no_notifications);
        policyList = rootView.findViewById(R.id.expandableListView);

        notificationHandler = new NotificationDbHelper(getContext());
        notificationList = rootView.findViewById(R.id.listViewNotifications);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        // Example: on a 1920-pixel-high display contentHeight starts at 1620 before any list adds
        // its height.
        contentHeight = screenHeight - 300;

        host = this;

        editPhone.setOnClickListener(button -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater1 = getActivity().getLayoutInflater();
            View dialogView = inflater1.inflate(R.layout.popup_change_phone_number, null);

            dialogBuilder.setView(dialogView);
            EditText phoneInput = dialogView.findViewById(R.id.phone_input);
            // The dialog is prefilled with the stored phone number, with the cursor placed at its
            // end.
            phoneInput.setText(dbHelper.getActiveUser().getPhone());
            phoneInput.setSelection(phoneInput.getText().toString().length());
            phoneInput.requestFocus();

            Button changePhoneNumberButton = dialogView.findViewById(R.id.confirm_phone_number);

            changePhoneNumberButton.setOnClickListener(dialogButton -> {
                // An empty entry only shows a toast and sends nothing; any non-empty text is sent
                // as typed.
                if(phoneInput.getText().toString().length() == 0) {
                    getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> Toast
                            .makeText(getContext(), String.format("%s: %s", getString(R.string.invalid_phone_number),
                            phoneInput.getText().toString()), Toast.LENGTH_SHORT).show()));
                } else {
                    Map<String, Object> requestBody = new HashMap<>();
                    requestBody.put("phoneNumber", phoneInput.getText().toString());

                    Map<String, String> requestHeaders1 = new HashMap<>();
                    requestHeaders1.put("Authorization", "Bearer " + token);

                    // Inside this lambda `this` is still the fragment, so the callback gets the
                    // fragment along with the database helper, the input field and the profile
                    // phone view.
                    PhoneUpdateCallback callback = new PhoneUpdateCallback(this, dbHelper, phoneInput, phone);

                    // The new number goes as field phoneNumber in a PUT request carrying the
                    // bearer token captured above.
                    new ApiRequestTask(getActivity(), callback, requestBody, requestHeaders1, HttpMethod.PUT)
                            .execute("https://mobileapi.insurer.example/api/user/phone");


                }

            });
            // A new dialog is built on every tap of the edit icon; phoneDialog holds the most
            // recent one.
            phoneDialog = dialogBuilder.create();
            phoneDialog.show();

        });

        // Every stored user other than the active one is listed as a family member.
        for (User item : allUsers) {
            if (!item.isActive()) {
                members.add(item.getName());
            }
        }
        // onCreateView runs on the UI thread, so runOnUiThread runs this block at once, adding the
        // family height before notification loading starts below.
        getActivity().runOnUiThread(() -> {
            try {
                FamilyAdapter adapter = new FamilyAdapter(getContext()
                        , R.layout.layout_family, members);
                familyListView.setAdapter(adapter);
                if (members.size() > 0) {
                    noMembers.setVisibility(View.GONE);
                }

                // 40 pixels per member; three members add 120, taking the 1620 example to 1740.
                familyListHeight = members.size() * 40;

                contentHeight += familyListHeight;
            } catch (Exception e) {

            }
        });

        name.setText(activeUser.getName());
        // A stored birth date equal to the text "null" is shown as blank; getBirthDate must not
        // return a Java null here.
        if (!activeUser.getBirthDate().equals("null")) {
            birthDate.setText(activeUser.getBirthDate());
        } else {
            birthDate.setText("");
        }

        // A missing email or phone hides its whole row instead of showing an empty value.
        if (activeUser.getEmail() != null) {
            email.setText(activeUser.getEmail());
        } else {
            emailLayout.setVisibility(View.GONE);
        }
        if (activeUser.getPhone() != null) {
            phone.setText(activeUser.getPhone());
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        // Notifications are loaded first; policies are loaded once they are done
        NotificationLoader loader = new NotificationLoader(this, activeUser);
        loader.load(true, false);

        return rootView;
    }

    /**
     * Adds one menu entry per stored user, the active one included, each handled by an
     * AccountSwitchListener, then inflates the main menu after them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        UserDatabaseHelper dbHelper = new UserDatabaseHelper(getContext());
        List<User> allUsers1 = dbHelper.getAllUsers();

        for (User user : allUsers1) {
            MenuItem item = menu.add(user.getName());
            item.setIcon(R.drawable.swap_white);
            // Drawable.setTint exists only from Lollipop onward, so older devices keep the
            // untinted icon.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                item.getIcon().setTint(getResources().getColor(R.color.blue));
            }

            item.setOnMenuItemClickListener(new AccountSwitchListener(this, dbHelper));
        }

        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @SuppressLint("StaticFieldLeak")
    class NotificationLoader extends NotificationsRequest {
        public NotificationLoader(Fragment fragment, User account) {
            super(fragment, account);
        }

        @Override
        public void onListLoaded(List<Notifications> data) {
            // titles and perex are parallel lists: index i holds notification i's title and its
            // insert date.
            List<String> titles = new ArrayList<>();
            List<String> perex = new ArrayList<>();
            for (Notifications item : data) {
                titles.add(item.getTitle());
                perex.add(item.getInsertDate());
            }

            NotificationAdapter adapter = new NotificationAdapter(AccountFragment.this.getContext(), titles, perex, data);

            notificationList.setAdapter(adapter);

            if (data.size() > 0) {
                try {
                    noNotificationsText.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }

            System.out.println(screenHeight);
            // 110 pixels per notification; two notifications add 220, taking the running example
            // from 1740 to 1960.
            notificationListHeight = data.size() * 110;

            contentHeight += notificationListHeight;

            // Both this path and onEmpty start the policy load, so policies appear with or without
            // notifications; on the empty path no notification height is added.
            new PolicyLoader(host, account).load(true);
        }

        @Override
        public void onItem(Notifications data) {
            // Each received notification is stored through NotificationDbHelper.
            notificationHandler.saveNotification(data);
        }

        @Override
        public void onEmpty() {
            new PolicyLoader(host, account).load(true);
        }
    }


    @SuppressLint("StaticFieldLeak")
    class PolicyLoader extends PoliciesRequest {
        /**
         * Language code fixed at construction: taken from the first saved settings row if there is
         * one, otherwise from AppUtils for the activity; PolicyDetailList uses it to choose the
         * description language.
         */
        String country;
        public PolicyLoader(android.support.v4.app.Fragment fragment, User account) {
            super(fragment, account);
            SettingsTableHelper helper = new SettingsTableHelper(AccountFragment.this.getContext());
            Settings settings = helper.getFirstSettings();
            country = settings != null ? settings.getLanguageCode() : AppUtils.INSTANCE.getLanguageCode(AccountFragment.this.getActivity());
        }

        @Override
        public void onListLoaded(List<Policies> data) {
            // The adapter is built from detailsByPolicy, which onItem fills, and is given the
            // ExpandableListView.
            policyAdapter = new PolicyGroupAdapter(AccountFragment.this.getContext(), policyList, detailsByPolicy);

            if (detailsByPolicy.size() > 0) {
                try {
                    noPoliciesText.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }

            System.out.println(screenHeight);
            // 140 pixels per policy; four policies add 560, so the example reaches 2520, taller
            // than the 1920 screen, and the scroll view gets 2520; a total of 1500 would give 1920
            // instead.
            policyListHeight = detailsByPolicy.size() * 140;
            contentHeight += policyListHeight;
            // Stretch the scroll view to fit all loaded lists, but never below the screen
            scrollView.getLayoutParams().height = contentHeight < screenHeight ? screenHeight : contentHeight;
        }

        @Override
        public void onItem(Policies data) {
            // detailsByPolicy is keyed by the Policies object itself, so its size counts distinct
            // policy objects rather than policy numbers.
            policiesByNumber.put(data.getPolicyNr(), data);
            PolicyDetailList details = new PolicyDetailList(this, data);
            detailsByPolicy.put(data, details);
        }
    }

    /**
     * Five label/value rows describing one policy, in this order: type, acquisition type, start
     * date, end date and status; the policy and its loader are kept as references.
     */
    private class PolicyDetailList extends ArrayList<Pair<String, String>> {
        final Policies policy;
        final AccountFragment.PolicyLoader loader;
        public PolicyDetailList(AccountFragment.PolicyLoader loader, Policies data) {
            this.loader = loader;
            this.policy = data;
            // When the loader's language code is "ro" the product type description is used,
            // otherwise its English variant.
            add(new Pair<>(getString(R.string.policy_type), "ro".equals(loader.country) ?
                    data.getProductTypeDesc() : data.getProductTypeDescEn()));
            // getString needs a real resource id, so the policy type must be a key of
            // acquisitionTypes, just as the status must be a key of statusTypes below.
            add(new Pair<>(getString(R.string.acquisition_type),
                     getString(acquisitionTypes.get(data.getPolicyType()))));
            add(new Pair<>(getString(R.string.policy_date_from), data.getMemberDateFrom()));
            add(new Pair<>(getString(R.string.policy_date_until), data.getMemberDateUntil()));
            add(new Pair<>("Status: ", getString(statusTypes.get(data.getStatus()))));
        }
    }


}
