/*
 * Shows the most-seen posts from local storage as a vertical list when the fragment's view is
 * created. onCreateView inflates the layout and binds the views before loading, because loading
 * writes into the bound RecyclerView and label. A null or empty result hides the list and shows
 * the no-data label.
 */
package obmelio.com.tv.bama_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obmelio.com.tv.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TrendFragment extends Fragment {

    @BindView(R.id.contentRecycler)
    RecyclerView trendRecycler;

    @BindView(R.id.no_data_text)
    TextView no_data_text;

    private View rootView;


    private void loadTrendingPosts() {
        PostDatabase postDatabase = new PostDatabase(getContext());
        // The query runs once per view creation, so the list reflects the database at that moment
        // and is not refreshed while the fragment is showing.
        if (postDatabase.getTopSeenPosts() != null && postDatabase.getTopSeenPosts().size() != 0) {
            trendRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            trendRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(),
                    postDatabase.getTopSeenPosts()));
        } else {
            no_data_text.setVisibility(View.VISIBLE);
            trendRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment TrendFragment.
     */
    public static TrendFragment newInstance() {

        // The bundle carries no arguments; loadTrendingPosts reads none.
        Bundle args = new Bundle();

        TrendFragment fragment = new TrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending_posts, container, false);
        ButterKnife.bind(this, rootView);

        loadTrendingPosts();

        return rootView;
    }

}
