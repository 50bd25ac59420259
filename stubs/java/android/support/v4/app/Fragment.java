/**
 * Stand-in for the support library Fragment, on the framework's android.app.Fragment: the
 * obfuscated getters hand on to the framework's, and the framework callbacks call the obfuscated
 * methods the screens override.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    public o d() { return (o) getActivity(); }

    public Context k() { return getContext(); }

    public String b(int resId) { return getString(resId); }

    public Resources u() { return getResources(); }

    public Bundle i() { return getArguments(); }

    public void m(Bundle args) { setArguments(args); }

    public void f(boolean hasMenu) { setHasOptionsMenu(hasMenu); }

    public void a(Intent intent) { startActivity(intent); }

    public void a(String[] permissions, int requestCode) { requestPermissions(permissions, requestCode); }

    public View A() { return getView(); }

    public boolean L() { return isVisible(); }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    /** onViewCreated. */
    public void a(View view, Bundle savedInstanceState) {}

    /** onCreateOptionsMenu. */
    public void a(Menu menu, MenuInflater inflater) {}

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {}

    /** onRequestPermissionsResult. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {}

    /** After onResume. */
    public void S() {}

    /** After onPause. */
    public void O() {}

    /** After onDestroyView. */
    public void N() {}

    /** After onDestroy. */
    public void P() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return a(inflater, container, savedInstanceState); }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) { a(view, savedInstanceState); }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { a(menu, inflater); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { a(requestCode, resultCode, data); }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { a(requestCode, permissions, grantResults); }

    @Override
    public void onResume() { super.onResume(); S(); }

    @Override
    public void onPause() { super.onPause(); O(); }

    @Override
    public void onDestroyView() { super.onDestroyView(); N(); }

    @Override
    public void onDestroy() { super.onDestroy(); P(); }
}
