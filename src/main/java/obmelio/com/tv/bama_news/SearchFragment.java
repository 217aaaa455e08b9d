/*
 * Live search over locally stored posts. After onCreateView binds the views, a text watcher on the
 * search box queries a PostDatabase with the current text on every edit. A non-empty result is
 * shown in a vertical RecyclerView through a new ContentRecyclerAdapter. A null or empty result
 * hides the list and shows the no-data label, so only one of the two views is visible at a time.
 */
package obmelio.com.tv.bama_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import obmelio.com.tv.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchFragment extends Fragment {

    @BindView(R.id.text_search)
    EditText textSearch;

    @BindView(R.id.contentRecycler)
    RecyclerView searchRecycler;

    @BindView(R.id.no_data_text)
    TextView text_no_data;

    private View rootView;

    private void setupSearchListener() {

        // One database helper is created when the listener is set up and is reused by every later
        // text change.
        PostDatabase db = new PostDatabase(getContext());

        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                if (db.searchPosts(String.valueOf(editable)) != null && db.searchPosts(String.valueOf(editable)).size() != 0) {
                    searchRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    // Visibility is swapped back only when an earlier empty result hid the list;
                    // otherwise the list is already showing and the label is already hidden.
                    if (searchRecycler.getVisibility() == View.GONE) {
                        searchRecycler.setVisibility(View.VISIBLE);
                        text_no_data.setVisibility(View.GONE);
                    }
                    searchRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(), db.searchPosts(String.valueOf(editable))));
                } else {
                    searchRecycler.setVisibility(View.GONE);
                    text_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);
        setupSearchListener();
        return rootView;
    }
}
