/*
 * Hosts the app's main screens as fragments under a toolbar and navigation drawer. onCreate
 * chooses the first fragment in this order: a "view" plus "detailid" pair in the intent extras,
 * then a "fragment" extra naming NewAppointmentFragment, then HomeFragment. It then builds the
 * Google sign-in client, subscribes to the "news" topic and wires the drawer and navigation menu.
 * onBackPressed maps the visible fragment to a parent screen, using the isTop… helpers, and needs
 * two presses within 2000 ms to leave from the root. onResume applies the language stored in the
 * settings table before the base class resumes.
 */
package ro.velrera.signalcareassistant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.FirebaseMessaging;

import app.screens.AppointmentsFragment;
import app.screens.DocumentDetailFragment;
import app.screens.DocumentsFragment;
import app.screens.HomeFragment;
import app.screens.NewAppointmentFragment;
import app.screens.NewsDetailFragment;
import app.screens.NewsFragment;
import app.screens.PdfViewerFragment;
import app.screens.ReimbursementFragment;
import app.screens.ReimbursementsFragment;
import app.database.SettingsTableHelper;
import app.database.UserDatabaseHelper;
import app.menu.AppUtils;
import app.menu.ContextHolder;
import ro.velrera.signalcareassistant.model.ActionCallback;

import java.util.List;
import java.util.Locale;

import ro.velrera.signalcareassistant.R;

