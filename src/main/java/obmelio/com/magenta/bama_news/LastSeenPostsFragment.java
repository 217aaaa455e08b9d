/*
 * Shows the posts the database lists as last seen, or a no-data text when there are none.
 * onCreateView inflates the shared list layout and binds views before populateLastSeen, which
 * needs them. The database is opened and queried again on every view creation.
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

public class LastSeenPostsFragment extends Fragment {
    private View rootView;
    @BindView(R.id.contentRecycler)
    RecyclerView lastSeenRecycler;
    @BindView(R.id.no_data_text)
    TextView no_data_text;


    /**
     * getLastSeenPosts runs up to three times: null or empty hides the list and shows the text,
     * otherwise a further call supplies the adapter's list.
     */
    private void populateLastSeen(){
        DatabaseHelper db=new DatabaseHelper(getContext());
        if(db.getLastSeenPosts()==null || db.getLastSeenPosts().size()==0){
            no_data_text.setVisibility(View.VISIBLE);
            lastSeenRecycler.setVisibility(View.GONE);
        }else {
            lastSeenRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            ContentRecyclerAdapter adapter=new ContentRecyclerAdapter(getActivity(),db.getLastSeenPosts());
            lastSeenRecycler.setAdapter(adapter);
        }


    }

    /**
     * The arguments bundle is empty; the fragment takes all its data from the database.
     */
    public static LastSeenPostsFragment newInstance(){
        Bundle args = new Bundle();
        LastSeenPostsFragment fragment = new LastSeenPostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_trending_posts,container,false);
        ButterKnife.bind(this,rootView);
        populateLastSeen();
        return rootView;
    }
}
