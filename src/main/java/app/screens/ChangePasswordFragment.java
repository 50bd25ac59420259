/*
 * Builds the change-password screen. It inflates the layout, finds the old, new and confirm fields
 * and the button, and sets the activity title. It then hands the fields and a UserDatabaseHelper
 * to a ChangePasswordClickListener, which does all of the work on click.
 */
package app.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.database.UserDatabaseHelper;

import ro.velrera.signalcareassistant.R;

public class ChangePasswordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        EditText oldPasswordEditText = (EditText) view.findViewById(R.id.old_password_text);
        EditText newPasswordEditText = (EditText) view.findViewById(R.id.new_password_text);
        EditText confirmPasswordEditText = (EditText) view.findViewById(R.id.confirm_password_text);
        Button changePasswordButton = (Button) view.findViewById(R.id.change_password_button);
        UserDatabaseHelper accountStore = new UserDatabaseHelper(getContext());

        getActivity().setTitle(getString(R.string.change_password));

        // The constructor takes the fields in the order new, confirm, old, which differs from the
        // lookup order above; swapping them would compare or send the wrong fields.
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this,
                newPasswordEditText,
                confirmPasswordEditText,
                oldPasswordEditText,
                accountStore));

        return view;
    }
}
