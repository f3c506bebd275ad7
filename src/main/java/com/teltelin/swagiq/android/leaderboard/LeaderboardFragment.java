/*
 * Shows a two-page leaderboard, this week and all time, in a ViewPager whose pages are switched by
 * two text labels. The pager adapter inflates each page and hands its views to one of two
 * LeaderboardTab objects. The tab fetches its board through ApiManager and fills in the user's own
 * rank, SB and a RecyclerView of ranked entries. The week tab loads as soon as its page is
 * instantiated; the all-time tab loads only when its page is selected. A response can arrive
 * before the page views exist, so each tab parks it and replays it when views are bound. Close
 * clicks go to the host activity when it implements CloseListener.
 */
package com.teltelin.swagiq.android.leaderboard;

import app.ui.BaseFragment;

import app.webview2.ErrorHandlers;
import app.webview2.MoneyFormatter;
import app.webview2.StringUtils;
import app.webview2.ViewUtils;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.api.response.LeaderboardEntry;
import com.teltelin.swagiq.android.api.response.LeaderboardResponse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardFragment extends BaseFragment {
    @BindView(R.id.txtThisWeek)
    TextView txtThisWeek;
    @BindView(R.id.txtAlltime)
    TextView txtAlltime;
    @BindView(R.id.vpLeaderboard)
    ViewPager vpLeaderboard;
    /**
     * Both tabs are created once per fragment and outlive the page views, so a loaded response
     * survives a page being destroyed and rebuilt by the pager.
     */
    private final LeaderboardTab weekTab = new LeaderboardTab(false);
    private final LeaderboardTab allTimeTab = new LeaderboardTab(true);

    /**
     * Set in onAttach only when the host implements CloseListener, and cleared in onDetach, so
     * onClickClose does nothing while detached or under another host.
     */
    private CloseListener closeListener;

    @Override
    public void onDetach() {
        super.onDetach();

        closeListener = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_leaderboard;
    }

    @Override
    protected void onViewInflated() {
        super.onViewInflated();
        ButterKnife.bind(this, rootView);
        // Indices match the adapter: page 0 is this week and page 1 is all time.
        txtThisWeek.setOnClickListener(v -> vpLeaderboard.setCurrentItem(0));
        txtAlltime.setOnClickListener(v -> vpLeaderboard.setCurrentItem(1));

        vpLeaderboard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                log.debugValue("onPageSelected p={}", position);
                // Any position other than 0 is treated as the all-time page.
                if (position == 0) {
                    txtThisWeek.setTextColor(getContext().getResources().getColor(R.color.color_progress));
                    txtAlltime.setTextColor(getContext().getResources().getColor(R.color.color_progress_trend));
                    application.getAnalytics().logEvent("leaderboard_thisweek");
                } else {
                    txtThisWeek.setTextColor(getContext().getResources().getColor(R.color.color_progress_trend));
                    txtAlltime.setTextColor(getContext().getResources().getColor(R.color.color_progress));
                    // Selecting the page again does not refetch, because loadLeaderboard returns
                    // once a successful response is held.
                    allTimeTab.loadLeaderboard();
                    application.getAnalytics().logEvent("leaderboard_alltime");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpLeaderboard.setAdapter(new LeaderboardPagerAdapter());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClickClose(View view) {
        log.info("onClickClose");
        if (closeListener != null)
            closeListener.onClose();
    }

    private class LeaderboardPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Exactly two pages, so positions are only 0 and 1.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page root itself as the key, so identity is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand, so the same root can be returned as
            // the page key.
            ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_leaderboard,
                    container, false);
            container.addView(root);
            if (position == 0) {
                // Views are bound first, so viewReady is already true when the request is sent.
                weekTab.bindViews(root);
                weekTab.loadLeaderboard();
            } else {
                // Only binds; the all-time request waits for page selection, but a response
                // already held is redrawn by bindViews.
                allTimeTab.bindViews(root);
            }
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class RankAdapter extends RecyclerView.Adapter<RankViewHolder> {
        private final List<LeaderboardEntry> items = new ArrayList<>();

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return new RankViewHolder(inflater.inflate(R.layout.item_leaderboard, null));
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(RankViewHolder holder, int position) {
            LeaderboardEntry item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text1)).setText(MoneyFormatter.format(position + 1));
            ((TextView) holder.itemView.findViewById(R.id.text2)).setText(MoneyFormatter.format(item.getSb()) + " SB");
            ((TextView) holder.itemView.findViewById(R.id.text3)).setText(item.getUserName());

            // Every row but the last shows a divider; with three items, rows 0 and 1 show it and
            // row 2 hides it while keeping its space.
            if (position != items.size() - 1) {
                holder.itemView.findViewById(R.id.div).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.div).setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Replaces the rows with a copy of the given entries and redraws the whole list.
         */
        public void setItems(List<LeaderboardEntry> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class RankViewHolder extends RecyclerView.ViewHolder {
        public RankViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class LeaderboardTab {
        /**
         * Chooses which endpoint loadLeaderboard calls.
         */
        final boolean allTime;
        RecyclerView recyclerView;
        RankAdapter rankAdapter;
        TextView rankText, usernameText, sbText;
        View contentView, loadingView;
        /**
         * Becomes true on the first bindViews and is never reset.
         */
        boolean viewReady;
        // Response that arrived before the page views were bound
        LeaderboardResponse pendingResponse;
        // Last successful response, so the tab is loaded; views that are made again show it
        LeaderboardResponse shownResponse;

        private LeaderboardTab(boolean allTime) {
            this.allTime = allTime;
        }

        /**
         * Synchronized with showResponse so a response cannot slip between the viewReady check and
         * setting pendingResponse. A response parked before binding is replayed here, once; else
         * the last one shown fills views that are made again.
         */
        private synchronized void bindViews(View root) {
            rankText = root.findViewById(R.id.rankText);
            usernameText = root.findViewById(R.id.usernameText);
            sbText = root.findViewById(R.id.sbText);
            recyclerView = root.findViewById(R.id.recyclerView);
            contentView = root.findViewById(R.id.contentView);
            loadingView = root.findViewById(R.id.loadingView);
            // Each bind gets a new RecyclerView from a freshly inflated page, so it needs its own
            // adapter.
            rankAdapter = new RankAdapter();
            recyclerView.setAdapter(rankAdapter);
            // Set before the replay below, so showResponse draws the response instead of parking
            // it again.
            viewReady = true;
            // On a rebuilt page nothing is parked, so the last successful response is used to fill
            // the new views.
            if (pendingResponse == null)
                pendingResponse = shownResponse;
            if (pendingResponse != null) {
                showResponse(pendingResponse);
                pendingResponse = null;
            }
        }

        /**
         * Only a successful response is kept as shownResponse, so after a failed or unsuccessful
         * request the next call asks again.
         */
        private void loadLeaderboard() {
            if (shownResponse != null)
                return;
            // The subscription is kept in the fragment's disposables. On error only ErrorHandlers
            // runs, and shownResponse stays null.
            disposables.add((allTime ? ApiManager.Instance.getLrApi().triviaLeaderboardAlltime()
                    : ApiManager.Instance.getLrApi().triviaLeaderboardWeek())
                    .subscribe(
                            response -> showResponse(response),
                            error -> ErrorHandlers.handle(error)
                    ));
        }

        /**
         * Order matters. Without views, any response is parked, even an unsuccessful one. An
         * unsuccessful response is not kept. A successful one with no signed-in user is kept but
         * leaves the loading view showing.
         */
        private synchronized void showResponse(LeaderboardResponse response) {
            if (!viewReady) {
                pendingResponse = response;
                return;
            }
            if (!response.isSuccess())
                return;
            shownResponse = response;
            if (application.getSession().getMemberProfile() == null)
                return;
            usernameText.setText(StringUtils.nullToEmpty(application.getSession().getMemberProfile().getUsername()));
            // A rank of zero or less shows "--"; rank 12 shows the formatted 12.
            if (response.getRank() > 0) {
                rankText.setText(MoneyFormatter.format(response.getRank()));
            } else {
                rankText.setText("--");
            }
            // Same rule for SB: zero or less shows "--", otherwise the formatted number with " SB"
            // added.
            if (response.getSb() > 0) {
                sbText.setText(MoneyFormatter.format(response.getSb()) + " SB");
            } else {
                sbText.setText("--");
            }
            // A null list leaves the rows already shown in place.
            if (response.getLeaderboard() != null)
                rankAdapter.setItems(response.getLeaderboard());
            // The loading view gives way to content only after a successful response with a
            // signed-in profile.
            ViewUtils.hide(loadingView);
            ViewUtils.show(contentView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CloseListener)
            closeListener = (CloseListener) context;
    }

    public interface CloseListener {
        void onClose();
    }
}
