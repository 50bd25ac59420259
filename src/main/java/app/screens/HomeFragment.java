/*
 * Builds the home screen: it inflates the navigation buttons, wires each to a listener that opens
 * another screen or an external page, and registers a layout listener on the body frame. It also
 * resolves the session's access and refresh tokens, preferring extras on the launching intent over
 * the values stored for the active user, and requests user details from the API only when no user
 * is stored yet. The options menu lists every stored user with a switch icon so the active account
 * can be changed.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.database.UserDatabaseHelper;
import app.menu.ApiRequestTask;
import app.menu.AppUtils;
import app.menu.ContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.HttpMethod;
import ro.velrera.signalcareassistant.model.User;

public class HomeFragment extends Fragment {

    Button myAccountButton;
    Button mapButton;
    Button myDocumentsButton;
    Button newAppointmentButton;
    Button newsButton;
    Button myReimbursementsButton;
    Button facebookButton;
    Button linkedInButton;
    Button newInsuranceButton;
    Button policyAdminButton;
    /**
     * Bearer token for the user request, taken from the intent extra or else from the active user.
     */
    private String accessToken;
    /**
     * Hidden as soon as the view is created.
     */
    private TextView betaText;

    public static Intent openFacebookPage(Context context, String pageId,
                                          String fallbackUrl) {
        String pageUrl = fallbackUrl;
        Uri facebookUri = Uri.parse(pageUrl);
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana",
                    0);
            facebookUri = Uri.parse("fb://page/" + pageId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        return new Intent(Intent.ACTION_VIEW, facebookUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_home, container,
                false);
        // Without this, onCreateOptionsMenu is not called and the user list never appears in the
        // menu.
        setHasOptionsMenu(true);
        myAccountButton = (Button) fragmentView
                .findViewById(R.id.home_my_account);
        mapButton = (Button) fragmentView.findViewById(R.id.home_map);
        myDocumentsButton = (Button) fragmentView
                .findViewById(R.id.home_my_documents);
        newAppointmentButton = (Button) fragmentView
                .findViewById(R.id.home_new_appointment);
        newsButton = (Button) fragmentView.findViewById(R.id.home_news);
        myReimbursementsButton = (Button) fragmentView
                .findViewById(R.id.home_my_reimbursements);
        facebookButton = (Button) fragmentView.findViewById(R.id.home_facebook);
        linkedInButton = (Button) fragmentView
                .findViewById(R.id.home_linked_in);
        newInsuranceButton = (Button) fragmentView
                .findViewById(R.id.home_new_insurance);
        policyAdminButton = (Button) fragmentView
                .findViewById(R.id.home_policy_admin);
        betaText = (TextView) fragmentView.findViewById(R.id.beta_text);
        betaText.setVisibility(View.GONE);
        RelativeLayout bodyFrame = (RelativeLayout) fragmentView
                .findViewById(R.id.body_frame);
        ViewTreeObserver vto = bodyFrame.getViewTreeObserver();
        // The listener is called on layout passes, once the frame's measured size is available.
        vto.addOnGlobalLayoutListener(new ButtonResizeListener(this, bodyFrame));

        facebookButton.setOnClickListener(v -> {
            Intent intent = openFacebookPage(getContext(), "100000000000000", "https://www.facebook.com/Example-Company-100000000000000");
            try {
                startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/Example-Company-100000000000000"));
                startActivity(intent);
            }
        });
        linkedInButton.setOnClickListener(v -> openLinkedIn("https://www.linkedin.com/company/example-company"));

        myAccountButton.setOnClickListener(new OpenAccountListener(this));
        mapButton.setOnClickListener(new OpenMapListener(this));
        myDocumentsButton.setOnClickListener(new OpenPageListener(this));


        newAppointmentButton.setOnClickListener(new OpenNewAppointmentListener(this));
        newsButton.setOnClickListener(new OpenNewsListener(this));
        myReimbursementsButton.setOnClickListener(new OpenReimbursementsListener(this));
        newInsuranceButton.setOnClickListener(new OpenInsuranceListener(this));
        policyAdminButton.setOnClickListener(new OpenPolicyAdminListener(this));
        // Both extras may be absent; each is then filled from the active user further down.
        String refreshToken = getActivity().getIntent().getStringExtra("refresh_token");
        String loginMode = getActivity().getIntent().getStringExtra("login_mode");
        Map<String, String> headers = new HashMap();
        try {
            // The token lookup sits inside a try, so a failure such as a missing access token
            // extra with no active user is only logged and the view is still returned.
            UserDatabaseHelper userDb = new UserDatabaseHelper(ContextHolder.getAppContext());
            if (userDb.getActiveUser() != null) {
                // The screen title becomes the active user's name.
                getActivity().setTitle(userDb.getActiveUser().getName());
            }


            this.accessToken = getActivity().getIntent().getStringExtra("access_token");
            if (accessToken == null) {
                accessToken = userDb.getActiveUser().getToken();
            }
            // Resolves to the API base followed by the user path segment.
            String apiUrl = new StringBuilder(
                    String.valueOf("https://mobileapi.example/api/")).append("user").toString();

            if (refreshToken == null && userDb.getActiveUser() != null) {
                refreshToken = userDb.getActiveUser().getRefreshToken();
            }

            headers.put("Authorization", "Bearer " + accessToken);
            // The callback receives the login mode, both resolved tokens and the database helper.
            UserDetailsCallback userRunnable = new UserDetailsCallback(this, loginMode, refreshToken, accessToken, userDb);

            // User details are requested only when no user is stored locally
            if (userDb.getActiveUser() == null) {
                // The request runs asynchronously and the progress dialog is shown right after it
                // is started.
                new ApiRequestTask(getActivity(), userRunnable, null, headers, HttpMethod.GET).execute(new String[]{apiUrl});
                AppUtils.INSTANCE.showProgressDialog(getContext(), getString(R.string.loading), getString(R.string.loading_user_details));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentView;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // One item per stored user, added ahead of the items inflated from the main menu resource.
        UserDatabaseHelper userDb = new UserDatabaseHelper(ContextHolder.getAppContext());
        List<User> users = userDb.getAllUsers();
        for (User user : users) {
            MenuItem item = menu.add(user.getName());
            item.setIcon(R.drawable.swap_white);
            // setTint exists only from API 21, so older devices keep the untinted icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                item.getIcon().setTint(getResources().getColor(R.color.blue));
            }
            item.setOnMenuItemClickListener(new UserSwitchListener(this, userDb));
        }
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void openLinkedIn(String urlPage) {
        // Tries the LinkedIn app scheme first and opens the web page only when no activity can
        // handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://add/%@" + urlPage));
        // MATCH_DEFAULT_ONLY limits the query to activities that accept a plain view intent, so an
        // empty list means the app scheme cannot be opened.
        if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/example-company"));
        }
        startActivity(intent);
    }


}
