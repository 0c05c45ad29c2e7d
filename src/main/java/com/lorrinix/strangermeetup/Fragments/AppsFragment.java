/*
 * Shows six three-column grids of app listings: trending, video, dating, video call, audio call
 * and stranger chat. Each grid's adapter is built on a list returned by the shared Body in mData.
 * refresh() fetches the "apps" data over Retrofit, then empties and refills the lists that mData's
 * getters return and notifies every adapter, so the grids redraw without new adapters.
 * Pull-to-refresh runs the same fetch. A failed call or an empty body hides the grids and shows
 * the error text. Each view also requests its own native ad, places it in a container when it
 * loads, and destroys it with the view.
 */
package com.lorrinix.strangermeetup.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrinix.strangermeetup.Models.ApiResponse;
import com.lorrinix.strangermeetup.Models.Body;
import com.lorrinix.strangermeetup.MyApplication;
import com.lorrinix.strangermeetup.R;
import com.lorrinix.strangermeetup.RecyclerViewAdapter;
import com.lorrinix.strangermeetup.network.RetrofitClientInstance;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppsFragment extends Fragment {

    /**
     * Taken from the host activity in onCreate; the layout managers, adapters and native ad all
     * use it.
     */
    private Context mContext;
    /**
     * Created once per fragment, so it outlives any single view; a recreated view builds its
     * adapters on the lists it already holds.
     */
    private Body mData = new Body();
    private RecyclerViewAdapter trendingAdapter;
    private RecyclerViewAdapter videoAdapter;
    private RecyclerViewAdapter datingAdapter;
    private RecyclerViewAdapter videoCallAdapter;
    private RecyclerViewAdapter audioAdapter;
    private RecyclerViewAdapter chatAdapter;
    private LinearLayout mainLayout;
    private ProgressBar progressBar;
    private SwipeRefreshLayout pullToRefresh;
    private TextView errorTextView;
    /**
     * Replaced in every onCreateView and destroyed in onDestroyView, so at most one ad belongs to
     * each view.
     */
    private NativeAd nativeAd;

    public static AppsFragment newInstance() {
        return new AppsFragment();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The fragment manager attaches the view itself, so it is not attached to the container
        // here.
        final View rootView = inflater.inflate(R.layout.fragment_apps, container, false);

        RecyclerView trendingRecyclerView = rootView.findViewById(R.id.apps_trending);
        RecyclerView videoRecyclerView = rootView.findViewById(R.id.apps_video);
        RecyclerView datingRecyclerView = rootView.findViewById(R.id.apps_dating);
        RecyclerView videoCallRecyclerView = rootView.findViewById(R.id.apps_video_call);
        RecyclerView audioCallRecyclerView = rootView.findViewById(R.id.apps_audio_call);
        RecyclerView chatRecyclerView = rootView.findViewById(R.id.apps_chat);
        mainLayout = rootView.findViewById(R.id.apps_main_layout);
        progressBar = rootView.findViewById(R.id.apps_spinner);
        pullToRefresh = rootView.findViewById(R.id.apps_pullToRefresh);
        errorTextView = rootView.findViewById(R.id.apps_error_text_view);

        // set layout manager
        trendingRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        datingRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoCallRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        audioCallRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        chatRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // data to populate the RecyclerView with
        trendingAdapter = new RecyclerViewAdapter(mContext, mData.getTrendingApps());
        videoAdapter = new RecyclerViewAdapter(mContext, mData.getVideoApps());
        datingAdapter = new RecyclerViewAdapter(mContext, mData.getDatingApps());
        videoCallAdapter = new RecyclerViewAdapter(mContext, mData.getVideoCallApps());
        audioAdapter = new RecyclerViewAdapter(mContext, mData.getAudioCallApps());
        chatAdapter = new RecyclerViewAdapter(mContext, mData.getStrangerChatApps());

        // The adapters are set before refresh() so that its notifyDataSetChanged calls reach grids
        // that are already wired.
        trendingRecyclerView.setAdapter(trendingAdapter);
        videoRecyclerView.setAdapter(videoAdapter);
        datingRecyclerView.setAdapter(datingAdapter);
        videoCallRecyclerView.setAdapter(videoCallAdapter);
        audioCallRecyclerView.setAdapter(audioAdapter);
        chatRecyclerView.setAdapter(chatAdapter);

        // Every new view starts its own fetch, even when mData already holds items from an earlier
        // view.
        refresh();

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refresh();
            }
        });

        // The listener is set before loadAd so the load callbacks have a handler.
        nativeAd = new NativeAd(mContext, MyApplication.NATIVE_AD_PLACEMENT_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered ad goes into a container found through the captured rootView, at
                // full width and a fixed height of 500 pixels.
                View adView = NativeAdView.render(mContext, nativeAd);
                LinearLayout nativeAdLayout = rootView.findViewById(R.id.apps_native_ad);
                ViewGroup.LayoutParams lp =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
                nativeAdLayout.addView(adView, lp);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        nativeAd.loadAd();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The ad this view requested is released with it; the next view requests its own.
        nativeAd.destroy();
        super.onDestroyView();
    }

    /**
     * Hides the error text, then fetches in the background. On Android, Retrofit runs these
     * callbacks on the main thread, which is why they can change views directly.
     */
    private void refresh() {
        errorTextView.setVisibility(View.GONE);

        RetrofitClientInstance.getRetrofitInstance().getAllItems("apps").enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // HTTP error responses carry no body; show the error state instead
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Calling removeAll with the list itself empties it, so the data is replaced
                // rather than appended: four old trending items and three new ones give three, not
                // seven.
                mData.getTrendingApps().removeAll(mData.getTrendingApps());
                mData.getDatingApps().removeAll(mData.getDatingApps());
                mData.getVideoApps().removeAll(mData.getVideoApps());
                mData.getVideoCallApps().removeAll(mData.getVideoCallApps());
                mData.getAudioCallApps().removeAll(mData.getAudioCallApps());
                mData.getStrangerChatApps().removeAll(mData.getStrangerChatApps());

                mData.getTrendingApps().addAll(response.body().getBody().getTrendingApps());
                mData.getDatingApps().addAll(response.body().getBody().getDatingApps());
                mData.getVideoApps().addAll(response.body().getBody().getVideoApps());
                mData.getVideoCallApps().addAll(response.body().getBody().getVideoCallApps());
                mData.getAudioCallApps().addAll(response.body().getBody().getAudioCallApps());
                mData.getStrangerChatApps().addAll(response.body().getBody().getStrangerChatApps());

                // All six adapters are notified because every list may have changed.
                trendingAdapter.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
                videoCallAdapter.notifyDataSetChanged();
                audioAdapter.notifyDataSetChanged();
                chatAdapter.notifyDataSetChanged();
                datingAdapter.notifyDataSetChanged();

                // The grids are shown and the spinner and refresh indicator are stopped only after
                // every list is filled.
                mainLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Also reached from onResponse with a null Throwable, which is never read here.
                // Any grids shown earlier are hidden in favour of the error text.
                progressBar.setVisibility(View.GONE);
                pullToRefresh.setRefreshing(false);
                errorTextView.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }
        });
    }

}
