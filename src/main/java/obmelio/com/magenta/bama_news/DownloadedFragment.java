/*
 * Shows the posts the database returns as downloaded, or a no-data text when there are none.
 * onCreateView inflates the shared list layout and binds views before populateDownloads, which
 * needs those fields. Unlike the bookmark and last-seen lists, each post is marked downloaded
 * before the list reaches the adapter.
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
import obmelio.com.magenta.bama_news.model.Post;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class DownloadedFragment extends Fragment {
    private View rootView;
    @BindView(R.id.contentRecycler)
    RecyclerView downloadedRecycler;
    @BindView(R.id.no_data_text)
    TextView no_data_text;


    private void populateDownloads(){
        DatabaseHelper db=new DatabaseHelper(getContext());
        // Null and empty both take the no-data branch; the list is set to GONE so it takes no
        // space.
        if(db.getDownloadedPosts()==null || db.getDownloadedPosts().size()==0){
            no_data_text.setVisibility(View.VISIBLE);
            downloadedRecycler.setVisibility(View.GONE);
        }else{
            downloadedRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            // The flag is set on the fetched objects, so the adapter receives every post with
            // downloaded set to true whatever each row held.
            List<Post> posts=db.getDownloadedPosts();
            for(int i=0;i<posts.size();i++){
                posts.get(i).setDownloaded(true);
            }
            downloadedRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(),posts));
        }
    }
    public static DownloadedFragment newInstance(){
        Bundle args = new Bundle();
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_trending_posts,container,false);
        ButterKnife.bind(this,rootView);
        populateDownloads();
        return rootView;
    }
}
