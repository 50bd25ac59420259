/**
 * Stand-in for FloatingSearchView: a query box (its first child, an EditText) whose edits go to the
 * OnQueryChangeListener, a progress bar, and the suggestions' bodies in a plain list below.
 */
package com.arlib.floatingsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

public class FloatingSearchView extends LinearLayout {
    final ProgressBar progress;
    final LinearLayout suggestions;
    OnQueryChangeListener listener;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A bare EditText, so layout attributes such as the search hint are not read.
        EditText query = new EditText(context);
        addView(query);
        addView(progress = new ProgressBar(context));
        progress.setVisibility(GONE);
        addView(suggestions = new LinearLayout(context));
        suggestions.setOrientation(VERTICAL);
        query.addTextChangedListener(new TextWatcher() {
            String old;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onSearchTextChanged(old, s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        this.listener = listener;
    }

    public void clearSuggestions() {
        suggestions.removeAllViews();
    }

    /**
     * Each suggestion becomes a plain TextView of its body, with no click handling or animation.
     */
    public void swapSuggestions(List<? extends SearchSuggestion> list) {
        clearSuggestions();
        for (SearchSuggestion item : list) {
            TextView row = new TextView(getContext());
            row.setText(item.getBody());
            suggestions.addView(row);
        }
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }
}