public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView = null;
    Toolbar toolbar = null;
    /**
     * Set by the first Back press on the root screen; a second press while it is still true ends
     * the process. HomeClearFlagRunnable is posted 2000 ms after it is set.
     */
    boolean backPressedOnce = false;
    SharedPreferences prefs;
    /**
     * Default display height in pixels, filled in onCreate; the field is public.
     */
    public int screenHeight;
    private GoogleApiClient googleApiClient;
    private UserDatabaseHelper userDatabase;
    /**
     * Static, so getOptionsMenu returns the menu from the last onCreateOptionsMenu call on any
     * Home instance, or null before the first call.
     */
    private static Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the height of the screen
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        android.support.v4.app.Fragment mFragment = null;
        // Becomes true once a fragment has been placed, so each later fallback is skipped.
        boolean hasExtrasView = false;

        setContentView(R.layout.activity_main);
        if (getIntent().getExtras() != null) {
            Log.w("EXTRAS", "We have Home extras");
            hasExtrasView = processExtras(getIntent().getExtras());
        } else {
            Log.w("EXTRAS", "Don't have extras");
        }

        if (!hasExtrasView) {
            // Open the fragment requested through the intent
            try {
                String fragment = getIntent().getStringExtra("fragment");
                if (fragment != null) {
                    // Only this name is recognised, ignoring case; any other value leaves
                    // hasExtrasView false and HomeFragment is shown.
                    if (fragment.equalsIgnoreCase("NewAppointmentFragment")) {
                        String name = getIntent().getStringExtra("clinic");
                        mFragment = new NewAppointmentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("clinic", name);
                        mFragment.setArguments(bundle);
                        AppUtils.INSTANCE.replaceFragment(this, mFragment);
                        hasExtrasView = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!hasExtrasView) {
            // Launching a HomeFragment by default
            mFragment = new HomeFragment();
            AppUtils.INSTANCE.replaceFragment(this, mFragment);
        }

        // Requests the e-mail and an ID token for the server client id resource; signOutGoogle
        // uses the client built from these options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_android))
                .build();

        GoogleApiClient.Builder gbuilder = new GoogleApiClient.Builder(this);
        // Auto-manage ties the client's connect and disconnect to this activity's lifecycle and
        // routes failures to GoogleConnectionFailedListener.
        gbuilder.enableAutoManage(this, new GoogleConnectionFailedListener(this));
        gbuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        googleApiClient = gbuilder.build();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerHandle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(drawerHandle);
        // syncState after setting the listener makes the toolbar indicator match the drawer's
        // current open or closed state.
        drawerHandle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu navigationMenu = navigationView.getMenu();

        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);

        AppUtils.INSTANCE.buildNavigationMenu(this, navigationMenu);
        navigationView.setBackgroundColor(Color.parseColor("#ffffff"));//set the color of the nav menu (background)
        navigationView.setNavigationItemSelectedListener(this);

        // Created last in onCreate; onBackPressed checks it for null before using it.
        userDatabase = new UserDatabaseHelper(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu reference is stored before inflation, and invalidateOptionsMenu in
        // onBackPressed leads here again.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Takes a View so it can serve as a click handler; the URL opens in any app that handles
     * ACTION_VIEW.
     */
    public void newInsuranceRedirect(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://insurance-portal.example/alege-asigurarea"));
        startActivity(intent);
    }

    public Menu getOptionsMenu() {
        return optionsMenu;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        invalidateOptionsMenu();

        // Each Back press resets the title to the active user's name, if one exists.
        if (userDatabase != null && userDatabase.getActiveUser() != null) {
            setTitle(userDatabase.getActiveUser().getName());
        }

        android.support.v4.app.Fragment fragment;

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Each check looks only at the first non-null fragment passing f.isVisible(), so that
            // fragment's type alone picks the branch. The branches are tried in this order.
            if (isTopNewsDetailFragment()) {
                // Example: a visible NewsDetailFragment leads back to NewsFragment. With no
                // visible fragment this branch is also taken, because the helper then returns
                // true.
                fragment = new NewsFragment();
            } else if (isTopReimbursementDetailFragment()) {
                // Reimbursement detail handles back itself: every qualifying fragment that
                // implements ActionCallback gets onAction, and no fragment is replaced
                // here.
                FragmentManager mgr = getSupportFragmentManager();

                List<android.support.v4.app.Fragment> fragments = mgr.getFragments();

                for (android.support.v4.app.Fragment f : fragments) {
                    if (f != null && f.isVisible()) {
                        if (f instanceof ActionCallback) {
                            ((ActionCallback) f).onAction();
                        }
                    }
                }
                return;
            } else if (isTopPdfViewerFragment()) {
                // Example: a visible PdfViewerFragment fails the news and reimbursement checks and
                // passes this one, so Back opens DocumentsFragment.
                fragment = new DocumentsFragment();
            } else if (isTopDocumentDetailFragment()) {
                fragment = new AppointmentsFragment();
            } else if (isTopNotRootFragment()) {
                // Any other visible fragment that is not HomeFragment returns to HomeFragment;
                // only HomeFragment reaches the exit logic below.
                fragment = new HomeFragment();
            } else {
                if (backPressedOnce) {
                    // Reached only on a second press while the flag is set: the task goes to the
                    // background, then the process is killed.
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                backPressedOnce = true;
                Toast toast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT);
                // Where the toast has a default view, it is a LinearLayout whose first child is the
                // message TextView; text toasts from API 30 on have none.
                LinearLayout layout = (LinearLayout) toast.getView();
                if (layout != null) {
                    TextView text = (TextView) layout.getChildAt(0);
                    text.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                toast.show();
                // The post is what limits the double-press window to 2000 ms.
                new Handler().postDelayed(new HomeClearFlagRunnable(this), 2000);
                return;
            }

            AppUtils.INSTANCE.replaceFragment(this, fragment);
        }
    }

    /**
     * This and the helpers below decide from the first non-null fragment in mgr.getFragments() that passes
     * f.isVisible().
     */
    private boolean isTopNewsDetailFragment() {
        FragmentManager mgr = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragments = mgr.getFragments();

        for (android.support.v4.app.Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f instanceof NewsDetailFragment;
            }
        }

        // Reached when no fragment is non-null and visible; returning true makes onBackPressed
        // open NewsFragment in that case. The other helpers below also return true here.
        return true;
    }

    private boolean isTopPdfViewerFragment() {
        FragmentManager mgr = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragments = mgr.getFragments();

        for (android.support.v4.app.Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f instanceof PdfViewerFragment;
            }
        }

        return true;
    }

    private boolean isTopNotRootFragment() {
        FragmentManager mgr = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragments = mgr.getFragments();

        for (android.support.v4.app.Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                // Inverted check: true for any visible fragment except HomeFragment.
                return !(f instanceof HomeFragment);
            }
        }

        return true;
    }

    private boolean isTopDocumentDetailFragment() {
        FragmentManager mgr = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragments = mgr.getFragments();

        for (android.support.v4.app.Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f instanceof DocumentDetailFragment;
            }
        }

        return true;
    }

    private boolean isTopReimbursementDetailFragment() {
        FragmentManager mgr = getSupportFragmentManager();
        List<android.support.v4.app.Fragment> fragments = mgr.getFragments();

        for (android.support.v4.app.Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                return f instanceof ReimbursementFragment;
            }
        }

        return true;
    }

    // Chek intent data and open the right fragment
    private boolean processExtras(Bundle bundle) {
        String viewName = null;
        String detailId = null;

        // Keys are lower-cased, so "View" and "DetailId" both match; if two keys differ only in
        // case, the one iterated last wins.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            switch (key.toLowerCase()) {
                case "view":
                    viewName = value.toString();
                    break;
                case "detailid":
                    detailId = value.toString();
                    break;
            }
        }

        // Both keys are required even for list screens that ignore detailId; for example, view
        // "news" without detailid returns false, and onCreate falls back.
        if (viewName == null || detailId == null)
            return false;

        Bundle args;
        android.support.v4.app.Fragment mFragment;
        // List screens ignore detailId; the three detail screens receive it under the argument key
        // "detailid".
        switch (viewName.toLowerCase()) {
            case "news":
                mFragment = new NewsFragment();
                break;
            case "appointments":
                mFragment = new AppointmentsFragment();
                break;
            case "reimbursements":
                mFragment = new ReimbursementsFragment();
                break;
            case "document":
                mFragment = new PdfViewerFragment();
                args = new Bundle();
                args.putString("detailid", detailId);
                mFragment.setArguments(args);
                break;
            case "newsdetail":
                mFragment = new NewsDetailFragment();
                args = new Bundle();
                args.putString("detailid", detailId);
                mFragment.setArguments(args);
                break;
            case "reimbursementdetail":
                mFragment = new ReimbursementFragment();
                args = new Bundle();
                args.putString("detailid", detailId);
                mFragment.setArguments(args);
                break;
            default:
                System.out.println("View: " + viewName);
                // An unrecognised view is printed and returns false, so onCreate tries the
                // "fragment" extra and then HomeFragment.
                return false;
        }

        AppUtils.INSTANCE.replaceFragment(this, mFragment);

        return true;
    }

    @Override
    protected void onResume() {
        Locale locale = null;
        SettingsTableHelper dbHelper = new SettingsTableHelper(ContextHolder.getAppContext());
        String languageCode = dbHelper.getLanguageCode();
        // Only "ro", in any case, selects Romanian; any other code, including null, selects
        // Locale.US.
        if ("ro".equalsIgnoreCase(languageCode)) {
            locale = new Locale("RO");
        } else {
            locale = Locale.US; // holds US as default
        }

        // The locale is set before super.onResume so the resumed screens use it.
        AppUtils.INSTANCE.setLocale(getResources(), locale);
        super.onResume();
    }

    public void signOutGoogle() {
        // Uses the client built in onCreate; the sign-out result goes to HomeSignOutResultCallback
        // with this activity.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new HomeSignOutResultCallback(this));
    }
}
