/*
 * Opens the detail screen for a tapped news row. The row position indexes the shared news list, so
 * the adapter must show that list in the same order. The id travels as a newsId extra on the
 * activity intent, which NewsDetailFragment reads and removes when it has no arguments, and the
 * detail fragment replaces the list in the fragment container.
 */
package app.screens;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.News;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final NewsLoadRunnable owner;

    NewsItemClickListener(NewsLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View clickedView, int position, long rowId) {
        String selectedItem = ((News) owner.owner.newsList.get(position)).getNewsId();


        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
        // Set before the transaction commits, so the extra is present when the detail view is
        // created.
        owner.owner.fragment.getActivity().getIntent().putExtra("newsId", selectedItem);
        FragmentTransaction fragmentManager = ((FragmentActivity) owner.owner.fragment.getActivity()).getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.fragment_container, newsDetailFragment);
        fragmentManager.commit();
    }
}
