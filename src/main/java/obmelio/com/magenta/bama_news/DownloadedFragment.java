package obmelio.com.magenta.bama_news;

import android.os.Bundle;
import android.support.v4.app.h;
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

public class DownloadedFragment extends h {
    private View rootView;
    @BindView
    RecyclerView trendRecycler;
    @BindView
    TextView no_data_text;


    private void populateDownloads(){
        DatabaseHelper db=new DatabaseHelper(n());
        if(db.getDownloadedPosts()==null || db.getDownloadedPosts().size()==0){
            no_data_text.setVisibility(View.VISIBLE);
            trendRecycler.setVisibility(View.GONE);
        }else{
            trendRecycler.setLayoutManager(new LinearLayoutManager(n(),LinearLayoutManager.VERTICAL,false));
            List<Post> posts=db.getDownloadedPosts();
            for(int i=0;i<posts.size();i++){
                posts.get(i).setFavorite(true);
            }
            trendRecycler.setAdapter(new ContentRecyclerAdapter(p(),posts));
        }
    }
    public static DownloadedFragment newInstance(){
        Bundle args = new Bundle();
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_trending_posts,container,false);
        ButterKnife.bind(this,rootView);
        populateDownloads();
        return rootView;
    }
}
