/*
 * Static helpers shared by the movie screens: device checks, pixel sizes for posters and genre
 * cards, the phone drawer, the TV side menu and spacing decorations. Both the drawer and the TV
 * menu map a clicked id through MENU_IDS to the screen at the same index in SCREENS. So MENU_IDS,
 * SCREENS and the menu titles array must list their entries in the same order.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.material.navigation.NavigationView;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DownloadActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_GenresActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.com.tvrecyclerview.TvRecyclerView;
import app.ui2.AppConfig;

/**
 * Screen sizes, the phone drawer and the TV side menu shared by the movie screens.
 */
public class ActivityHelper {

    // Drawer and TV menu entries, in screen-index order: Home, Genres, Downloads, Settings.
    public static final int[] MENU_IDS = {R.id.nav_home, R.id.nav_genres, R.id.nav_downloads, R.id.nav_settings};
    /**
     * Index i here must be the screen for MENU_IDS[i]. A screen added to one array needs a
     * matching entry in the other.
     */
    public static final Class<?>[] SCREENS = {Grahini_HomeActivity_GG.class, Grahini_GenresActivity_GG.class,
            Grahini_DownloadActivity_GG.class, Grahini_SettingActivity_GG.class};

    /**
     * Ignores the context and returns the current server setting, so it follows setServer.
     */
    public static String getBaseUrl(Context context) {
        return AppConfig.server;
    }

    /**
     * Only the type bits of uiMode are compared, so night mode and the other flags do not change
     * the answer.
     */
    public static boolean isTv(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Any exception while getting the cast context counts as unavailable rather than crashing the
     * screen.
     */
    public static boolean isCastAvailable(Activity activity) {
        try {
            return CastContext.getSharedInstance(activity) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Example: 50 dp at density 2.0 gives 100.0 px. Callers cast the result to int, which
     * truncates.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    // About seven posters across a TV screen, three and a bit on a phone.
    public static float posterWidth(Context context) {
        // Example: a 1080 px phone gives 1080 / 3.3 ≈ 327 px per poster, and a 1920 px TV gives
        // 1920 / 7 ≈ 274 px.
        return context.getResources().getDisplayMetrics().widthPixels / (isTv(context) ? 7f : 3.3f);
    }

    /**
     * Example: a 1080 px phone gives about 491 px, so two cards and a bit fit across. A 1920 px TV
     * gives 480 px.
     */
    public static float genreWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / (isTv(context) ? 4f : 2.2f);
    }

    /** Makes the next layout of the row select its first item again (see FocusScrollListener). */
    public static void resetRecycler(TvRecyclerView recyclerView) {
        recyclerView.selectedPosition = 0;
        recyclerView.pendingSelection = true;
        recyclerView.scrollToPosition(0);
    }

    /** Leaves room under the rows for the 50 dp banner. */
    public static void setupMainFrame(Activity activity, FrameLayout frame) {
        // Only the bottom padding is wanted, but this call also resets any left, top or right
        // padding the frame had to zero.
        frame.setPadding(0, 0, 0, (int) dpToPx(activity, 50));
    }

    /** Phone drawer added to the layout's drawer_layout; the caller listens to its items. */
    public static NavigationView createDrawer(Activity activity, String title) {
        // The activity's layout must contain drawer_layout. Otherwise drawer is null and addView
        // throws.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigationView = new NavigationView(activity);
        navigationView.inflateMenu(R.menu.grahini_drawer_menu);
        // The default checked text is the dark primary colour, unreadable on the checked row's highlight.
        navigationView.setItemTextColor(AppCompatResources.getColorStateList(activity, R.color.grahini_drawer_item));
        // The drawer is 240 dp wide and full height, and sits at the start edge, so it slides in
        // from the left in left-to-right layouts.
        drawer.addView(navigationView, new DrawerLayout.LayoutParams((int) dpToPx(activity, 240),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        // The title is set on the activity, not on the drawer.
        activity.setTitle(title);
        return navigationView;
    }

    /** TV side menu with the drawer's entries; screenIndex is the entry of the current screen. */
    public static void setupMenuRecycler(final Activity activity, RecyclerView recyclerView, final int screenIndex) {
        // The titles array sets the item count, so it must match MENU_IDS in length and order. A
        // longer array would let a tap index past the end of MENU_IDS.
        final String[] titles = activity.getResources().getStringArray(R.array.grahini_menu_titles);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(activity);
                // This padding is in raw pixels, not dp, so the rows look smaller on dense
                // screens.
                text.setPadding(24, 16, 24, 16);
                // Focusable so a TV remote's D-pad can move between the entries and click them.
                text.setFocusable(true);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView text = (TextView) holder.itemView;
                text.setText(titles[position]);
                // The current screen's entry is yellow. A recycled view is recoloured on every
                // bind, so no old highlight is left behind.
                text.setTextColor(position == screenIndex ? Color.YELLOW : Color.WHITE);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after the holder is rebound to another item.
                        handleMenuItem(MENU_IDS[holder.getAdapterPosition()], activity, screenIndex);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
    }

    /** Opens the screen of a drawer/menu entry unless it is the current one. */
    public static void handleMenuItem(int itemId, Activity activity, int screenIndex) {
        // An id that is not in MENU_IDS, or the current screen's own id, starts nothing.
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (MENU_IDS[i] == itemId && i != screenIndex) {
                Intent intent = new Intent(activity, SCREENS[i]);
                // Home comes back to its existing instance (onNewIntent) instead of a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        }
    }

    /** Space after each item of a horizontal row. */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int space;

        public SpacingDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, the last one included, gets the gap on its right; the other sides keep
            // zero offsets.
            outRect.right = space;
        }
    }

    /** Even space around each grid cell. */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Half the spacing goes on every side. With 16 px, neighbours end up 8 + 8 = 16 px
            // apart and the outer edges get 8 px. Odd values lose a pixel: 15 gives 7 + 7.
            outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        }
    }
}
