/*
 * When the fragment's view is created, shows the database's most-seen posts in a vertical list, or
 * a no-data message when there are none. The query runs once per onCreateView, so the list shows
 * the database as it was at that moment.
 */
package obmelio.com.magenta.bama_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obmelio.com.magenta.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TrendFragment extends Fragment {
    @BindView(R.id.contentRecycler)
    RecyclerView trendRecycler;

    @BindView(R.id.no_data_text)
    TextView no_data_text;

    private View rootView;

    private void setupTrendList() {
        DatabaseHelper helper = new DatabaseHelper(getContext());

        // Null or empty shows the message and hides the list. The other branch leaves both
        // visibilities as the inflated layout set them.
        if(helper.getMostSeenPosts() == null || helper.getMostSeenPosts().size() == 0){
            no_data_text.setVisibility(View.VISIBLE);
            trendRecycler.setVisibility(View.GONE);
        }else {
            trendRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            // The list is queried again here for the adapter, separately from the check above.
            trendRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(), helper.getMostSeenPosts()));
        }
    }


    /**
     * The arguments bundle is empty; the factory only makes sure getArguments() returns a non-null
     * bundle.
     */
    public static TrendFragment newInstance() {
        Bundle args = new Bundle();
        TrendFragment fragment = new TrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending_posts, container, false);

        ButterKnife.bind(this, rootView);

        // Runs after binding, since it writes to both bound views.
        setupTrendList();

        return rootView;
    }
}
