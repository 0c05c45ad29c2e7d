/*
 * Shows a websites screen as three three-column grids, for fast browsing, video call and stranger
 * chat sites, all filled by a single "websites" request through the shared Retrofit client.
 * onCreateView binds each grid to an adapter built over one of mData's lists, starts the first
 * load, routes pull-to-refresh to the same refresh method and requests a native ad for this view.
 * Each refresh clears and refills the three lists in place, notifies every adapter, and then shows
 * either the main layout or the error text. The ad is created in onCreateView and destroyed in
 * onDestroyView.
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

public class WebsitesFragment extends Fragment {
    private Context mContext;
    /**
     * Created once with the fragment and never reassigned; refresh edits the contents of the lists
     * its getters return instead of swapping in new ones.
     */
    private Body mData = new Body();
    private RecyclerViewAdapter fastBrowsingAdapter;
    private RecyclerViewAdapter videoCallAdapter;
    private RecyclerViewAdapter chatAdapter;
    private LinearLayout mainLayout;
    private ProgressBar progressBar;
    private SwipeRefreshLayout pullToRefresh;
    private TextView errorTextView;
    private NativeAd nativeAd;

    /**
     * Takes no arguments; all setup happens in onCreate and onCreateView.
     */
    public static WebsitesFragment newInstance() {
        return new WebsitesFragment();
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for the grids, adapters and ad.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_websites, container, false);
        RecyclerView fastBrowsingList = view.findViewById(R.id.websites_fast_browsing);
        RecyclerView videoCallList = view.findViewById(R.id.websites_video_call);
        RecyclerView strangerChatList = view.findViewById(R.id.websites_stranger_chat);
        mainLayout = view.findViewById(R.id.websites_main_layout);
        progressBar = view.findViewById(R.id.websites_spinner);
        pullToRefresh = view.findViewById(R.id.websites_pullToRefresh);
        errorTextView = view.findViewById(R.id.websites_error_text_view);

        // Three cells per row in each of the three grids.
        fastBrowsingList.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoCallList.setLayoutManager(new GridLayoutManager(mContext, 3));
        strangerChatList.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Each adapter is built over one list from mData, so a refresh must change that list and
        // then call notifyDataSetChanged for the grid to update.
        fastBrowsingAdapter = new RecyclerViewAdapter(mContext, mData.getFastBrowsing());
        videoCallAdapter = new RecyclerViewAdapter(mContext, mData.getVideoCallWebsites());
        chatAdapter = new RecyclerViewAdapter(mContext, mData.getStrangerChatWebsites());

        fastBrowsingList.setAdapter(fastBrowsingAdapter);
        videoCallList.setAdapter(videoCallAdapter);
        strangerChatList.setAdapter(chatAdapter);
        // The first load starts as soon as the views exist; the spinner and the pull indicator
        // change only when a callback arrives.
        refresh();

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        nativeAd = new NativeAd(mContext, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            // A failed ad load is ignored and the ad container stays as inflated.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is rendered with the library's template and placed in this view's
                // container at full width and 500 pixels tall; the captured final view is how the
                // callback reaches the container.
                View adView = NativeAdView.render(mContext, nativeAd);
                LinearLayout nativeAdContainer = view.findViewById(R.id.website_native_ad);
                nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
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
        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad this view requested is released with it; the next view requests its own.
        nativeAd.destroy();
        super.onDestroyView();
    }

    /**
     * Fetches the "websites" data on first view creation and on each pull-to-refresh; a further
     * call while a request is pending enqueues another request.
     */
    private void refresh(){
        // Any earlier error is hidden first, while the main layout stays as it is until a response
        // succeeds.
        errorTextView.setVisibility(View.GONE);
        RetrofitClientInstance.getRetrofitInstance()
                .getAllItems("websites")
                .enqueue(new Callback<ApiResponse>() {
                    // On Android, Retrofit delivers these callbacks on the main thread, so views
                    // and adapters are updated directly.
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // HTTP error responses carry no body; show the error state instead
                        if (response.body() == null) {
                            // The error state is reused here with a null Throwable, which
                            // onFailure never reads.
                            onFailure(call, null);
                            return;
                        }
                        // Passing a list to its own removeAll empties it; all three lists are
                        // cleared before any refill, so a refresh replaces old items instead of
                        // adding to them.
                        mData.getFastBrowsing().removeAll(mData.getFastBrowsing());
                        mData.getVideoCallWebsites().removeAll(mData.getVideoCallWebsites());
                        mData.getStrangerChatWebsites().removeAll(mData.getStrangerChatWebsites());
                        mData.getFastBrowsing().addAll(response.body().getBody().getFastBrowsing());
                        mData.getVideoCallWebsites().addAll(response.body().getBody().getVideoCallWebsites());
                        mData.getStrangerChatWebsites().addAll(response.body().getBody().getStrangerChatWebsites());
                        // Each adapter is notified only after every list holds the new data.
                        fastBrowsingAdapter.notifyDataSetChanged();
                        videoCallAdapter.notifyDataSetChanged();
                        chatAdapter.notifyDataSetChanged();
                        // Success reveals the content and stops both loading indicators.
                        mainLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        pullToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // The main layout is hidden too, so a failed pull-to-refresh also hides
                        // content from an earlier successful load.
                        progressBar.setVisibility(View.GONE);
                        pullToRefresh.setRefreshing(false);
                        errorTextView.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                    }
                });
    }
}
